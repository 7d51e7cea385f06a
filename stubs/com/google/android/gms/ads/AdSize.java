// Stand-in for com.google.android.gms:play-services-ads (not served here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  private final int width;
  private final int height;

  private AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** The full given width and a standard 50 dp banner height. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    // Fixed height here; the library works the adaptive height out from the device and the width.
    return new AdSize(width, 50);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
