// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): the playback states
// and the listener of a player.
package com.google.android.exoplayer2;

public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;

  interface EventListener {
    default void onLoadingChanged(boolean isLoading) {
    }

    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    default void onPlaybackStateChanged(int state) {
    }

    default void onPlayerError(ExoPlaybackException error) {
    }
  }
}
