// Stand-in for Glide's CenterCrop: crops an image to the requested size around its centre, scaling
// it to fill that size.
package com.bumptech.glide.load.resource.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public class CenterCrop extends BitmapTransformation {

    public CenterCrop(Context context) {
        super(context);
    }

    @Override
    public Bitmap transform(Bitmap source, int outWidth, int outHeight) {
        if (outWidth <= 0 || outHeight <= 0 || (outWidth == source.getWidth() && outHeight == source.getHeight())) {
            return source;
        }
        float scale = Math.max((float) outWidth / source.getWidth(), (float) outHeight / source.getHeight());
        int w = Math.round(outWidth / scale);
        int h = Math.round(outHeight / scale);
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        return Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
    }
}
