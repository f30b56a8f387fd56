/*
 * Builds its two children in code, a centred progress bar and a full-size text, and setErrorType
 * decides which of them, if either, shows. errorState keeps the last state set, and getErrorState
 * and isLoading read it.
 */
package com.daldenia.component.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Full-size overlay over a page: loading, load error, no data, or hidden (the page shows).
 */
public class EmptyLayout extends FrameLayout {

    public static final int ERROR_LOAD_ERROR = 1;
    public static final int ERROR_LOADING = 2;
    public static final int ERROR_CONTENT = 3;
    public static final int ERROR_HIDE = 4;

    /**
     * Starts hidden, matching the setErrorType call the constructor makes.
     */
    public int errorState = ERROR_HIDE;
    public ProgressBar progressBar;
    public TextView errorText;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        errorText = new TextView(context);
        errorText.setGravity(Gravity.CENTER);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Applies the hidden state so the overlay and both children start gone rather than
        // visible.
        setErrorType(ERROR_HIDE);
    }

    public int getErrorState() {
        return errorState;
    }

    public boolean isLoading() {
        return errorState == ERROR_LOADING;
    }

    public void setErrorType(int i) {
        errorState = i;
        // GONE takes the overlay out of layout, so it takes no space and the page beneath it gets
        // the touches.
        setVisibility(i == ERROR_HIDE ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(i == ERROR_LOADING ? View.VISIBLE : View.GONE);
        errorText.setVisibility(i == ERROR_LOAD_ERROR || i == ERROR_CONTENT ? View.VISIBLE : View.GONE);
        // Only the two text states set text, and loading leaves the old text hidden. Any other
        // number, such as 5, shows the layout with both children gone.
        if (i == ERROR_LOAD_ERROR) {
            errorText.setText("加载失败，点击重试");
        } else if (i == ERROR_CONTENT) {
            errorText.setText("暂无数据");
        }
    }
}
