/*
 * Shows an overlay that covers its parent with one of several states: a load error, a loading
 * spinner, a no-data image and message, hidden, or an alternate KWIMEmptyViewForRM view.
 * setErrorType records the state and sets which inner views are visible. STATE_HIDE fades the
 * overlay out instead of hiding it at once. Any setVisibility(GONE), including the one at the end
 * of that fade, also resets errorState to STATE_HIDE. Clicks on the inner content are forwarded to
 * whatever listener setOnLayoutClickListener stored last.
 */
package com.quarinex.bbkf.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinex.bbkf.R;

public class EmptyLayout extends FrameLayout {
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_DATA = 3;
    public static final int STATE_HIDE = 4;
    public static final int STATE_CONTENT = 5;
    /**
     * Starts as STATE_HIDE. setVisibility(GONE) can also change it back to STATE_HIDE without
     * setErrorType being called.
     */
    public int errorState = STATE_HIDE;
    public ProgressBar progressBar;
    public ImageView errorImage;
    public TextView errorText;
    public LinearLayout contentLayout;
    public KWIMEmptyViewForRM emptyForRm;
    public OnClickListener clickListener;
    public String noDataContent = "";
    /**
     * Drawable resource id for the no-data state. The default of 0, or any value not above 0,
     * selects R.drawable.im_no_data_icon.
     */
    public int noDataImage;

    public final Context context;

    public boolean dataLoaded = false;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public static OnClickListener getOnLayoutClickListener(EmptyLayout emptyLayout) {
        return emptyLayout.clickListener;
    }

    /**
     * Rounds to the nearest pixel rather than truncating. For example, 100dp at density 2.625
     * gives 262.5 + 0.5 = 263.0, which becomes 263.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initView() {
        // A clickable root consumes touches, so views under the overlay do not receive them while
        // it is shown.
        this.setClickable(true);
        setBackgroundResource(R.color.main_bg_color);

        LayoutInflater.from(context).inflate(R.layout.bbkf_view_error_layout, this);

        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        errorImage = (ImageView) findViewById(R.id.img_error_layout);
        errorText = (TextView) findViewById(R.id.tv_error_layout);
        progressBar = findViewById(R.id.animProgress);
        emptyForRm = findViewById(R.id.empty_for_rm);

        // The listener is read at click time, so it may be set after construction. While it is
        // null, taps on the content are swallowed without effect.
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (EmptyLayout.this.getOnLayoutClickListener(EmptyLayout.this) != null) {
                    EmptyLayout.this.getOnLayoutClickListener(EmptyLayout.this).onClick(v);
                }
            }
        });
    }

    public void hideLayout() {
        setErrorType(STATE_HIDE);
    }

    public void updateNoDataImage() {
        // Uses the background, not the image source, the same way setImage does. This is called
        // only when STATE_NO_DATA is entered.
        if (noDataImage > 0) {
            errorImage.setBackgroundResource(noDataImage);
        } else {
            errorImage.setBackgroundResource(R.drawable.im_no_data_icon);
        }
    }

    public void updateNoDataContent() {
        // An empty string, which is the initial value, falls back to the built-in no-data message.
        if (!noDataContent.equals("")) {
            errorText.setText(noDataContent);
        } else {
            errorText.setText(R.string.im_error_view_no_data);
        }
    }

    public int getErrorState() {
        return errorState;
    }

    public boolean isHide() {

        return errorState == STATE_HIDE;
    }

    public boolean isLoadError() {

        return errorState == STATE_ERROR;
    }

    public boolean isLoading() {

        return errorState == STATE_LOADING;
    }

    public void setContentClickable(boolean clickable) {

        contentLayout.setClickable(clickable);
    }

    /**
     * 48: 内容置顶,由上下左右距离成一定的距离当前是顶部距离100dp
     * 其他: 居中显示
     */
    public void setContentGravity(int gravity) {
        if (gravity == Gravity.TOP) { //置顶
            // The cast assumes contentLayout's parent gives it FrameLayout params. The params are
            // changed in place and set again so the new gravity and margin take effect.
            FrameLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = dpToPx(context, 100);
            contentLayout.setLayoutParams(params);
        } else {//默认居中
            FrameLayout.LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
            params.gravity = Gravity.CENTER;
            // The margin must be cleared here, or switching back from TOP would keep the 100dp
            // offset.
            params.topMargin = 0;
            contentLayout.setLayoutParams(params);
        }
    }

    /**
     * errorState is stored before the switch, so the getters report the new mode even when the
     * switch below does nothing, as for an unknown value.
     */
    public void setErrorType(int i) {
        // Stops a fade-out still running from an earlier STATE_HIDE before the new state's
        // visibility is applied.
        animate().cancel();
        errorState = i;
        switch (i) {
            case STATE_ERROR:
                // This always replaces any text given through setMessage. The image stays whatever
                // was set last.
                errorText.setText(R.string.im_error_view_load_error_click_to_refresh);
                setVisibility(VISIBLE);
                emptyForRm.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                errorText.setVisibility(VISIBLE);
                errorImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                break;
            case STATE_LOADING:
                setVisibility(VISIBLE);
                emptyForRm.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                errorImage.setVisibility(GONE);
                errorText.setVisibility(GONE);
                break;
            case STATE_NO_DATA:
                setVisibility(VISIBLE);
                emptyForRm.setVisibility(GONE);
                contentLayout.setVisibility(VISIBLE);
                errorImage.setVisibility(VISIBLE);
                errorText.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                // These replace any image or text set earlier through setImage or setMessage with
                // the no-data values.
                updateNoDataImage();
                updateNoDataContent();
                break;
            case STATE_HIDE:
                // animation hide the layout, if the layout is visible
                if (getVisibility() != View.GONE) {
                    // Fades over 300 ms. It then hides the view and restores alpha to 1, so the
                    // next state that sets VISIBLE appears fully opaque.
                    animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            EmptyLayout.this.setVisibility(View.GONE);
                            EmptyLayout.this.setAlpha(1f);
                        }
                    }).start();
                }
                break;
            // Only swaps the inner content for emptyForRm. The layout's own visibility and the
            // progress, image and text views stay as they were. The error, loading and no-data
            // states set contentLayout back to VISIBLE.
            case STATE_CONTENT:
                contentLayout.setVisibility(View.GONE);
                emptyForRm.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Takes effect at once, but entering STATE_NO_DATA later replaces it with the no-data image.
     */
    public void setImage(int img_resource) {
        errorImage.setBackgroundResource(img_resource);
    }

    /**
     * Entering STATE_ERROR or STATE_NO_DATA replaces this text.
     */
    public void setMessage(String msg) {
        errorText.setText(msg);
    }

    /**
     * Only stored here. It appears the next time STATE_NO_DATA is entered.
     */
    public void setNoDataContent(String noDataContent) {

        this.noDataContent = noDataContent;
    }

    public void setNoDataImage(int resld) {

        this.noDataImage = resld;
    }


    public void setOnLayoutClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // This keeps errorState consistent when the view is hidden directly or by the fade's end
        // callback. Other visibility values leave the state unchanged.
        if (visibility == GONE) {
            errorState = STATE_HIDE;
        }
        super.setVisibility(visibility);
    }

}
