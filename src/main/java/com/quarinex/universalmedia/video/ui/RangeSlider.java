/*
 * Draws and drags two thumbs whose positions are kept as steps from 0 to MAX along a track: the
 * view width minus one thumb width on each side. setRange clamps new steps and, when they change,
 * redraws and reports the pair; touch moves feed it, and ACTION_DOWN picks whichever thumb is
 * nearer. minPx is a pixel gap that minSteps turns into steps from the current width, so the gap
 * in steps grows as the view narrows. The listener hears onRangeStart, then any number of changes,
 * then onRangeEnd.
 */
package com.quarinex.universalmedia.video.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two thumbs over the frame strip marking the kept part of a video, in steps 0..100: left is
 * where the part starts, right where it ends. The thumbs keep at least minPx apart.
 */
public class RangeSlider extends View {
    public static final int MAX = 100;

    public interface RangeChangeListener {
        void onRangeChanged(RangeSlider slider, int left, int right);

        void onRangeStart();

        void onRangeEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp, converted to pixels once in the constructor.
     */
    private final int thumbWidth;
    private RangeChangeListener listener;
    private int left = 0;
    /**
     * Both thumbs start at the ends, so the whole video is kept until setRange or a drag moves
     * them.
     */
    private int right = MAX;
    private int minPx;
    /**
     * Set on ACTION_DOWN and used by every move until the next down.
     */
    private boolean draggingLeft;

    public RangeSlider(Context context) {
        this(context, null);
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setMinPx(int minPx) {
        // Negative values become 0, which means no gap.
        this.minPx = Math.max(0, minPx);
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    public int getLeftIndex() {
        return left;
    }

    public int getRightIndex() {
        return right;
    }

    private int track() {
        // At least 1, so the divisions by the track never divide by zero, even before layout when
        // the width is 0.
        return Math.max(1, getWidth() - thumbWidth * 2);
    }

    /** The fewest steps the thumbs keep apart. */
    private int minSteps() {
        // Rounded up: with a 300px track and minPx 50, 50*100/300 = 16.67 gives 17 steps. While
        // the view is no wider than its two thumbs, the gap is 0.
        return getWidth() <= thumbWidth * 2 ? 0 : (int) Math.ceil(minPx * 1.0 * MAX / track());
    }

    /** Moves the thumbs to left and right (steps), kept in 0..100 and minPx apart. */
    public void setRange(int newLeft, int newRight) {
        int min = minSteps();
        // Left is clamped first so that room for the gap remains; right is then pushed at least
        // min past it and capped at MAX.
        newLeft = Math.max(0, Math.min(newLeft, MAX - min));
        newRight = Math.min(MAX, Math.max(newRight, newLeft + min));
        // An unchanged pair neither redraws nor notifies, so moves that stay on one step report
        // only once.
        if (newLeft == left && newRight == right) {
            return;
        }
        left = newLeft;
        right = newRight;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch x to a step measured past the left thumb; it can fall below 0 or above
        // MAX, and setRange clamps it. With width 324 and thumb 12 the track is 300, so x 162
        // gives step 50.
        int step = (int) Math.round((event.getX() - thumbWidth) * MAX / track());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left thumb, so when both sit on one step the left one moves.
                draggingLeft = Math.abs(step - left) <= Math.abs(step - right);
                if (listener != null) {
                    listener.onRangeStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // A moving left thumb is held min steps below the right thumb, and the right
                    // stays where it is.
                    setRange(Math.min(step, right - minSteps()), right);
                } else {
                    setRange(left, Math.max(step, left + minSteps()));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onRangeEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Steps map back to pixels the same way onTouchEvent maps pixels to steps; each thumb is
        // drawn outside the span it bounds, left of x1 and right of x2.
        float x1 = thumbWidth + left * 1f * track() / MAX;
        float x2 = thumbWidth + right * 1f * track() / MAX;
        paint.setColor(Color.parseColor("#FFFF6A00"));
        canvas.drawRect(x1 - thumbWidth, 0, x1, getHeight(), paint);
        canvas.drawRect(x2, 0, x2 + thumbWidth, getHeight(), paint);
        // Two 4px bars join the thumbs along the top and bottom edges.
        canvas.drawRect(x1, 0, x2, 4, paint);
        canvas.drawRect(x1, getHeight() - 4, x2, getHeight(), paint);
    }
}
