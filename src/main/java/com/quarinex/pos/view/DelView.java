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
    /** False makes the long press do nothing. */
    public boolean enable = true;

    public DelView(Context context) {
        this(context, null);
    }

    public DelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(v -> {
            if (!enable) {
                return false;
            }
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

    /** The return screens' name for reset(). */
    public void close() {
        reset();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
