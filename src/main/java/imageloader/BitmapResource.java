package imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * An image resource decoded from a still bitmap.
 */
public class BitmapResource extends ImageResource {

    public BitmapResource(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
