// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): a player that decodes
// nothing. prepare reads the media's duration with MediaMetadataRetriever and turns READY (or
// reports an error); the position moves with elapsed time while it plays. Listeners hear of
// changes later on the main looper.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SimpleExoPlayer implements Player {
  private final Context context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<EventListener> listeners = new ArrayList<>();
  private AudioAttributes audioAttributes;
  private int state = STATE_IDLE;
  private boolean playWhenReady;
  private long durationMs = C.TIME_UNSET;
  private long positionMs;
  private long sinceMs = SystemClock.elapsedRealtime();

  private SimpleExoPlayer(Context context) {
    this.context = context;
  }

  public static final class Builder {
    private final Context context;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder(Context context, DefaultRenderersFactory renderersFactory) {
      this.context = context;
    }

    public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
      return this;
    }

    public SimpleExoPlayer build() {
      return new SimpleExoPlayer(context);
    }
  }

  public void addListener(EventListener listener) {
    listeners.add(listener);
  }

  /**
   * Runs on the calling thread and jumps straight to READY with no BUFFERING step, and resetState
   * is ignored; the library prepares in the background and buffers first.
   */
  public void prepare(ProgressiveMediaSource mediaSource, boolean resetPosition, boolean resetState) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(context, mediaSource.getUri());
      durationMs = Long.parseLong(
          retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    } catch (RuntimeException e) {
      ExoPlaybackException error = new ExoPlaybackException(e);
      // The state is left as it was after a failure, whereas the library drops to STATE_IDLE when
      // it reports a player error.
      post(listener -> listener.onPlayerError(error));
      return;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
        // nothing was held open
      }
    }
    if (resetPosition) {
      positionMs = 0;
    }
    setState(STATE_READY);
  }

  /**
   * handleAudioFocus is ignored and no audio focus is ever requested, unlike the library when it
   * is true.
   */
  public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
    this.audioAttributes = audioAttributes;
  }

  public int getPlaybackState() {
    return state;
  }

  public long getDuration() {
    return durationMs;
  }

  public long getCurrentPosition() {
    long position = positionMs + (advancing() ? SystemClock.elapsedRealtime() - sinceMs : 0);
    return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
  }

  /**
   * At the end the state stays READY and only this turns false, where the library moves to
   * STATE_ENDED; while the duration is TIME_UNSET it is always false, since that value lies below
   * any position.
   */
  public boolean isPlaying() {
    return advancing() && getCurrentPosition() < durationMs;
  }

  private boolean advancing() {
    return playWhenReady && state == STATE_READY;
  }

  public void play() {
    setPlayWhenReady(true);
  }

  public void setPlayWhenReady(boolean playWhenReady) {
    if (this.playWhenReady == playWhenReady) {
      return;
    }
    positionMs = getCurrentPosition();
    sinceMs = SystemClock.elapsedRealtime();
    this.playWhenReady = playWhenReady;
    post(listener -> {
      listener.onPlayWhenReadyChanged(playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
      listener.onPlayerStateChanged(playWhenReady, state);
    });
  }

  public void seekTo(long positionMs) {
    this.positionMs = durationMs == C.TIME_UNSET
        ? Math.max(0, positionMs) : Math.max(0, Math.min(positionMs, durationMs));
    sinceMs = SystemClock.elapsedRealtime();
  }

  public void stop() {
    setState(STATE_IDLE);
  }

  public void release() {
    stop();
    listeners.clear();
    handler.removeCallbacksAndMessages(null);
  }

  private void setState(int state) {
    if (this.state == state) {
      return;
    }
    positionMs = getCurrentPosition();
    sinceMs = SystemClock.elapsedRealtime();
    this.state = state;
    boolean playWhenReady = this.playWhenReady;
    post(listener -> {
      listener.onPlayerStateChanged(playWhenReady, state);
      listener.onPlaybackStateChanged(state);
    });
  }

  private void post(Consumer<EventListener> event) {
    handler.post(() -> {
      for (EventListener listener : new ArrayList<>(listeners)) {
        event.accept(listener);
      }
    });
  }
}
