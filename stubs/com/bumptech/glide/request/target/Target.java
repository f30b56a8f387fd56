// Stand-in for Glide's Target: receives one load, the placeholder when it starts, then the
// resource (of the type the target names: Bitmap, byte[] or a drawable) or the failure with the
// error drawable.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface Target<R> {

    /**
     * As a size asked of a load, keeps the picture's own size.
     */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Exception e, Drawable errorDrawable);

    void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation);

    void onLoadCleared(Drawable placeholder);
}
