// Stand-in for com.google.android.gms:play-services-ads (not served here): why an ad did not
// load. Every load here ends with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
  public static final int ERROR_CODE_NO_FILL = 3;

  public LoadAdError(int code, String message) {
    super(code, message);
  }
}
