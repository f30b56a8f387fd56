/*
 * Keeps the layout's children as content, with at most one extra state view on top. showState
 * hides every child, adds the given view full size and records it in stateView. showContent
 * removes that view and makes every child visible again. Every public show, hide and alias method
 * routes into one of these two, and a disabled layout makes showState fall back to showContent.
 */
package app.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Wraps a screen's content (the children given in the layout) and shows one state in its place:
 * loading, empty, error (a click retries) or a view the screen supplies. While the state layout
 * is disabled only the content shows.
 */
public class StateLayout2 extends FrameLayout {

    public static final String EMPTY_TEXT = "暂无数据";
    public static final String ERROR_TEXT = "加载失败，点击重试";

    private View stateView;
    /**
     * Only the error text gets this listener. It is read when showError runs, so it must be set
     * before that call.
     */
    private View.OnClickListener retryListener;
    private boolean enabled = true;

    public StateLayout2(Context context) {
        super(context);
    }

    public StateLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void setEnableStateLayout(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            showContent();
        }
    }

    public void showContent() {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
    }

    public void showContentView() {
        showContent();
    }

    public void hide() {
        showContent();
    }

    public void showLoading() {
        // Builds a new ProgressBar on each call; showState drops the previous state view.
        ProgressBar progressBar = new ProgressBar(getContext());
        showState(progressBar, false);
    }

    public void showEmpty() {
        showState(createText(EMPTY_TEXT), false);
    }

    public void showDefaultEmpty() {
        showEmpty();
    }

    public void showEmptyView() {
        showEmpty();
    }

    public void showEmpty(View emptyView) {
        showState(emptyView, false);
    }

    public void showError() {
        showState(createText(ERROR_TEXT), true);
    }

    public void showCustomView(View view) {
        showState(view, false);
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void showState(View view, boolean retry) {
        if (!enabled) {
            showContent();
            return;
        }
        // The old state view leaves first, so the hide loop touches only content and the layout
        // never holds two state views.
        if (stateView != null) {
            removeView(stateView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        // A caller-supplied view may already sit in another parent, and addView throws for a view
        // that has one, so it is detached first.
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        view.setVisibility(VISIBLE);
        if (retry) {
            // Only the error state gets a click handler; with a null listener nothing runs on
            // click.
            view.setOnClickListener(retryListener);
        }
        stateView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
