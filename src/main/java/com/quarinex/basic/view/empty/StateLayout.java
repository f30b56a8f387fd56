/*
 * Stacks a centred ProgressBar and a full-size TextView in a frame and shows at most one of them
 * for the current state. setState is the one place that records the state and toggles both views,
 * and every show method ends up in it. In the content state both views are hidden. Taps on the
 * text run the retry listener only while the state is error.
 */
package com.quarinex.basic.view.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one state over the page: loading, error (a tap retries), empty, or none (content). The
 * screens call it under two sets of names (showLoading and showLoadingView, ...), which do the same.
 */
public class StateLayout extends FrameLayout {

    /**
     * These are the values state takes; setState treats any other value like STATE_CONTENT and
     * hides both views.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_EMPTY = 3;

    public int state = STATE_CONTENT;
    public ProgressBar loadingView;
    public TextView messageView;
    public OnClickListener retryListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message view also shows the empty text, so this state check keeps a tap on
                // the empty message from retrying.
                if (state == STATE_ERROR && retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        // MATCH_PARENT makes the whole layout the tap target for retry while the message is
        // visible.
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Starts with both views hidden.
        setState(STATE_CONTENT);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        messageView.setVisibility(state == STATE_ERROR || state == STATE_EMPTY ? VISIBLE : GONE);
        // The content and loading states leave the old text in place, where it stays hidden.
        if (state == STATE_ERROR) {
            messageView.setText("加载失败，点击重试");
        } else if (state == STATE_EMPTY) {
            messageView.setText("暂无数据");
        }
    }

    public void showLoading() {
        setState(STATE_LOADING);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    /**
     * The error state with this text; a tap on it calls retry.
     */
    public void showError(String message, OnClickListener retry) {
        retryListener = retry;
        setState(STATE_ERROR);
        // setState has just written the default error text, so the custom message must be set
        // after it or it would be overwritten.
        messageView.setText(message);
    }

    public void showContent() {
        setState(STATE_CONTENT);
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showErrorView() {
        showError();
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showContentView() {
        showContent();
    }
}
