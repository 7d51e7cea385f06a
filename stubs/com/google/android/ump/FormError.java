// Stand-in for com.google.android.ump:user-messaging-platform (not served here): why a consent
// call failed.
package com.google.android.ump;

public final class FormError {
  private final String message;

  FormError(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
