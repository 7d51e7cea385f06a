// Stand-in for com.google.android.ump:user-messaging-platform (not served here): a consent form
// with no page behind it. Showing it counts as answered with nothing consented: the status becomes
// OBTAINED and no TCF string is written, so no purpose is granted. Dismissal is reported later on
// the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentForm {
  public interface OnConsentFormDismissedListener {
    void onConsentFormDismissed(FormError formError);
  }

  ConsentForm() {
  }

  public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
    new Handler(Looper.getMainLooper()).post(() -> {
      ConsentInformation.INSTANCE.status = ConsentInformation.ConsentStatus.OBTAINED;
      onDismissed.onConsentFormDismissed(null);
    });
  }
}
