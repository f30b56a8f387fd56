/*
 * Puts a refresh header behind a ListView inside a FrameLayout, so dragging down at the top of the
 * list reveals the header and, past a threshold, loads more items. onInterceptTouchEvent decides
 * when a drag belongs to this view. onTouchEvent then moves the list through translationY and
 * sizes the header to match. A release either animates into loading, which ends in
 * RefreshListener.onRefresh, or animates back to rest. The caller ends a load with finishLoading,
 * which uses the item count captured before onRefresh to keep the former first item in place.
 * isLoading blocks all pull handling from the start of a load until finishLoading.
 */
package com.quarinex.kidim.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.view.ViewCompat;

import com.quarinex.kidim.R;

public class ChatPullToLoadMoreListView extends FrameLayout {

    public static final String TAG = ChatPullToLoadMoreListView.class.getSimpleName();
    /**
     * The STATE values track the pull: NORMAL below the threshold, READY past it while dragging,
     * LOADING while a load runs, and COMPLETE after finishLoading. Each change is passed to
     * RefreshHeader.setState.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_COMPLETE = 3;
    public ListView listView;
    /**
     * A factor of 5 gives the curve 1-(1-x)^10, which is already about 0.999 at x=0.5, so it
     * mostly bends values near the start of the range.
     */
    public DecelerateInterpolator interpolator = new DecelerateInterpolator(5f);
    public RefreshHeader header;
    /**
     * The translation in pixels the list must reach for a release to start loading; it ends up
     * equal to the header height.
     */
    public int refreshThreshold;
    /**
     * touchStartY is the ACTION_DOWN position recorded in onInterceptTouchEvent, and drag distance
     * in onTouchEvent is measured from it.
     */
    public float touchStartY, lastY;
    /**
     * While true, onInterceptTouchEvent takes every event and onTouchEvent ignores them, so the
     * list can't be scrolled or pulled again until finishLoading.
     */
    public boolean isLoading;
    public RefreshListener refreshListener;
    /**
     * The first positive measured height; it scales the drag damping in onTouchEvent.
     */
    public int measuredHeight;

    public ChatPullToLoadMoreListView(Context context) {
        this(context, null, 0);
    }

    public ChatPullToLoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatPullToLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5, which casts to 138.
        return (int) (dp * density + 0.5f);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // A provisional value; addHeader replaces it with the header's own height, which is also
        // 50dp.
        refreshThreshold = dpToPx(getContext(), 50f);
        addHeader(context);
        addListView(context, attrs);

    }

    private void addHeader(Context context) {
        header = new RefreshHeader(context);
        refreshThreshold = (int) header.getHeaderHeight();
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, refreshThreshold);
        // Added first, so the list added next draws over it, and the header shows only where the
        // list has been moved down.
        addView(header, layoutParams);
    }

    private void addListView(Context context, AttributeSet attrs) {
        // Receives the attributes given to this view, so XML attributes reach the list.
        listView = new ListView(context, attrs);
        // A fixed id lets the framework save and restore the list's state, and lets callers find
        // the list.
        listView.setId(R.id.chat_listview);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(listView, layoutParams);

    }

    private void animateToLoading() {
        // Starts from the current pull offset and eases toward 0, but stops at the header height
        // so the header stays visible during the load.
        final float a = listView.getTranslationY();
        final ValueAnimator animator = ValueAnimator.ofFloat(a, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                // Eases the raw value: at currentValue = a/2 the factor is about 0.999, so dy is
                // nearly a/2 and the motion only bends near the end.
                float dy = currentValue * interpolator.getInterpolation(currentValue / a);
                if (listView != null) {
                    listView.setTranslationY(dy);
                }
                header.getLayoutParams().height = (int) (dy + 0.5f);
                header.requestLayout();

                // Stop once the list has settled back to the header height
                if (listView.getTranslationY() <= refreshThreshold) {
                    // Cancelling still fires onAnimationEnd, and that end callback is what calls
                    // onRefresh.
                    animator.cancel();
                }
            }
        });
        // For any nonzero start offset a, this works out to 600 ms.
        long duration = (long) (600f * a / (float) a);
        animator.setDuration(duration);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (refreshListener != null) {
                    // Captured just before onRefresh, so restoreScrollPosition can count how many
                    // items the load added.
                    listCountBeforeLoad = listView.getAdapter().getCount();
                    refreshListener.onRefresh();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void animateReset() {
        final float a = listView.getTranslationY();
        // Nothing is translated, so the state resets at once without an animation.
        if (a == 0) {
            state = STATE_NORMAL;
            header.setState(STATE_NORMAL);
            return;
        }
        // Eases all the way back to 0 with the same curve as animateToLoading, which hides the
        // header.
        ValueAnimator animator = ValueAnimator.ofFloat(a, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                float dy = currentValue * interpolator.getInterpolation(currentValue / a);
                if (listView != null) {
                    listView.setTranslationY(dy);
                }
                header.getLayoutParams().height = (int) (dy + 0.5f);
                header.requestLayout();

            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The state returns to NORMAL only after the list is back at rest.
                state = STATE_NORMAL;
                header.setState(state);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Always 600 ms here, because a is known to be nonzero.
        animator.setDuration((long) (600f * a / (float) a));
        animator.start();
    }

    public ListView getListView() {
        return listView;
    }

    public void startLoading() {
        isLoading = true;
        state = STATE_LOADING;
        header.setState(state);
        // Placing the list one pixel past the threshold keeps the first animation frame from
        // stopping it at once. The animation then settles at the header height and ends in
        // onRefresh, with no drag needed.
        listView.setTranslationY(refreshThreshold + 1);
        animateToLoading();
    }

    /**
     * The adapter count captured when onRefresh fires; restoreScrollPosition subtracts it from the
     * new count.
     */
    public int listCountBeforeLoad = 0;
    /**
     * The list's translation at finishLoading, reused as part of the top offset after the
     * translation is reset to 0.
     */
    public float savedOffset = 0;
    public int state = STATE_NORMAL;


    private boolean canScrollUp() {
        // Direction -1 asks whether the list can still scroll toward its top; false means it is
        // already at the top.
        return listView == null ? false : ViewCompat.canScrollVertically(listView, -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isLoading) {
            // Intercepting during a load keeps the list from receiving any touches.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - touchStartY;
                // Take over a downward drag once the list can't scroll further up
                if (dy > 0) {
                    if (!canScrollUp()) {
                        // Intercepting here sends the rest of the gesture to onTouchEvent, with
                        // touchStartY already set from ACTION_DOWN.
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first positive measurement is kept, so later size changes don't change the
        // damping.
        if (measuredHeight <= 0) {
            measuredHeight = getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (isLoading) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:
                lastY = event.getY();
                float dy = lastY - touchStartY;
                // A drag that moves up past the start point is consumed without moving the list.
                if (dy < 0) {
                    return true;
                }
                dy = Math.max(0f, dy);
                if (listView != null) {
                    // Damped pull: with measuredHeight 1000 and a 300px drag, 300 × (1 − 0.7^10 ≈
                    // 0.972) / 3 gives about 97px of translation.
                    dy = dy * interpolator.getInterpolation(dy / measuredHeight) / 3.0f;
                    listView.setTranslationY(dy);
                    // The header height follows the rounded translation, so it fills exactly the
                    // gap above the list.
                    header.getLayoutParams().height = (int) (dy + 0.5f);
                    header.requestLayout();
                    // READY or NORMAL is recomputed on every move, so dragging back below the
                    // threshold leaves READY.
                    if (listView.getTranslationY() >= refreshThreshold) {
                        state = STATE_READY;
                        header.setState(state);
                    } else {
                        state = STATE_NORMAL;
                        header.setState(state);
                    }
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listView != null) {

                    // A release past the threshold starts loading; otherwise the list animates
                    // back. ACTION_CANCEL is handled the same way as a release.
                    if (listView.getTranslationY() >= refreshThreshold) {
                        state = STATE_LOADING;
                        header.setState(state);

                        isLoading = true;
                        animateToLoading();
                    } else {
                        animateReset();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);

    }

    /**
     * Call this once the adapter holds the newly loaded items; it repositions the list and
     * re-enables touch handling.
     */
    public void finishLoading(int loadedCount) {
        savedOffset = listView.getTranslationY();
        state = STATE_COMPLETE;
        header.setState(state);
        restoreScrollPosition(loadedCount);
        isLoading = false;
    }

    // Keeps the item that was first before the load at its place after new items are prepended
    private void restoreScrollPosition(int loadedCount) {
        listView.setTranslationY(0f);
        // The number of items added since onRefresh. For example, 20 items before and 35 after
        // gives 15, which is the new index of the former first item.
        int pos = listView.getAdapter().getCount() - listCountBeforeLoad;
        // If nothing was added, only the translation is reset and the selection stays as it is.
        if (pos > 0) {
            // The item is placed loadedCount plus savedOffset pixels below the top, taking
            // loadedCount as given.
            listView.setSelectionFromTop(pos, loadedCount + (int) savedOffset);
        }
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        // Without a listener, animateToLoading ends without calling onRefresh, and isLoading stays
        // set until finishLoading is called.
        this.refreshListener = refreshListener;
    }


    public interface RefreshListener {
        void onRefresh();
    }


    /**
     * A transparent header with a 20dp progress bar centred in a 50dp wrapper at its bottom, so
     * the spinner stays just above the list as the parent grows the header.
     */
    public static class RefreshHeader extends LinearLayout {


        public int headerHeight = 0;
        public ProgressBar progressBar;

        public RefreshHeader(Context context) {
            this(context, null);
        }

        public RefreshHeader(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context, attrs, defStyleAttr);
        }


        private void init(Context context, AttributeSet attrs, int defStyleAttr) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            setLayoutParams(layoutParams);
            setBackgroundColor(Color.parseColor("#00000000"));
            // This height becomes the parent's refreshThreshold through getHeaderHeight.
            headerHeight = dpToPx(context, 50f);
            LinearLayout wrapper = new LinearLayout(context);
            wrapper.setGravity(Gravity.CENTER);
            LayoutParams wrapperParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
            wrapperParams.gravity = Gravity.BOTTOM;
            addView(wrapper, wrapperParams);
            View loadingView = LayoutInflater.from(context).inflate(R.layout.chat_load_more, null);
            // The root of chat_load_more must be a ProgressBar, or this cast fails.
            progressBar = (ProgressBar) loadingView;
            LayoutParams progressBarProperties = new LayoutParams(dpToPx(context, 20f),
                    dpToPx(context, 20f));
            wrapper.addView(progressBar, progressBarProperties);

        }

        public void setState(int state) {

        }


        public float getHeaderHeight() {
            // Returned as a float; the caller casts it back to int.
            return headerHeight;
        }
    }

}
