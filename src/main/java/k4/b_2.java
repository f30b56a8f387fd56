package k4;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

/**
 * The drawable a loaded picture arrives as, under the short name the template screens use.
 */
public class b_2 extends GlideDrawable {

    public b_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
