/*
 * Wraps one video's Uri and builds intents and deletion around it. The view and share intents take
 * their data from getContentUri, and delete first strips the Uri from the app-level saved-videos
 * string, then removes the content.
 */
package com.elsatia.carcam.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.elsatia.carcam.Application;

public class Recording {

    private final Uri file;
    private static final String AUTHORITY = "com.elsatia.carcam.fileprovider";

    public Recording( Uri file) {
        this.file = file;
    }

    public Uri getPicassouri() {
        return this.file;
    }

    /**
     * Returns the stored Uri unchanged and ignores the context, so view, share and delete all act
     * on the Uri given to the constructor.
     */
    public Uri getContentUri(Context mContext) {

            return file;
    }

    public Intent getViewIntent(Context mContext) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(getContentUri(mContext));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public Intent getShareIntent(Context mContext) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, getContentUri(mContext));
        // Sharing uses a video wildcard MIME type and grants the receiver both read and write
        // access.
        intent.setType("video/*");
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public boolean delete(Context mContext) {
        // Each saved Uri is followed by a comma in that string, so removing "uri," drops this
        // entry; this runs before deletion, so the entry is gone even if deletion fails.
        Application.setSavedVideos(Application.getSavedVideos().replace(file.toString() + ",",""));
        Log.e("Dashcam", "Savedvideos are "+Application.getSavedVideos());
        try {
            boolean deleted;
            // Uris containing "document" go through the document provider; others count as deleted
            // when the resolver removes at least one row. Any exception returns false.
            if (file.toString().contains("document")) {
                deleted = DocumentsContract.deleteDocument(mContext.getContentResolver(), file);
            }
            else
                {
                deleted = mContext.getContentResolver().delete(file, null, null) > 0;
            }

            Log.e("Dashcam", deleted ? " File deleted" : " File not found or not deleted");
            return deleted;
        }
        catch (Exception e)
        {
            Log.e("Dashcam", " File not found or not deleted");
            return false;
        }
    }


}
