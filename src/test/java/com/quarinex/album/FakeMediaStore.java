/*
 * Answers the album's ContentResolver queries from the static rows list. query reads the kind from
 * the second path segment, an optional id from the fourth, and an optional bucket from a selection
 * that starts with the bucket id column. It keeps the matching rows newest first and projects them
 * onto the requested columns. Writes are not kept: insert returns null, and delete and update
 * return 0.
 */
package com.quarinex.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The media store for the album tests: rows put in by the test, answered to the album's queries
 * (all rows of a kind, one bucket, one id), with the columns asked for.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * This order fixes each row's layout: 0 is the id, 1 the path, 3 date added in seconds, 4 the
     * bucket id and 6 the kind. query reads rows by these positions.
     */
    static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "kind"};
    /**
     * Static, so tests can fill it before the provider is set up. It outlives a test unless
     * cleared.
     */
    static final List<Object[]> rows = new ArrayList<>();

    /** Writes a tiny JPEG and adds its row; returns its id. */
    static long addImage(File dir, String bucketId, String bucketName, long dateAddedSeconds) throws Exception {
        // Ids follow the row count: after rows.clear(), three calls give 1, 2 and 3.
        long id = rows.size() + 1;
        File file = new File(dir, "img" + id + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, (byte) 0xFF, (byte) 0xD9});
        }
        rows.add(new Object[]{id, file.getAbsolutePath(), "image/jpeg", dateAddedSeconds, bucketId, bucketName, "images"});
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        String id = segments.size() > 3 ? segments.get(3) : null;
        // args[0] is used only when the selection begins with the bucket id column. Any other
        // selection is ignored and the rows come back unfiltered.
        String bucket = selection != null && selection.startsWith(MediaStore.MediaColumns.BUCKET_ID) ? args[0] : null;
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        List<Object[]> sorted = new ArrayList<>(rows);
        // Sorts a copy by date added, descending, leaving rows itself in insertion order.
        sorted.sort((a, b) -> Long.compare((Long) b[3], (Long) a[3]));
        for (Object[] row : sorted) {
            if (!kind.equals(row[6]) || (id != null && !id.equals(String.valueOf(row[0])))
                    || (bucket != null && !bucket.equals(row[4]))) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // Each requested column maps to its position in COLUMNS. Columns not listed come
                // back null instead of failing.
                int column = Arrays.asList(COLUMNS).indexOf(columns[i]);
                values[i] = column < 0 ? null : row[column];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
