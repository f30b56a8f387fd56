package com.quarinex.decoration.poster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.decoration.poster.model.ParamsInfo;

/**
 * The QR code element (type "3"): shows the code drawn for the share link, or the code picture
 * the H5 page handed over (fromH5).
 */
public class PosterQCodeView extends BasePosterView {

    public ImageView imageView;
    public Bitmap bitmap;
    public boolean fromH5;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bind(ParamsInfo info) {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void isFromH5(boolean fromH5) {
        this.fromH5 = fromH5;
    }
}
