// Stand-in for Glide's GlideDrawableImageViewTarget: the image view target of a plain load, which
// shows the GlideDrawable.
package com.bumptech.glide.request.target;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class GlideDrawableImageViewTarget extends ImageViewTarget<GlideDrawable> {

    public GlideDrawableImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        view.setImageDrawable(resource);
    }
}
