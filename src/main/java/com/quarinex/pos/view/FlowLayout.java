package com.quarinex.pos.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The promotion tags of a cart line, one text per tag, each with the given icon in front.
 */
public class FlowLayout extends LinearLayout {

    public Drawable drawable;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setData(List<FlowLayoutDate> data, Object listener) {
        removeAllViews();
        for (FlowLayoutDate item : data) {
            TextView tv = new TextView(getContext());
            tv.setText(item.text);
            if (item.showIcon && drawable != null) {
                tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            tv.setSelected(item.selected);
            addView(tv);
        }
    }

    /** One tag: its text, whether the icon shows, whether it is selected. */
    public static class FlowLayoutDate {
        public String text;
        public boolean showIcon;
        public boolean selected;

        public FlowLayoutDate(String text, boolean showIcon, boolean selected) {
            this.text = text;
            this.showIcon = showIcon;
            this.selected = selected;
        }
    }
}
