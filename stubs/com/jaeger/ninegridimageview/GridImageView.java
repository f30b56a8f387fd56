// Stand-in for com.jaeger.ninegridimageview.GridImageView (NineGridImageView library, not on Maven
// Central): the image cell of a nine-grid, a plain ImageView here.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GridImageView extends ImageView {

    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
