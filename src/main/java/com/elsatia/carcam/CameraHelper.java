/*
 * Serves the camera code in three ways: it opens the default camera, chooses one size for both
 * preview and recording, and trims old videos. There are two trimming paths. The first queries the
 * media store for the dashcam folder, newest first, and deletes every row past the kept count. The
 * second works on the comma-terminated SD-card list kept through Application and Prefs.
 * getSavedVideoList splits that list into entries, and CheckIfSDFilesExists removes the entries
 * whose documents are gone, so the kept count covers only existing files.
 */
package com.elsatia.carcam;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.elsatia.carcam.configs.FileDirectories;
import com.elsatia.carcam.data.Recording;
import com.elsatia.utils.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera and storage helpers shared by the main screen and the background recorder.
 */
public class CameraHelper {

    // Largest difference of two aspect ratios that still counts as the same shape
    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * Opens the first back-facing camera. Returns null when the device has none.
     */
    public static Camera getDefaultCameraInstance() {
        return Camera.open();
    }

    /**
     * Picks the size for preview and recording. It must be a preview size, because the preview is
     * set to it, and a video size as well when the camera lists video sizes (it lists none when
     * preview and video sizes are the same). Among those, the size with the view's aspect ratio
     * whose short side is closest to the view's wins; if none has that ratio, the closest short
     * side wins. The view may be portrait while camera sizes are landscape, so both are compared
     * long side over short side.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                                  List<Camera.Size> previewSizes, int w, int h) {
        // Camera.Size.equals compares width and height, so contains keeps the video sizes that are
        // also preview sizes.
        List<Camera.Size> candidates = new ArrayList<>();
        if (supportedVideoSizes != null) {
            for (Camera.Size size : supportedVideoSizes) {
                if (previewSizes.contains(size)) {
                    candidates.add(size);
                }
            }
        }
        // No video list, or no overlap with the preview sizes, leaves all preview sizes as
        // candidates.
        if (candidates.isEmpty()) {
            candidates = previewSizes;
        }
        // Example: a 1080x1920 view gives ratio 1.78 and short side 1080. Among 1920x1080,
        // 1280x720 and 640x480, the 4:3 size is skipped, and 1920x1080 wins with a difference of
        // 0.
        double targetRatio = (double) Math.max(w, h) / Math.min(w, h);
        int targetShortSide = Math.min(w, h);

        Camera.Size optimalSize = null;
        int minDiff = Integer.MAX_VALUE;
        for (Camera.Size size : candidates) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                continue;
            }
            int diff = Math.abs(Math.min(size.width, size.height) - targetShortSide);
            if (diff < minDiff) {
                optimalSize = size;
                minDiff = diff;
            }
        }
        // Runs only when no candidate was within the tolerance. minDiff is still Integer.MAX_VALUE
        // then, so some candidate is always taken unless the list is empty, which returns null.
        if (optimalSize == null) {
            for (Camera.Size size : candidates) {
                int diff = Math.abs(Math.min(size.width, size.height) - targetShortSide);
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }
        return optimalSize;
    }

    /**
     * Keeps the newest Prefs.maxSaveFiles videos of Movies/DashCamVideos and deletes the older
     * ones through the media store, where the recorder saves them. The folder is matched on the
     * file path as the video album lists it. The segment being recorded is still pending from Q on;
     * it is listed too, so it counts as one of the kept videos on every version.
     */
    public static void checkfilesToDelete(Context context) {
        int maxFiles = new Prefs(context).getMaxSaveFiles();
        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID};
        String selection = MediaStore.Video.Media.DATA + " like ?";
        // A substring match on the path, so any video whose path contains the folder name is
        // counted.
        String[] selectionArgs = {"%" + FileDirectories.INSTANCE.getDIRECTORY_VIDEOS_MAIN() + "%"};
        String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        Cursor cursor;
        // From R the pending flag goes into the query args, on Q it goes onto the URI through
        // setIncludePending, and older versions have no pending rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            queryArgs.putInt(MediaStore.QUERY_ARG_MATCH_PENDING, MediaStore.MATCH_INCLUDE);
            cursor = resolver.query(collection, projection, queryArgs, null);
        } else {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                collection = MediaStore.setIncludePending(collection);
            }
            cursor = resolver.query(collection, projection, selection, selectionArgs, sortOrder);
        }
        if (cursor == null) {
            return;
        }
        // Newest first, so every row after the first maxFiles is an old one
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
            // Example: maxFiles 5 with 7 rows deletes rows 6 and 7, the two oldest.
            if (count > maxFiles) {
                // Column 0 is _ID, the only projected column; the delete URI is built on the plain
                // collection.
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(0));
                // A failure is logged for its file only, and the loop goes on with the rest.
                try {
                    resolver.delete(uri, null, null);
                    Log.e("Dashcam", " Old video deleted " + uri);
                } catch (Exception e) {
                    Log.e("Dashcam", " Old video not deleted " + uri + " " + e);
                }
            }
        }
        cursor.close();
    }

    /**
     * Same for the SD card: the saved list holds the videos in recording order, oldest first. The
     * new segment is added to it only after this runs, so all but the last Prefs.maxSaveFiles - 1
     * are deleted and dropped from it, and the new segment makes Prefs.maxSaveFiles.
     */
    public static void checkfilesToDeleteNewSDCardOnly(Context context) {
        int maxFiles = new Prefs(context).getMaxSaveFiles();
        List<String> savedVideos = getSavedVideoList();
        // Example: 5 saved entries with maxFiles 3 run i = 0 to 2, deleting the three oldest and
        // leaving 2. With fewer than maxFiles entries the bound is negative and nothing is
        // deleted. The list is a snapshot, so changes to the stored string during the loop do not
        // shift the indices.
        for (int i = 0; i <= savedVideos.size() - maxFiles; i++) {
            new Recording(Uri.parse(savedVideos.get(i))).delete(context);
        }
    }

    /**
     * Drops the entries of the saved SD-card list whose document is gone, for example deleted in
     * another app, so they do not count as saved videos.
     */
    public static void CheckIfSDFilesExists(Context context) {
        for (String video : getSavedVideoList()) {
            DocumentFile file = DocumentFile.fromSingleUri(context, Uri.parse(video));
            // Each removal reads the stored string again, so earlier removals in the loop are
            // kept; replace drops every copy of the entry.
            if (!file.exists()) {
                Application.setSavedVideos(Application.getSavedVideos().replace(video + ",", ""));
            }
        }
    }

    private static List<String> getSavedVideoList() {
        List<String> videos = new ArrayList<>();
        // Empty pieces, such as those from an empty list, are skipped.
        for (String video : Application.getSavedVideos().split(",")) {
            if (!video.isEmpty()) {
                videos.add(video);
            }
        }
        return videos;
    }
}
