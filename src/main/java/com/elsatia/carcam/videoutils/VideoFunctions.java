package com.elsatia.carcam.videoutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.IOException;

public class VideoFunctions {

    /**
     * Asks the media scanner to index one file, so it shows up in the gallery.
     */
    public static void scanmedia(Context context, String filepath) {
        MediaScannerConnection.scanFile(context, new String[]{filepath}, null, null);
    }

    /**
     * The frame of the video at timeUs microseconds, or the closest one there is. Returns null
     * when the video has no frame there.
     */
    public static Bitmap getVideoFrame(Context context, Uri uri, long timeUs) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
        } finally {
            retriever.release();
        }
    }
}
