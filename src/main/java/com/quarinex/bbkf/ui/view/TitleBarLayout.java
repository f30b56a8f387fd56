/*
 * Builds a title bar in code from five children: a full-bar background layer, a left icon slot, a
 * centered title and subtitle column, a right-aligned action row and a one-pixel bottom divider.
 * onMeasure fixes the height to the icon height plus vertical padding unless it is exact, and it
 * measures both side containers before it can size the title. The title gets an exact width of the
 * bar minus twice the wider side. Actions are views made by TitleBarAction and tagged with their
 * action, so removing, showing, hiding, finding and clicking all match children by tag equality.
 * The subtitle keeps an expanded flag that a click toggles. The view is repainted only when
 * updateSubtitle or refreshSubtitleState is called.
 */
package com.quarinex.bbkf.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.quarinex.bbkf.R;
import com.quarinex.component.view.font.TypeFaceTextView;

import app.util.ScreenUtils2;
import chat.ui.TitleBarAction;

import java.util.LinkedList;

/**
 * 标题栏.分三个区域：左侧图标、中间标题和右侧动作列表
 */

public class TitleBarLayout extends ViewGroup implements View.OnClickListener {

    public static final int TITLE_TEXT_COLOR = 0xff333333;
    /**
     * Drives the icon slot size, the default size of each action view and, through iconHeight, the
     * default bar height.
     */
    public static final int ICON_WIDTH_DP = 48;
    public static final int ICON_HEIGHT_DP = 48;
    public static final int TITLE_TEXT_SIZE_SP = 18;
    public static final int SUBTITLE_TEXT_SIZE_SP = 15;
    public static final int SUBTITLE_TEXT_COLOR = 0xff333333;
    /**
     * When true, the subtitle is GONE and ignores clicks and updates. The attribute defaults it to
     * true, but the one-argument constructor leaves it false, so the subtitle starts visible
     * there.
     */
    public boolean subtitleHidden;
    /**
     * Starts false, so the subtitle ignores clicks, updates and setSubtitleDrawable until
     * setSubtitleEnabled(true) is called.
     */
    public boolean subtitleEnabled;
    public Context context;
    public int screenWidth;
    /**
     * Pixel sizes from the dp constants, for example 48 dp at density 3 gives 144 px.
     */
    public int iconWidth;
    public int iconHeight;
    public int subtitleTextSize;
    public int subtitleTextColor;
    public Drawable subtitleUpIcon;
    public Drawable subtitleDownIcon;
    public String subtitleText;

    /**
     * onLayout spreads this layer across the whole bar, padding included. It is the layer that the
     * background and alpha setters change.
     */
    public LinearLayout leftContainer;
    public LinearLayout iconContainer;
    public ImageView iconView;
    public LinearLayout titleContainer;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout actionContainer;
    public View bottomDivider;

    /**
     * Each constructor funnels into initAttributes, which creates every child view, so no setter
     * may run before it.
     */
    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TitleBarLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * Attribute fields must be read before initViews, because the subtitle view copies its text,
     * size, color and visibility from them once at creation.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.titlebar_layout);
            subtitleHidden = typedArray.getBoolean(R.styleable.titlebar_layout_hide_subtitle, true);
            subtitleText = typedArray.getString(R.styleable.titlebar_layout_subtitle_text_content);
            // The fallback is 12 sp turned into pixels, so the later setTextSize call can use
            // COMPLEX_UNIT_PX for both the attribute and the default.
            subtitleTextSize = typedArray.getDimensionPixelOffset(R.styleable.titlebar_layout_subtitle_text_size, ScreenUtils2.spToPx(context, 12.0F));
            subtitleTextColor = typedArray.getColor(R.styleable.titlebar_layout_subtitle_text_color, getResources().getColor(R.color.kidim_999999));
            subtitleUpIcon = typedArray.getDrawable(R.styleable.titlebar_layout_subtitle_right_up_icon);
            subtitleDownIcon = typedArray.getDrawable(R.styleable.titlebar_layout_subtitle_right_down_icon);
            // Returns the TypedArray for reuse, so it must come after every read from it.
            typedArray.recycle();
        }
        initViews();
    }

    public void setTitleDrawable(Drawable drawable) {
        // The padding is 4 raw pixels, not dp, and the drawable sits to the right of the title
        // text.
        titleView.setCompoundDrawablePadding(4);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private View createActionView(TitleBarAction action) {
        // return the view for an action, tagged with the action
        View view = action.createView(getContext());
        // When createView returns null, the view gets no tag or listener, and addActionAt adds
        // nothing. The tag set here is what every lookup by action and onClick rely on.
        if (view != null) {
            view.setTag(action);
            view.setOnClickListener(this);
        }
        return view;
    }

    public void showSubtitle() {
        subtitleHidden = false;
        subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Repaints only the color and arrow from expanded and keeps the text. Expanded uses the
     * configured color and up icon. Collapsed uses the kidim_FF6EA2 color and down icon.
     */
    public void refreshSubtitleState() {
        if (subtitleHidden) {
            return;
        }
        if (!subtitleEnabled) {
            return;
        }
        subtitleView.setTextColor(expanded ? subtitleTextColor : getResources().getColor(R.color.kidim_FF6EA2));
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? subtitleUpIcon : subtitleDownIcon, null);
    }

    public void removeAction(TitleBarAction action) {
        int childCount = actionContainer.getChildCount();
        // Walks backward, so removing a child does not shift the indices still to visit. Every
        // child whose tag equals the action is removed, whereas showAction and hideAction stop at
        // the first match.
        for (int index = childCount - 1; index >= 0; index --) {
            View childView = actionContainer.getChildAt(index);
            if (childView != null) {
                Object tag = childView.getTag();
                if (tag instanceof TitleBarAction) {
                    if (tag.equals(action)) {
                        actionContainer.removeView(childView);
                    }
                }
            }
        }
    }

    public void removeActionAt(int index) {
        // The index counts only children of the action row, not the bar's own children.
        actionContainer.removeViewAt(index);
    }

    public void removeAllActions() {
        actionContainer.removeAllViews();
    }

    private void initViews() {
        // Views are added at the end of this method in drawing order, so leftContainer is drawn
        // first and sits beneath the icon, title and actions.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        iconWidth = dpToPx(ICON_WIDTH_DP);
        iconHeight = dpToPx(ICON_HEIGHT_DP);
        leftContainer = new LinearLayout(getContext());
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // These are this ViewGroup's plain LayoutParams. measureChild reads their wrap-content
        // width and match-parent height against the bar's specs.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);

        iconContainer = new LinearLayout(getContext());
        iconView = new ImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // The icon keeps a fixed iconWidth by iconHeight box, and ScaleType.CENTER draws the image
        // unscaled in its middle.
        LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(iconWidth, iconHeight);
        iconContainer.addView(iconView, iconParams);

        titleContainer = new LinearLayout(getContext());
        titleContainer.setGravity(Gravity.CENTER);
        titleContainer.setOrientation(LinearLayout.VERTICAL);

        //titleView
        titleView = new TypeFaceTextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        titleView.setTextColor(TITLE_TEXT_COLOR);
        titleView.setGravity(Gravity.CENTER);
        // One line with an end ellipsis, so a long title is cut to fit the exact width that
        // onMeasure gives the column.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        //subTitleView
        subtitleView = new TypeFaceTextView(getContext());
        subtitleView.setTextColor(subtitleTextColor);
        subtitleView.setText(subtitleText);
        // subtitleTextSize is 0 when there were no attributes. The fallback setTextSize(12) then
        // uses the default sp unit rather than pixels.
        if (subtitleTextSize > 0) {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        } else {
            subtitleView.setTextSize(12);
        }
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setMaxLines(1);
        subtitleView.setCompoundDrawablePadding(4);
        // The click only flips expanded and tells the listener. It changes nothing on screen, so
        // the listener or caller must then call updateSubtitle or refreshSubtitleState.
        subtitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subtitleHidden) {
                    return;
                }
                if (!subtitleEnabled) {
                    return;
                }
                expanded = !expanded;
                if (subtitleClickListener != null) {
                    subtitleClickListener.onExpandedChanged(expanded);
                }
            }
        });

        titleContainer.addView(titleView);
        titleContainer.addView(subtitleView);


        // After addView, LinearLayout has generated LinearLayout params for the child, so the cast
        // holds. Wrap width keeps each line centered by the vertical column's center gravity.
        LinearLayout.LayoutParams titleLp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (titleLp != null) {
            titleLp.width = LayoutParams.WRAP_CONTENT;
            titleView.setLayoutParams(titleLp);
        }

        LinearLayout.LayoutParams subTitleLp = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();

        if (subTitleLp != null) {
            // The gap under the title is 4 raw pixels.
            subTitleLp.topMargin = 4;
            subTitleLp.width = LayoutParams.WRAP_CONTENT;
            subtitleView.setLayoutParams(subTitleLp);
        }
        // Applies the initial hidden state from the attribute. Later changes go through
        // showSubtitle and hideSubtitle, not setSubtitleHidden.
        if (subtitleHidden) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }

        actionContainer = new LinearLayout(getContext());

        bottomDivider = new View(getContext());

        addView(leftContainer, leftParams);
        addView(iconContainer, params);
        addView(titleContainer, params);
        addView(actionContainer, params);
        // The divider is 1 px tall and full width, and it has no background until
        // setBottomDivideView gives it one.
        addView(bottomDivider, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void hideSubtitle() {
        subtitleHidden = true;
        subtitleView.setVisibility(View.GONE);
    }

    public View addAction(TitleBarAction action) {
        // Appending at the child count puts the new action last in the row, which is rightmost in
        // the default horizontal orientation.
        int index = actionContainer.getChildCount();
        return addActionAt(action, index);
    }

    public void showAction(TitleBarAction action) {
        int childCount = actionContainer.getChildCount();
        for (int index = 0; index < childCount; index ++) {
            View childView = actionContainer.getChildAt(index);
            if (childView != null) {
                Object tag = childView.getTag();
                if (tag instanceof TitleBarAction) {
                    if (tag.equals(action)) {
                        // Only the first child whose tag matches is shown.
                        childView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        }
    }

    public View addActionAt(TitleBarAction action, int index) {
        // 没有自定义LayoutParams时使用图标的宽高
        View actionView = createActionView(action);
        if (actionView != null) {
            ViewGroup.LayoutParams params = action.getActionLayoutParams();
            // With no custom params, an action gets an icon-sized square, for example 144 by 144
            // px at density 3.
            if (params == null) {
                params = new ViewGroup.LayoutParams(iconWidth, iconHeight);
            }
            // The index is a position within the action row, and the row renumbers the children
            // after it.
            actionContainer.addView(actionView, index, params);
        }
        return actionView;
    }

    public void addActions(ActionList actionList) {
        int count = actionList.size();
        for (int index = 0; index < count; index ++) {
            // Adds the actions in list order, each one after the last, so the first item ends up
            // leftmost.
            addAction(actionList.get(index));
        }
    }

    public View findActionView(TitleBarAction action) {
        // Searches the whole bar hierarchy by tag equality, not only the action row, and returns
        // the first match or null.
        return findViewWithTag(action);
    }

    public void hideAction(TitleBarAction action) {
        int childCount = actionContainer.getChildCount();
        for (int index = 0; index < childCount; index ++) {
            View childView = actionContainer.getChildAt(index);
            if (childView != null) {
                Object tag = childView.getTag();
                if (tag instanceof TitleBarAction) {
                    if (tag.equals(action)) {
                        // INVISIBLE keeps the slot's width, so the action row and the title width
                        // do not shift when an action is hidden.
                        childView.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only action views get this view as their click listener, so the tag is always a
        // TitleBarAction here. The clicked view is handed back to its action.
        TitleBarAction action = (TitleBarAction) view.getTag();
        action.bindView(view);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Covers the full measured size, including status-bar padding, so a background set on this
        // layer also reaches under the status bar.
        leftContainer.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // layout icon container
        iconContainer.layout(0, getPaddingTop(), iconContainer.getMeasuredWidth(), iconContainer.getMeasuredHeight() + getPaddingTop());
        // layout action container
        actionContainer.layout(getMeasuredWidth() - actionContainer.getMeasuredWidth(), getPaddingTop(), getMeasuredWidth(), actionContainer.getMeasuredHeight() + getPaddingTop());
        // layout title container, centered between the wider of the two side containers
        if (iconContainer.getMeasuredWidth() > actionContainer.getMeasuredWidth()) {
            // Both side margins use the wider container, so the title stays centered on the bar
            // even when one side is narrower. Its top follows the padding and its bottom reaches
            // the full height.
            titleContainer.layout(iconContainer.getMeasuredWidth(), getPaddingTop(), getMeasuredWidth() - iconContainer.getMeasuredWidth(), getMeasuredHeight());
        } else {
            titleContainer.layout(actionContainer.getMeasuredWidth(), getPaddingTop(), getMeasuredWidth() - actionContainer.getMeasuredWidth(), getMeasuredHeight());
        }
        // layout bottom divider
        bottomDivider.layout(0, getMeasuredHeight() - bottomDivider.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = 0;
        // A height that is not exact is replaced by icon height plus vertical padding. For
        // example, 144 px plus a 72 px status-bar top padding gives a 216 px bar.
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = iconHeight + getPaddingBottom() + getPaddingTop();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Both side containers are measured first because the title width is derived from their
        // measured widths.
        measureChild(iconContainer, widthMeasureSpec, heightMeasureSpec);
        measureChild(actionContainer, widthMeasureSpec, heightMeasureSpec);
        if (iconContainer.getMeasuredWidth() > actionContainer.getMeasuredWidth()) {
            // Reserves the wider side twice. For example, bar width 1080, icon 144 and two 144-px
            // actions (288): 1080 - 2 * 288 = 504 px for the title.
            int containerWidth = MeasureSpec.getSize(widthMeasureSpec) - iconContainer.getMeasuredWidth() * 2;
            titleContainer.measure(MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            // With no icon and three 144 px actions on a 1080 px bar, the title gets 1080 - 2 *
            // 432 = 216 px.
            int containerWidth = MeasureSpec.getSize(widthMeasureSpec) - actionContainer.getMeasuredWidth() * 2;
            titleContainer.measure(MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        measureChild(bottomDivider, widthMeasureSpec, heightMeasureSpec);
        // The width comes straight from the spec size whatever its mode, and the height is the
        // value chosen above.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
    }

    public void setBackgroundLayoutAlpha(float alpha) {
        // Alpha goes only to the background layer, so the icon, title and actions keep full
        // opacity.
        leftContainer.setAlpha(alpha);
    }

    public void setBottomDivideView(int resId) {
        bottomDivider.setBackgroundResource(resId);
        bottomDivider.setVisibility(View.VISIBLE);
    }

    public TitleBarLayout setLeftBackgroundColor(@ColorInt int color) {
        leftContainer.setBackgroundColor(color);
        return this;
    }

    public TitleBarLayout setLeftBackgroundDrawable(Drawable bg) {
        leftContainer.setBackground(bg);
        return this;
    }

    /**
     * A non-null view replaces the title and subtitle in the column. The title and subtitle
     * setters then change views that are no longer shown, and null leaves the column as it is.
     */
    public TitleBarLayout setCenterView(View view) {
        // center view实现
        if (view != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(view);
        }
        return this;
    }

    public TitleBarLayout setStatusBarPadding(boolean isPadding) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return this;
        }
        // Sets the top padding to the status bar height and clears the other three sides.
        // onMeasure and onLayout then shift the content down by that top padding.
        if (isPadding) {
            int statusBarHeight = getStatusBarHeight(getContext());
            setPadding(0, statusBarHeight, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
        requestLayout();
        return this;
    }

    public TitleBarLayout setIconResource(int icon) {
        iconView.setImageResource(icon);
        return this;
    }

    public TitleBarLayout setIconVisibility(int visibility) {
        // This changes only the ImageView. With GONE, the wrapping container can measure narrower,
        // which can widen the title column when the icon is the wider side.
        iconView.setVisibility(visibility);
        return this;
    }

    public TitleBarLayout setIconClickListener(OnClickListener listener) {
        iconView.setOnClickListener(listener);
        return this;
    }

    public TitleBarLayout setTitleRes(int titleRes) {
        String title = getResources().getString(titleRes);
        titleView.setText(title);
        return this;
    }

    public TitleBarLayout setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TitleBarLayout setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
        return this;
    }

    public void setSubtitleRes(int textId) {
        // The subtitle text setters leave the color and arrow untouched, except
        // setSubtitleTextAndColor.
        subtitleView.setText(textId);
    }

    public void setSubtitle(CharSequence text) {
        subtitleView.setText(text);
    }

    public void setSubtitleText(String text) {
        subtitleView.setText(text);
    }

    public void setSubtitleTextAndColor(String text, @ColorInt int color) {
        setSubtitleText(text);
        subtitleView.setTextColor(color);
    }

    public void disableSubtitle() {
        // Stops toggles and updates and removes the arrow, but leaves the subtitle visible with
        // its current text.
        subtitleEnabled = false;
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void updateSubtitle() {
        if (subtitleHidden) {
            return;
        }
        if (!subtitleEnabled) {
            return;
        }
        // Expanded shows the im_collapse string and collapsed shows the im_expansion string, with
        // the same color and arrow rules as refreshSubtitleState.
        setSubtitleRes(expanded ? R.string.im_collapse : R.string.im_expansion);
        subtitleView.setTextColor(expanded ? subtitleTextColor : getResources().getColor(R.color.kidim_FF6EA2));
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? subtitleUpIcon : subtitleDownIcon, null);
    }

    /**
     * Convert DP (density independent unit) to PX (pixel unit)
     *
     * @param dpInPixels the value in dp
     * @return the pixel as integer.
     */
    public static int dpToPx(final int dpInPixels) {
        // Uses the system display density rather than this view's context, and the + 0.5 rounds to
        // nearest. For example, 48 dp at density 1.33 gives 63.84 + 0.5, which is 64.
        return (int) (dpInPixels * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public OnSubtitleClickListener subtitleClickListener;

    /**
     * Get the system status bar height
     *
     * @param context the context
     * @return status bar height, or 0 if not found
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the platform dimen up by name. The result stays 0 when the identifier is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    public void setTitleBarSubtitleClickListener(OnSubtitleClickListener listener) {
        this.subtitleClickListener = listener;
    }

    public interface OnSubtitleClickListener {
        void onExpandedChanged(boolean expanded);
    }

    /**
     * Starts true, so the first click collapses.
     */
    public boolean expanded = true;

    public void setSubtitleDrawable(Drawable drawable) {
        // Ignored for a null drawable or while the subtitle is disabled.
        if (drawable == null) {
            return;
        }
        if (!subtitleEnabled) {
            return;
        }
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setExpanded(boolean expanded) {
        // This setter and the two below only store flags. They neither repaint nor change
        // visibility, so follow them with updateSubtitle, showSubtitle or hideSubtitle as needed.
        this.expanded = expanded;
    }

    public void setSubtitleEnabled(boolean subtitleEnabled) {
        this.subtitleEnabled = subtitleEnabled;
    }

    public void setSubtitleHidden(boolean subtitleHidden) {
        this.subtitleHidden = subtitleHidden;
    }

    // action list
    public static class ActionList extends LinkedList<TitleBarAction> {

    }
}
