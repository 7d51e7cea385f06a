// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): the constants used.
package com.google.android.exoplayer2;

public final class C {
  public static final long TIME_UNSET = Long.MIN_VALUE + 1;
  public static final int CONTENT_TYPE_MOVIE = 3;
  public static final int USAGE_MEDIA = 1;

  private C() {
  }
}
