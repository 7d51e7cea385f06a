// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): where media bytes
// come from; the player here reads the uri through the platform.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
  public DefaultDataSourceFactory(Context context, String userAgent) {
  }
}
