package common;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the media store about a file written to shared storage, so the album shows it.
 */
public class MediaScanHelper {

    public static void scanFile(Context context, String path) {
        if (context == null || path == null || path.isEmpty()) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
