package imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.device.BitmapUtils;
import app.device.ImageFileUtils;
import app.device.PhotoCompressTask;
import device.DeviceInfo;
import storage.UriUtils;

import java.io.File;

/**
 * A picture's size, the picture decoded down to the screen, and a bitmap saved as a temp JPEG.
 */
public class ImageUtils {

    /** {width, height} of the picture file; {0, 0} when there is none. */
    public static int[] getImageSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return new int[]{0, 0};
        }
        return ImageFileUtils.getImageSize(path);
    }

    /** The picture behind the Uri, sampled down to the screen size; null when it cannot be read. */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        String path = UriUtils.getFilePath(context, uri);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapUtils.decodeSampledBitmap(path, DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight());
    }

    /** The file Uri of the saved JPEG, or null when there was no bitmap. */
    public static Uri saveBitmap(Context context, Bitmap bitmap, boolean recycle) {
        String path = PhotoCompressTask.saveBitmap(context, bitmap, recycle);
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }
}
