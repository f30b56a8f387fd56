package com.quarinex.pos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A cart row that offers deletion: a long press asks to delete; reset() puts the row back after a
 * cancelled delete.
 */
public class DelView extends FrameLayout {

    public View.OnClickListener deleteListener;
    public boolean open;

    public DelView(Context context) {
        this(context, null);
    }

    public DelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(v -> {
            open = true;
            if (deleteListener != null) {
                deleteListener.onClick(this);
            }
            return true;
        });
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        this.deleteListener = listener;
    }

    public void reset() {
        open = false;
    }
}
