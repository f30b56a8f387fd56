package bitmap;

import android.graphics.Bitmap;

import util.BitmapHelper;

/**
 * The share page's name for {@link BitmapHelper#compressBitmap}.
 */
public class AppSetup {

    public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
        return BitmapHelper.compressBitmap(bitmap, recycle);
    }
}
