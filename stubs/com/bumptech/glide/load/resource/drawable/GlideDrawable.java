// Stand-in for Glide's GlideDrawable: the drawable a plain (not asBitmap) load delivers.
package com.bumptech.glide.load.resource.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public abstract class GlideDrawable extends BitmapDrawable {

    public GlideDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
