// Stand-in for com.google.android.exoplayer:exoplayer 2 (not served here): a media file read
// as a whole from its uri.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class ProgressiveMediaSource {
  private final Uri uri;

  private ProgressiveMediaSource(Uri uri) {
    this.uri = uri;
  }

  public Uri getUri() {
    return uri;
  }

  public static final class Factory {
    /**
     * The data source factory is dropped; the library reads the media bytes through it.
     */
    public Factory(DefaultDataSourceFactory dataSourceFactory) {
    }

    public ProgressiveMediaSource createMediaSource(Uri uri) {
      return new ProgressiveMediaSource(uri);
    }
  }
}
