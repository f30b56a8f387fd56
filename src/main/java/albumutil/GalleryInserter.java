package albumutil;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/**
 * Tells the media store about a new file (a camera shot) so it shows in the gallery.
 */
public class GalleryInserter {
    public static void notifyGallery(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
