package imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable a plain (not asBitmap) load delivers.
 */
public class ImageResource extends BitmapDrawable {

    public ImageResource(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
