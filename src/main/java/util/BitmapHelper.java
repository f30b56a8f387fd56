package util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a captured poster for sharing or saving.
 */
public class BitmapHelper {

    /**
     * The bitmap as JPEG bytes (quality 100); with recycle the bitmap is freed afterwards.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
