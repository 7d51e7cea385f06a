// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): the renderers a
// player is built with; nothing renders here.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
  public DefaultRenderersFactory(Context context) {
  }
}
