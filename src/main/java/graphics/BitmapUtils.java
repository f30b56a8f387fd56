/*
 * Adds two shorter-named static wrappers over imaging.BitmapUtils: toBitmap forwards to
 * drawableToBitmap and scaleTo forwards to scaleBitmap, with the arguments passed through
 * unchanged.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * imaging.BitmapUtils under the names the decoration home uses.
 */
public class BitmapUtils extends imaging.BitmapUtils {

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    public static Bitmap scaleTo(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }
}
