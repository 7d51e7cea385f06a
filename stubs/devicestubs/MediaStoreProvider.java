// Stand-in for the device's media store (content authority "media", android.provider.MediaStore),
// which Robolectric does not have: rows for videos, images and other files kept in SQLite, the
// files themselves under Environment.getExternalStorageDirectory() + RELATIVE_PATH + DISPLAY_NAME
// (or at DATA when the caller gives it). Serves content://media/<volume>/video/media[/id],
// .../images/media[/id] and .../file[/id]. As on a device, a query leaves pending rows out unless
// it asks for them (QUERY_ARG_MATCH_PENDING with MATCH_INCLUDE, or MediaStore.setIncludePending).
package devicestubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.provider.MediaStore.Video.VideoColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
  private static final String TABLE = "files";
  private static final int VIDEO = 1, IMAGES = 2, FILES = 3, ITEM = 16;
  private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  static {
    // Any volume name matches here; the device only serves volumes that exist, such as
    // external_primary.
    MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media", VIDEO);
    MATCHER.addURI(MediaStore.AUTHORITY, "*/video/media/#", VIDEO | ITEM);
    MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media", IMAGES);
    MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media/#", IMAGES | ITEM);
    MATCHER.addURI(MediaStore.AUTHORITY, "*/file", FILES);
    MATCHER.addURI(MediaStore.AUTHORITY, "*/file/#", FILES | ITEM);
  }

  private SQLiteOpenHelper helper;

  @Override
  public boolean onCreate() {
    helper = new SQLiteOpenHelper(getContext(), "media_store.db", null, 1) {
      @Override
      public void onCreate(SQLiteDatabase db) {
        // The table has no owner column, so every caller sees and changes every row; on a device,
        // scoped storage limits an app without read permission to its own items.
        db.execSQL("CREATE TABLE " + TABLE + " (" + FileColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + FileColumns.DATA + " TEXT, " + FileColumns.DISPLAY_NAME + " TEXT, " + FileColumns.TITLE + " TEXT, "
            + FileColumns.MIME_TYPE + " TEXT, " + FileColumns.RELATIVE_PATH + " TEXT, "
            + FileColumns.BUCKET_DISPLAY_NAME + " TEXT, " + FileColumns.MEDIA_TYPE + " INTEGER, "
            + FileColumns.DATE_ADDED + " INTEGER, " + FileColumns.DATE_MODIFIED + " INTEGER, "
            + FileColumns.DATE_TAKEN + " INTEGER, " + FileColumns.SIZE + " INTEGER, "
            + VideoColumns.DURATION + " INTEGER, " + FileColumns.IS_PENDING + " INTEGER DEFAULT 0)");
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
    };
    return true;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int match = match(uri);
    ContentValues row = new ContentValues(values);
    int type = mediaType(match);
    if (type != FileColumns.MEDIA_TYPE_NONE) row.put(FileColumns.MEDIA_TYPE, type);
    File file;
    if (row.containsKey(FileColumns.DATA)) {
      file = new File(row.getAsString(FileColumns.DATA));
      if (!row.containsKey(FileColumns.DISPLAY_NAME)) row.put(FileColumns.DISPLAY_NAME, file.getName());
    } else {
      // Any relative path is accepted here; the device refuses a top-level folder not allowed for
      // the collection, such as Music for videos.
      String relativePath = row.getAsString(FileColumns.RELATIVE_PATH);
      if (relativePath == null) {
        relativePath = type == FileColumns.MEDIA_TYPE_VIDEO ? Environment.DIRECTORY_MOVIES
            : type == FileColumns.MEDIA_TYPE_IMAGE ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DOWNLOADS;
      }
      if (!relativePath.endsWith("/")) relativePath += "/";
      row.put(FileColumns.RELATIVE_PATH, relativePath);
      file = new File(new File(Environment.getExternalStorageDirectory(), relativePath),
          row.getAsString(FileColumns.DISPLAY_NAME));
      row.put(FileColumns.DATA, file.getPath());
    }
    row.put(FileColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
    if (!row.containsKey(FileColumns.DATE_ADDED)) row.put(FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
    row.put(FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
    row.putAll(fileInfo(file, row.getAsInteger(FileColumns.MEDIA_TYPE)));
    long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, row);
    return ContentUris.withAppendedId(uri, id);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
    if (queryArgs != null && queryArgs.getInt(MediaStore.QUERY_ARG_MATCH_PENDING) == MediaStore.MATCH_INCLUDE) {
      uri = MediaStore.setIncludePending(uri);
    }
    return super.query(uri, projection, queryArgs, signal);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return query(uri, projection, selection, selectionArgs, sortOrder, MediaStore.getIncludePending(uri));
  }

  private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
      boolean includePending) {
    List<String> args = new ArrayList<>();
    String where = where(uri, selection, selectionArgs, args);
    if (!includePending) where += " AND " + FileColumns.IS_PENDING + "=0";
    return helper.getReadableDatabase().query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SQLiteDatabase db = helper.getWritableDatabase();
    int count = 0;
    // The rows are picked first, since the new values may no longer match the selection.
    for (Row row : rows(uri, selection, selectionArgs)) {
      // Changing DISPLAY_NAME or RELATIVE_PATH only rewrites the row here and the file stays where
      // DATA points, whereas the device moves the file.
      ContentValues changed = new ContentValues(values);
      changed.putAll(fileInfo(row.file, row.mediaType));
      count += db.update(TABLE, changed, FileColumns._ID + "=?", new String[] {String.valueOf(row.id)});
    }
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SQLiteDatabase db = helper.getWritableDatabase();
    int count = 0;
    for (Row row : rows(uri, selection, selectionArgs)) {
      row.file.delete();
      count += db.delete(TABLE, FileColumns._ID + "=?", new String[] {String.valueOf(row.id)});
    }
    return count;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    List<Row> rows = (match(uri) & ITEM) != 0 ? rows(uri, null, null) : new ArrayList<>();
    if (rows.isEmpty()) throw new FileNotFoundException("No media item for " + uri);
    File file = rows.get(0).file;
    file.getParentFile().mkdirs();
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
  }

  @Override
  public String getType(Uri uri) {
    if ((match(uri) & ITEM) == 0) return null;
    try (Cursor c = query(uri, new String[] {FileColumns.MIME_TYPE}, null, null, null, true)) {
      return c.moveToFirst() ? c.getString(0) : null;
    }
  }

  private static int match(Uri uri) {
    int match = MATCHER.match(uri);
    if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown media uri " + uri);
    return match;
  }

  private static int mediaType(int match) {
    switch (match & ~ITEM) {
      case VIDEO: return FileColumns.MEDIA_TYPE_VIDEO;
      case IMAGES: return FileColumns.MEDIA_TYPE_IMAGE;
      default: return FileColumns.MEDIA_TYPE_NONE;
    }
  }

  /** The caller's selection, narrowed to the uri's media type and item; its values go to args. */
  private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
    int match = match(uri);
    String where = selection == null || selection.isEmpty() ? "1" : "(" + selection + ")";
    if (selectionArgs != null) args.addAll(Arrays.asList(selectionArgs));
    if (mediaType(match) != FileColumns.MEDIA_TYPE_NONE) {
      where += " AND " + FileColumns.MEDIA_TYPE + "=?";
      args.add(String.valueOf(mediaType(match)));
    }
    if ((match & ITEM) != 0) {
      where += " AND " + FileColumns._ID + "=?";
      args.add(uri.getLastPathSegment());
    }
    return where;
  }

  /** Size, modification time and, for a video, duration of the file as it is on disk. */
  private static ContentValues fileInfo(File file, Integer mediaType) {
    // Only size, modification time and video duration are read here; the device's scanner also
    // fills columns such as width and height from the file.
    ContentValues info = new ContentValues();
    if (!file.exists()) return info;
    info.put(FileColumns.SIZE, file.length());
    info.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
    if (mediaType != null && mediaType == FileColumns.MEDIA_TYPE_VIDEO && file.length() > 0) {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        retriever.setDataSource(file.getPath());
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (duration != null) info.put(VideoColumns.DURATION, Long.parseLong(duration));
        retriever.release();
      } catch (Exception e) {
        // Not a readable video (yet): the row keeps no duration.
      }
    }
    return info;
  }

  private static class Row {
    long id;
    File file;
    Integer mediaType;
  }

  private List<Row> rows(Uri uri, String selection, String[] selectionArgs) {
    List<Row> rows = new ArrayList<>();
    try (Cursor c = query(uri, new String[] {FileColumns._ID, FileColumns.DATA, FileColumns.MEDIA_TYPE},
        selection, selectionArgs, null, true)) {
      while (c.moveToNext()) {
        Row row = new Row();
        row.id = c.getLong(0);
        row.file = new File(c.getString(1));
        row.mediaType = c.isNull(2) ? null : c.getInt(2);
        rows.add(row);
      }
    }
    return rows;
  }
}
