// Stand-in for com.google.android.ump:user-messaging-platform (not served here): the consent
// state of this device. By default consent is not required and no form is available; a test sets
// another state with setTestState. Callbacks run later on the main looper.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
  public interface ConsentStatus {
    int UNKNOWN = 0;
    int NOT_REQUIRED = 1;
    int REQUIRED = 2;
    int OBTAINED = 3;
  }

  public interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  public interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError formError);
  }

  static final ConsentInformation INSTANCE = new ConsentInformation();

  private int regionStatus = ConsentStatus.NOT_REQUIRED;
  int status = ConsentStatus.NOT_REQUIRED;
  boolean formAvailable;

  private ConsentInformation() {
  }

  /** Test hook: the status an update reports (and the current one), and whether a form exists. */
  public static void setTestState(int consentStatus, boolean consentFormAvailable) {
    INSTANCE.regionStatus = consentStatus;
    INSTANCE.status = consentStatus;
    INSTANCE.formAvailable = consentFormAvailable;
  }

  public int getConsentStatus() {
    return status;
  }

  public boolean isConsentFormAvailable() {
    return formAvailable;
  }

  /** Forgets the stored answer; the next update asks again. */
  public void reset() {
    status = ConsentStatus.UNKNOWN;
  }

  public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
      OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (status == ConsentStatus.UNKNOWN) {
        status = regionStatus;
      }
      onSuccess.onConsentInfoUpdateSuccess();
    });
  }
}
