/*
 * Makes ImageView measure itself square by reusing the width constraint for the height.
 */
package com.quarinex.component.view.squareview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that is always as high as it is wide.
 */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec makes ImageView measure its height under the
        // same constraint as its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
