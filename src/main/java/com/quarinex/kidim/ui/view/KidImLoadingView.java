package com.quarinex.kidim.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The IM screens' loading layer: a spinner over the page while it loads. hideLoading leaves the
 * layer up (for an error the page then shows), dismissLoading takes it away. A tap on the layer
 * while not loading asks to try again.
 */
public class KidImLoadingView extends FrameLayout {

    /**
     * Told when the layer is shown or taken away.
     */
    public interface KimLoadingViewDelegate {
        void onLoadingShown();

        void onLoadingDismissed();
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public ProgressBar progressBar;
    public KimLoadingViewDelegate delegate;
    public OnRetryListener onRetryListener;

    public KidImLoadingView(Context context) {
        super(context);
        init(context);
    }

    public KidImLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (progressBar.getVisibility() != VISIBLE && onRetryListener != null) {
                onRetryListener.onRetry();
            }
        });
    }

    public void setKimLoadingViewDelegate(KimLoadingViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        if (delegate != null) {
            delegate.onLoadingShown();
        }
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public void dismissLoading() {
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
        if (delegate != null) {
            delegate.onLoadingDismissed();
        }
    }
}
