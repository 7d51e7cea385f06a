// Stand-in for com.google.android.ump:user-messaging-platform (not served here): hands out the
// device's consent information and loads the consent form when one is available.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
  public interface OnConsentFormLoadSuccessListener {
    void onConsentFormLoadSuccess(ConsentForm consentForm);
  }

  public interface OnConsentFormLoadFailureListener {
    void onConsentFormLoadFailure(FormError formError);
  }

  private UserMessagingPlatform() {
  }

  public static ConsentInformation getConsentInformation(Context context) {
    return ConsentInformation.INSTANCE;
  }

  public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
      OnConsentFormLoadFailureListener onFailure) {
    new Handler(Looper.getMainLooper()).post(() -> {
      // Decided only by the setTestState flag; the real library fetches the form over the network.
      if (ConsentInformation.INSTANCE.formAvailable) {
        onSuccess.onConsentFormLoadSuccess(new ConsentForm());
      } else {
        onFailure.onConsentFormLoadFailure(new FormError("No consent form is available."));
      }
    });
  }
}
