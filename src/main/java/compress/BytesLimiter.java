package compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Keeps an encoded picture under a size limit: a larger one is re-encoded as JPEG at a lower
 * quality, then at half the size, until it fits.
 */
public class BytesLimiter {

    public static byte[] limitSize(byte[] bytes, int maxBytes) {
        if (bytes == null || bytes.length <= maxBytes) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return bytes;
        }
        byte[] out = bytes;
        int quality = 90;
        while (out.length > maxBytes) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            out = stream.toByteArray();
            if (quality > 30) {
                quality -= 20;
            } else if (bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            } else {
                break;
            }
        }
        return out;
    }
}
