// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout (Material Components,
// not served by Maven Central): its children stacked as in a FrameLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
