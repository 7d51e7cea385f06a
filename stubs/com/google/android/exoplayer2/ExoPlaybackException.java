// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): a failure to play
// the media.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
  public ExoPlaybackException(Throwable cause) {
    super(cause);
  }
}
