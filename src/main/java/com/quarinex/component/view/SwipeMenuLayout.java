/*
 * Lays the children side by side, the content filling the row and the menu items after it. The
 * menu is revealed by scrolling the whole view horizontally between 0 and menuWidth rather than by
 * moving children, so the scroll offset is the only open or closed state. onMeasure computes
 * menuWidth, onInterceptTouchEvent decides when a sideways drag takes the gesture from the
 * children, and onTouchEvent follows the finger and snaps open or closed on release.
 */
package com.quarinex.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose other children form a menu hidden on its
 * right. Swiping the row left opens the menu, swiping right or closeMenu() closes it; swiping can
 * be switched off.
 */
public class SwipeMenuLayout extends ViewGroup {

    public boolean swipeEnable = true;
    /**
     * Sum of the menu children's widths, recomputed on every measure; it is the largest scroll
     * offset the row allows.
     */
    public int menuWidth;
    public float downX;
    public float lastX;
    public boolean dragging;
    /**
     * Sideways distance a finger must travel before the gesture counts as a swipe.
     */
    public final int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            closeMenu();
        }
    }

    public boolean isMenuOpen() {
        // Counts as open whenever the row is scrolled at all, including part way through a drag.
        return getScrollX() > 0;
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    public void openMenu() {
        scrollTo(menuWidth, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                // The content child gets exactly the row's width, and its measured height becomes
                // the row's height.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Each menu item is held to the content's height and may be at most the row's
                // width.
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed from x = 0 onward, so the menu starts just past the content's
            // right edge, off screen until scrolled in.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved more than touchSlop sideways from where it went down,
                // the gesture is taken from the children and later moves go to onTouchEvent.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes lastX minus x positive and so increases the scroll.
                // With menuWidth 200, scroll 150 and an 80 px move left, this gives 230, which is
                // clamped to 200.
                int scroll = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scroll)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu it opens, otherwise it closes.
                if (getScrollX() > menuWidth / 2) {
                    // With menuWidth 200, a release at scroll 101 opens the menu and a release at
                    // 100 closes it.
                    openMenu();
                } else {
                    closeMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
