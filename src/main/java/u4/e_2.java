package u4;

import android.widget.ImageView;

import i4.k_2;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import k4.b_2;

/**
 * An image view target whose subclass takes the loaded picture as a k4.b_2 (a bitmap picture
 * arrives as i4.k_2).
 */
public abstract class e_2 extends GlideDrawableImageViewTarget {

    public e_2(ImageView view) {
        super(view);
    }

    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
        b_2 picture = resource instanceof b_2 ? (b_2) resource : new k_2(view.getResources(), resource.getBitmap());
        onResourceReady(picture, (t4.e_2<? super b_2>) null);
    }

    public abstract void onResourceReady(b_2 resource, t4.e_2<? super b_2> transition);
}
