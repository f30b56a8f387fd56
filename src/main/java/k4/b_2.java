package k4;

import android.content.res.Resources;
import android.graphics.Bitmap;

import imageloader.ImageResource;

/**
 * The drawable a loaded picture arrives as, under the short name the template screens use.
 */
public class b_2 extends ImageResource {

    public b_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
