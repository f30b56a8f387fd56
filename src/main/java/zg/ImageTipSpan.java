package zg;

import android.graphics.drawable.Drawable;

import span.IconSpan;

/**
 * The centred tip icon of span.IconSpan, under the name the product pool editor uses.
 */
public class ImageTipSpan extends IconSpan {

    public ImageTipSpan(Drawable drawable) {
        super(drawable);
    }
}
