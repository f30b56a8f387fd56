package imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Receives one load: the placeholder when it starts, then the resource (of the type the target
 * names: Bitmap, byte[] or a drawable) or the failure with the error drawable.
 */
public abstract class ImageTarget<R> {

    public void onLoadStarted(Drawable placeholder) {
    }

    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    public void onLoadCleared(Drawable placeholder) {
    }

    public abstract void onResourceReady(R resource, GlideAnimation<? super R> transition);
}
