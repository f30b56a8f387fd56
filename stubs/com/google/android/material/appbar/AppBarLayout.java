// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components, not served
// by Maven Central).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical bar over scrolling content. It can collapse by the height its children may give up
 * (each keeps its minimum height); setExpanded moves it and tells the offset listeners.
 */
public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private int offset;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        listeners.add(listener);
    }

    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                range += Math.max(0, child.getHeight() - child.getMinimumHeight());
            }
        }
        return range;
    }

    public void setExpanded(boolean expanded) {
        int newOffset = expanded ? 0 : -getTotalScrollRange();
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        setTranslationY(offset);
        for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
            listener.onOffsetChanged(this, offset);
        }
    }
}
