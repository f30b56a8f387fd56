// Stand-in for Glide's BitmapTransformation: changes a decoded bitmap before it is delivered
// (cropping, rounding...).
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation {

    public final Context context;

    public BitmapTransformation(Context context) {
        this.context = context;
    }

    /**
     * outWidth and outHeight are the requested size, or the bitmap's own when none was asked.
     */
    public abstract Bitmap transform(Bitmap source, int outWidth, int outHeight);
}
