// Stand-in for Glide's BaseTarget: a Target that ignores the start, the failure and the clearing.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

public abstract class BaseTarget<Z> implements Target<Z> {

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
