package albumutil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.album.model.Photo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Album helpers: whether files can be read by path, whether a picked item still exists, the date
 * headings of the titled grid and the themed confirm button.
 */
public class AlbumUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Before Android 10 media files are read straight from their paths; from 10 on only through
     * the media store, so picked items are copied to the app's cache first.
     */
    public static boolean isDirectPathAccessible() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    /**
     * The item exists when its file does (direct paths) or the media store still holds its row.
     * A path given as the third argument is checked instead of the item's own.
     */
    public static boolean isMediaExists(Context context, Photo photo, String path) {
        if (photo == null) {
            return false;
        }
        String filePath = TextUtils.isEmpty(path) ? photo.path : path;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            return true;
        }
        Uri uri = photo.getMediaUriOfId();
        if (uri == null || context == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean fileExists(Context context, Photo photo, String path) {
        return isMediaExists(context, photo, path);
    }

    public static boolean isFileExists(Context context, Photo photo, String path) {
        return isMediaExists(context, photo, path);
    }

    /**
     * The heading an item falls under: "今天", "昨天", else its day as yyyy年MM月dd日.
     * dateAdded is in seconds.
     */
    public static String getDateKey(long dateAddedSeconds) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dateAddedSeconds * 1000L);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "昨天";
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(dateAddedSeconds * 1000L));
    }

    public static String formatDate(long dateAddedSeconds) {
        return getDateKey(dateAddedSeconds);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Sets the background the current theme gives to attr (a drawable or a colour).
     */
    public static void setButtonTheme(Context context, View view, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            if (array.hasValue(0)) {
                view.setBackground(array.getDrawable(0));
            }
        } finally {
            array.recycle();
        }
    }
}
