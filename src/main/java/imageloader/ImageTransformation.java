package imageloader;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Changes a decoded bitmap before it is delivered (cropping, rounding...).
 */
public abstract class ImageTransformation {

    public final Context context;

    public ImageTransformation(Context context) {
        this.context = context;
    }

    /**
     * outWidth and outHeight are the requested size, or the bitmap's own when none was asked.
     */
    public abstract Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
