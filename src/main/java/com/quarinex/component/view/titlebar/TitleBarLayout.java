package com.quarinex.component.view.titlebar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The screens' title bar: a navigation icon (and an optional close button) on the left, the title
 * in the middle and the actions on the right. The navigation icon and close button stay hidden
 * until an icon or a click listener is set for them.
 */
public class TitleBarLayout extends FrameLayout {

    public static final int DEFAULT_HEIGHT_DP = 48;
    public static final int TITLE_TEXT_SIZE_SP = 18;

    /**
     * An item on the right of the bar: it makes its own view, and a click on that view performs it.
     */
    public interface Action {
        View createView(ViewGroup parent);

        void performAction(View view);
    }

    public LinearLayout leftLayout;
    public ImageView navigationView;
    public TextView closeView;
    public TextView titleView;
    public LinearLayout rightLayout;
    public final Map<Action, View> actionViews = new LinkedHashMap<>();

    public TitleBarLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private void initViews(Context context) {
        int barHeight = dp(DEFAULT_HEIGHT_DP);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is centred on the whole bar; the side margins keep it clear of the icons.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER);
        titleParams.leftMargin = barHeight * 2;
        titleParams.rightMargin = barHeight * 2;
        addView(titleView, titleParams);

        leftLayout = new LinearLayout(context);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        navigationView = new ImageView(context);
        navigationView.setScaleType(ImageView.ScaleType.CENTER);
        navigationView.setVisibility(GONE);
        leftLayout.addView(navigationView, new LinearLayout.LayoutParams(barHeight, barHeight));
        closeView = new TextView(context);
        closeView.setText("关闭");
        closeView.setGravity(Gravity.CENTER);
        closeView.setTextColor(Color.parseColor("#333333"));
        closeView.setVisibility(GONE);
        leftLayout.addView(closeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.START | Gravity.CENTER_VERTICAL));

        rightLayout = new LinearLayout(context);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public TitleBarLayout setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBarLayout setTitle(int resId) {
        titleView.setText(resId);
        return this;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleBarLayout setTitleTextColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public TitleBarLayout setNavigationIcon(int resId) {
        navigationView.setImageResource(resId);
        navigationView.setVisibility(VISIBLE);
        return this;
    }

    public TitleBarLayout setNavigationOnClickListener(OnClickListener listener) {
        navigationView.setOnClickListener(listener);
        navigationView.setVisibility(listener != null ? VISIBLE : GONE);
        return this;
    }

    /**
     * Shows the close button next to the navigation icon; a null listener hides it again.
     */
    public TitleBarLayout setCloseOnClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
        closeView.setVisibility(listener != null ? VISIBLE : GONE);
        return this;
    }

    /**
     * Adds the action at the right end of the bar and returns its view (null when it makes none).
     * Adding an action that is already on the bar replaces its view.
     */
    public View addAction(final Action action) {
        removeAction(action);
        View view = action.createView(rightLayout);
        if (view == null) {
            return null;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        rightLayout.addView(view, params);
        actionViews.put(action, view);
        return view;
    }

    public View addRightAction(Action action) {
        return addAction(action);
    }

    /**
     * The view made for an action on this bar, or null when it is not on the bar.
     */
    public View getActionView(Action action) {
        return actionViews.get(action);
    }

    public void removeAction(Action action) {
        View view = actionViews.remove(action);
        if (view != null) {
            rightLayout.removeView(view);
        }
    }

    public void removeAllActions() {
        actionViews.clear();
        rightLayout.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height the bar is one row high plus its top padding (the status bar).
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(DEFAULT_HEIGHT_DP) + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
