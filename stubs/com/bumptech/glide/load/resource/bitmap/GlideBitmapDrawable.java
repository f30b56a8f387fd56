// Stand-in for Glide's GlideBitmapDrawable: a GlideDrawable decoded from a still bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class GlideBitmapDrawable extends GlideDrawable {

    public GlideBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
