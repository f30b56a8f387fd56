/*
 * Runs one CountDownTimer at a time. startCountDown saves the current text as the label, disables
 * the button and ticks each second. Finishing, or being detached from the window, restores the
 * label and enables the button again.
 */
package com.quarinex.common.view.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "get verification code" button: startCountDown disables it and shows the seconds left for
 * a minute, then restores its label and enables it again.
 */
public class CountDownButton extends TextView {

    private static final long DURATION = 60_000L;

    private CountDownListener listener;
    private CountDownTimer timer;
    private CharSequence label;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // A second call while counting is ignored, so the saved label is never overwritten by a
        // seconds text.
        if (timer != null) {
            return;
        }
        label = getText();
        setEnabled(false);
        timer = new CountDownTimer(DURATION, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,001 ms left shows 60s, and 1,000 ms shows 1s.
                setText((millisUntilFinished + 999) / 1000 + "s");
                if (listener != null) {
                    listener.onCountDown(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(label);
                setEnabled(true);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            // Cleared here too so a later startCountDown can run again. The listener's onFinish is
            // not called on this path.
            timer = null;
            setText(label);
            setEnabled(true);
        }
    }

    public interface CountDownListener {
        void onCountDown(long millis);

        void onFinish();
    }
}
