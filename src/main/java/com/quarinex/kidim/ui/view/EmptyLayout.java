/*
 * A full-size overlay that shows one of several states over other content: a loading spinner, a
 * load-error message, a no-data image and text, or an embedded KWIMEmptyViewForRM panel.
 * setErrorType is the single entry point and records the chosen code in errorState. The
 * setVisibility override resets that code to ERROR_HIDE whenever the view becomes GONE, so the
 * fade-out of the hide state and any external hide keep the two in step. The no-data image and
 * text are only stored by their setters and are applied when ERROR_CONTENT is next entered. Taps
 * on the inner content area are forwarded to the listener given to setOnLayoutClickListener.
 */
package com.quarinex.kidim.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinex.kidim.R;

public class EmptyLayout extends FrameLayout {

    /**
     * State codes for setErrorType; a value outside these five is still stored in errorState but
     * changes no view.
     */
    public static final int ERROR_LOAD_ERROR = 1;
    public static final int ERROR_LOADING = 2;
    public static final int ERROR_CONTENT = 3;
    public static final int ERROR_HIDE = 4;
    public static final int ERROR_RM_MAP = 5;

    public ImageView errorImage;
    public TextView errorText;
    public ProgressBar progressBar;
    public OnClickListener l;
    /**
     * Starts as hidden and is forced back to hidden by setVisibility(GONE).
     */
    public int errorState = ERROR_HIDE;
    public LinearLayout contentLayout;
    public final Context context;
    /**
     * Zero or negative selects the default no-data drawable in updateNoDataImage.
     */
    public int noDataImageRes;
    /**
     * Must not be null, because updateNoDataContent calls equals on it; the empty string selects
     * the default no-data text.
     */
    public String noDataContent = "";

    public boolean enabled = false;

    public KWIMEmptyViewForRM emptyViewForRM;

    /**
     * Scales by display density and adds 0.5 before truncating, which rounds to the nearest pixel:
     * 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Being clickable makes the overlay consume touches so they do not reach views beneath it.
     * View.inflate attaches the layout to this view, so the lookups below search its new children.
     */
    private void initView() {
        setClickable(true);
        setBackgroundResource(R.color.main_bg_color);
        View view = View.inflate(context, R.layout.view_error_layout, this);

        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        errorImage = (ImageView) view.findViewById(R.id.img_error_layout);
        errorText = (TextView) view.findViewById(R.id.tv_error_layout);
        progressBar = (ProgressBar) view.findViewById(R.id.animProgress);
        emptyViewForRM = (KWIMEmptyViewForRM)view.findViewById(R.id.empty_for_rm);

        // The field l is read at click time, so the listener may be set at any point after
        // construction; while it is null, taps do nothing.
        contentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(v);
                }
            }
        });
    }

    public void hide() {
        setErrorType(ERROR_HIDE);
    }

    /**
     * The drawable is applied as the background, the same way setImage does it.
     */
    public void updateNoDataImage() {
        if (noDataImageRes > 0) {
            errorImage.setBackgroundResource(noDataImageRes);
        } else {
            errorImage.setBackgroundResource(R.drawable.im_no_data_icon);
        }
    }

    public void updateNoDataContent() {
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
        return errorState == ERROR_HIDE;
    }

    public boolean isLoadError() {
        return errorState == ERROR_LOAD_ERROR;
    }

    public boolean isLoading() {
        return errorState == ERROR_LOADING;
    }

    public void setContentClickable(boolean clickable) {
        this.contentLayout.setClickable(clickable);
    }

    /**
     * Only Gravity.TOP is handled specially; every other value centres the content and clears the
     * top margin. The cast relies on contentLayout being a direct child of this FrameLayout.
     */
    public void setContentGravity(int gravity) {


        if (gravity == Gravity.TOP) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // For example, at density 3 the 100 dp offset becomes 300 px.
            layoutParams.topMargin = dp2px(context, 100);
            contentLayout.setLayoutParams(layoutParams);
        } else {

            FrameLayout.LayoutParams layoutParams = (LayoutParams) contentLayout.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.topMargin = 0;
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    public void setErrorType(int i) {
        // Stops any fade-out that is still running before the new state is applied. Its end
        // listener sets GONE, which marks the state hidden, so the new state is stored after it.
        this.animate().cancel();
        errorState = i;
        // Each visible state sets every child's visibility explicitly, so the outcome does not
        // depend on the previous state.
        switch (i) {
            case ERROR_HIDE:
                // After the 300 ms fade the end listener sets GONE and restores full opacity, so
                // the next visible state is not drawn transparent.
                if (this.getVisibility() != View.GONE) {
                    this.animate().alpha(0.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(GONE);
                            setAlpha(1.0f);
                        }
                    }).start();
                }
                break;
            case ERROR_LOAD_ERROR:
                // This fixed message replaces any text set with setMessage.
                errorText.setText(R.string.im_error_view_load_error_click_to_refresh);
                this.setVisibility(View.VISIBLE);
                emptyViewForRM.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case ERROR_LOADING:
                this.setVisibility(View.VISIBLE);
                emptyViewForRM.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                break;
            case ERROR_CONTENT:
                this.setVisibility(View.VISIBLE);
                emptyViewForRM.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The stored no-data values are applied on each entry into this state, overwriting
                // anything set with setImage or setMessage.
                updateNoDataImage();
                updateNoDataContent();
                break;
            case ERROR_RM_MAP:
                // This state does not change this view's own visibility, so it shows only if the
                // overlay is already visible. The load error, loading and content states set
                // contentLayout back to VISIBLE.
                contentLayout.setVisibility(GONE);
                emptyViewForRM.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Takes effect immediately, but entering ERROR_CONTENT again replaces it with the stored
     * no-data image.
     */
    public void setImage(int imageResource) {
        errorImage.setBackgroundResource(imageResource);
    }

    public void setMessage(String message) {
        errorText.setText(message);
    }

    /**
     * Stored only; shown the next time ERROR_CONTENT is set.
     */
    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void setNoDataImage(int noDataImageRes) {
        this.noDataImageRes = noDataImageRes;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.l = listener;
    }

    /**
     * Only GONE resets the state; VISIBLE and INVISIBLE leave errorState as it is.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            errorState = ERROR_HIDE;
        }
        super.setVisibility(visibility);
    }
}
