package storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Between file paths and the Uris of pictures: the media store's Uri for a saved picture, and the
 * file path behind a file or media store Uri.
 */
public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The media store Uri of the picture at this path, or a file Uri when the media store does
     * not know it.
     */
    public static Uri getUriForPath(Context context, String path) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(images, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            // an unavailable media store leaves the file Uri
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * The file path behind the Uri: its path for a file Uri, the media store's data column for a
     * content Uri, or null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no data column for this Uri
        }
        return null;
    }
}
