/*
 * Builds a custom title bar: the constructors read the subtitle attributes and then create five
 * children, a full-size background, a left icon group, a centre column holding title and subtitle,
 * a right group of actions and a bottom divider. onMeasure and onLayout place the side groups at
 * the edges and keep the centre column centred. Each action view is tagged with its ActionItem,
 * and that tag is how actions are later found, shown, hidden, removed and clicked. The subtitle
 * state (hideSubtitle, subtitleEnabled, expanded) is shared by the click handler and the refresh
 * methods; a tap only flips expanded and calls the listener, so the text and icon change only when
 * updateSubtitleText or refreshSubtitleIcon is called.
 */
package com.quarinex.kidim.ui.view;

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

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.kidim.R;

import java.util.LinkedList;

import density.DensityUtil;
import action.ActionItem;

public class TitleBarLayout extends ViewGroup implements View.OnClickListener {

    public static final int DEFAULT_TEXT_SIZE_SP = 15;
    public static final int TITLE_TEXT_SIZE_SP = 18;
    public static final int DEFAULT_ACTION_WIDTH = 48;
    public static final int DEFAULT_ACTION_HEIGHT = 48;
    public static final int DEFAULT_TITLE_TEXT_COLOR = 0xff333333;
    public static final int DEFAULT_TITLE_COLOR = 0xff333333;

    /**
     * Scales by the system display density, not this view's context, and adds 0.5 before
     * truncating to round to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23.
     */
    public static int dp(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name; when no such resource exists the id is 0 and
        // the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * A named list type so that addActions can take a batch of items in order.
     */
    public static class ActionList extends LinkedList<ActionItem> {
    }

    /**
     * Laid out over the whole bar, status bar padding included, so its colour, drawable and alpha
     * also cover the padded area.
     */
    public LinearLayout backgroundLayout;
    public LinearLayout leftLayout;
    public ImageView leftIcon;
    public LinearLayout centerLayout;
    public LinearLayout rightLayout;
    public TextView titleView;
    public TextView subtitleView;
    public String subtitleText;
    public int subtitleTextSize;
    public Context context;
    public boolean hideSubtitle;
    public boolean subtitleEnabled;
    public Drawable subtitleUpIcon;
    public Drawable subtitleDownIcon;
    public int subtitleColor;
    /**
     * Starts true; each accepted subtitle tap flips it, and the refresh methods choose text,
     * colour and icon from it.
     */
    public boolean expanded = true;
    public int screenWidth;
    public int actionWidth;
    public int actionHeight;
    public View bottomDivider;
    public OnSubtitleClickListener subtitleClickListener;

    public TitleBarLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Attributes must be read before initViews, which copies the subtitle colour, text and size
     * into the subtitle view. Without attributes the fields keep Java defaults, so hideSubtitle is
     * false and subtitleTextSize is 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.titlebar_layout);
            hideSubtitle = ta.getBoolean(R.styleable.titlebar_layout_hide_subtitle, true);
            subtitleText = ta.getString(R.styleable.titlebar_layout_subtitle_text_content);
            // The attribute is read in pixels, with 12 dp converted to pixels as the default.
            subtitleTextSize = ta.getDimensionPixelOffset(R.styleable.titlebar_layout_subtitle_text_size, DensityUtil.dpToPx(context, 12f));
            subtitleColor = ta.getColor(R.styleable.titlebar_layout_subtitle_text_color, getResources().getColor(R.color.kidim_999999));
            subtitleUpIcon = ta.getDrawable(R.styleable.titlebar_layout_subtitle_right_up_icon);
            subtitleDownIcon = ta.getDrawable(R.styleable.titlebar_layout_subtitle_right_down_icon);
            ta.recycle();
        }
        initViews();
    }

    /**
     * The tag links the view back to its item for removeAction, showAction, hideAction,
     * findActionView and onClick. When the item builds no view, null is returned and nothing is
     * tagged.
     */
    private View createActionView(ActionItem ai) {
        View v = ai.createView(getContext());
        if (v != null) {
            v.setTag(ai);
            v.setOnClickListener(this);
        }
        return v;
    }

    private void initViews() {
        screenWidth=getResources().getDisplayMetrics().widthPixels;
        actionWidth = dp(DEFAULT_ACTION_WIDTH);
        actionHeight = dp(DEFAULT_ACTION_HEIGHT);
        backgroundLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // One params object is shared by the left, centre and right groups: wrap width, full
        // height. measureChild reads these, so each side group is as tall as the bar minus its
        // vertical padding.
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        leftLayout = new LinearLayout(getContext());
        leftIcon = new ImageView(getContext());
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        // The icon sits in a fixed 48 by 48 dp box, and the CENTER scale type draws the image
        // unscaled in the middle of it.
        leftLayout.addView(leftIcon, new LinearLayout.LayoutParams(actionWidth, actionHeight));

        centerLayout = new LinearLayout(getContext());
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TypeFaceTextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        titleView.setTextColor(DEFAULT_TITLE_TEXT_COLOR);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        subtitleView = new TypeFaceTextView(getContext());
        subtitleView.setTextColor(subtitleColor);
        subtitleView.setText(subtitleText);
        // A positive size from the attributes is applied as pixels; otherwise setTextSize(float)
        // applies 12 in sp units.
        if (subtitleTextSize > 0) {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        } else {
            subtitleView.setTextSize(12);
        }
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setMaxLines(1);
        subtitleView.setCompoundDrawablePadding(4);
        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only while the subtitle is shown and enabled. The flag flips and the
                // listener gets the new value, but no text or icon changes here.
                if (!hideSubtitle && subtitleEnabled) {
                    expanded = !expanded;

                    if (subtitleClickListener != null) {
                        subtitleClickListener.onSubtitleClick(expanded);
                    }
                }
            }
        });
        centerLayout.addView(titleView);
        centerLayout.addView(subtitleView);
        // After addView the views carry default LinearLayout params, which fill the column width;
        // setting wrap width lets the column's centre gravity centre each line.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (lp1 != null) {
            lp1.width = LayoutParams.WRAP_CONTENT;
            titleView.setLayoutParams(lp1);
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) subtitleView.getLayoutParams();
        if (lp != null) {
            // Margins and drawable padding here are raw pixels, not dp.
            lp.topMargin = 4;
            lp.width = LayoutParams.WRAP_CONTENT;
            subtitleView.setLayoutParams(lp);
        }
        subtitleView.setVisibility(hideSubtitle ? GONE : VISIBLE);
        rightLayout = new LinearLayout(getContext());
        bottomDivider = new View(getContext());
        // Children draw in the order added, so the background goes first to sit behind the groups
        // and the divider goes last to sit above them.
        addView(backgroundLayout, params);
        addView(leftLayout, actionParams);
        addView(centerLayout, actionParams);
        addView(rightLayout, actionParams);
        // A full-width line one pixel high; it shows nothing until setBottomDivideView gives it a
        // background.
        addView(bottomDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftBackImage(int resId) {
        leftIcon.setImageResource(resId);
    }

    public void setTitleDrawable(Drawable titleDrawable) {
        titleView.setCompoundDrawablePadding(4);
        // Places the drawable to the right of the title text at its intrinsic size.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, titleDrawable, null);
    }

    public void showSubtitle() {
        hideSubtitle = false;
        subtitleView.setVisibility(VISIBLE);
    }

    public void refreshSubtitleIcon() {
        // Does nothing while the subtitle is hidden or disabled. Expanded uses the configured
        // colour and the up icon; collapsed uses a colour resource and the down icon.
        if (hideSubtitle || !subtitleEnabled) {
            return;
        }
        subtitleView.setTextColor(expanded ? subtitleColor : getResources().getColor(R.color.kidim_FF6EA2));
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? subtitleUpIcon : subtitleDownIcon, null);
    }

    public void removeAction(ActionItem action) {
        int childCount = rightLayout.getChildCount();
        // Walking from the last child back keeps indices of unvisited children stable as views are
        // removed. Every child whose item equals the argument is removed, unlike showAction and
        // hideAction, which stop at the first match.
        for (int z = childCount - 1; z >= 0; z--) {
            View v = rightLayout.getChildAt(z);
            if (v != null) {
                Object tagObj = v.getTag();
                if (tagObj instanceof ActionItem) {
                    ActionItem ai = (ActionItem) tagObj;
                    if (ai.equals(action)) {
                        rightLayout.removeView(v);
                    }
                }
            }
        }
    }

    public void removeActionAt(int index) {
        // The index counts all children of the right group, hidden actions included.
        rightLayout.removeViewAt(index);
    }

    public void removeAllActions() {
        rightLayout.removeAllViews();
    }

    public TitleBarLayout setBackgroundLayoutColor(@ColorInt int color) {
        backgroundLayout.setBackgroundColor(color);
        return this;
    }

    public TitleBarLayout setBackgroundLayoutDrawable(Drawable bg) {
        backgroundLayout.setBackground(bg);
        return this;
    }

    public TitleBarLayout setCenterView(View centerView) {
        // A null view leaves the title and subtitle in place. Otherwise both are removed from the
        // column, so later title and subtitle setters change views that are no longer shown.
        if (centerView != null) {
            centerLayout.removeAllViews();
            centerLayout.addView(centerView);
        }
        return this;
    }

    public TitleBarLayout setStatusBarPadded(boolean padded) {
        // Below KitKat the padding is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return this;
        }

        if (padded) {
            // The top padding raises the measured height when the height is not fixed, and the
            // groups are laid out below it while the background still starts at 0.
            setPadding(0, getStatusBarHeight(getContext()), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }

        requestLayout();
        return this;
    }

    public TitleBarLayout setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        return this;
    }

    public TitleBarLayout setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
        return this;
    }

    public TitleBarLayout setLeftIconClickListener(OnClickListener l) {
        leftIcon.setOnClickListener(l);
        return this;
    }

    public TitleBarLayout setTitleRes(int resId) {
        titleView.setText(getResources().getString(resId));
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

    public void showAction(ActionItem action) {
        int childCount = rightLayout.getChildCount();
        for (int z = 0; z < childCount; z++) {
            View v = rightLayout.getChildAt(z);
            if (v != null) {
                Object tagObj = v.getTag();
                if (tagObj instanceof ActionItem) {
                    ActionItem ai = (ActionItem) tagObj;
                    if (ai.equals(action)) {
                        // Only the first matching child is made visible.
                        v.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Add an action to the title bar at the far right
     */
    public View addAction(ActionItem action) {
        // Using the current child count as the index appends the action at the far right.
        return addActionAt(action, rightLayout.getChildCount());
    }

    public View addActionAt(ActionItem action, int index) {
        View v = createActionView(action);
        if (v != null) {
            // The item's own params win; otherwise the action gets the default 48 by 48 dp box.
            // The view returned is null when the item builds none.
            ViewGroup.LayoutParams params = action.getActionLayoutParams();
            if (params == null) {
                params = new LayoutParams(actionWidth, actionHeight);
            }
            rightLayout.addView(v, index, params);
        }
        return v;
    }

    /**
     * Add an action list to the title bar at right
     */
    public void addActions(ActionList actions) {
        int count = actions.size();
        // Each item is appended in list order, so the first item in the list ends up leftmost.
        for (int i = 0; i < count; i++) {
            addAction(actions.get(i));
        }
    }

    public View findActionView(ActionItem action) {
        // findViewWithTag compares tags with equals and searches this whole view tree, not just
        // the right group.
        return this.findViewWithTag(action);
    }

    public void hideAction(ActionItem action) {
        int childCount = rightLayout.getChildCount();

        for (int z = 0; z < childCount; z++) {
            View v = rightLayout.getChildAt(z);
            if (v != null) {
                Object tagObj = v.getTag();
                if (tagObj instanceof ActionItem) {
                    ActionItem ai = (ActionItem) tagObj;
                    if (ai.equals(action)) {
                        v.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This listener is set only in createActionView, so every view reaching here carries an
        // ActionItem tag.
        ActionItem ai = (ActionItem) v.getTag();
        ai.onClick(v);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        backgroundLayout.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Side groups start below the top padding and keep their measured sizes, pinned to the
        // left and right edges.
        leftLayout.layout(0, getPaddingTop(), leftLayout.getMeasuredWidth(), leftLayout.getMeasuredHeight() + getPaddingTop());
        rightLayout.layout(getMeasuredWidth() - rightLayout.getMeasuredWidth(), getPaddingTop(), getMeasuredWidth(), rightLayout.getMeasuredHeight() + getPaddingTop());

        // The title area leaves the width of the wider side group on both sides, so it stays
        // centred in the bar. With bar width 1080, left 144 and right 288, it spans 288 to 792.
        if (leftLayout.getMeasuredWidth() > rightLayout.getMeasuredWidth()) {
            centerLayout.layout(leftLayout.getMeasuredWidth(), getPaddingTop(), getMeasuredWidth() - leftLayout.getMeasuredWidth(),
                    getMeasuredHeight());
        } else {
            centerLayout.layout(rightLayout.getMeasuredWidth(), getPaddingTop(), getMeasuredWidth() - rightLayout.getMeasuredWidth(),
                    getMeasuredHeight());
        }

        // The divider's bottom edge is the bar's bottom edge; its height comes from onMeasure,
        // which is 1 pixel from its params.
        bottomDivider.layout(0, getMeasuredHeight() - bottomDivider.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        // A height that is not exact becomes 48 dp plus vertical padding, then is forced exact for
        // the children: at density 3 with a 72 px top padding, 144 + 72 = 216.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = actionHeight + getPaddingBottom() + getPaddingTop();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // The side groups are measured first because the centre width is derived from the wider of
        // them.
        measureChild(leftLayout, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightLayout, widthMeasureSpec, heightMeasureSpec);

        // This must match the bounds chosen in onLayout. The width is the bar width minus twice the
        // wider side: 1080 - 2 * 288 = 504.
        if (leftLayout.getMeasuredWidth() > rightLayout.getMeasuredWidth()) {
            centerLayout.measure(
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - leftLayout.getMeasuredWidth() * 2, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            centerLayout.measure(
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - rightLayout.getMeasuredWidth() * 2, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }

        measureChild(bottomDivider, widthMeasureSpec, heightMeasureSpec);

        // The width is taken from the spec size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public void hideSubtitle() {
        hideSubtitle = true;
        // GONE frees the subtitle's space, so the title alone is centred vertically.
        subtitleView.setVisibility(GONE);
    }

    /**
     * Clears the icon. While disabled, taps are ignored and both refresh methods return early.
     */
    public void disableSubtitle() {
        subtitleEnabled = false;
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void updateSubtitleText() {
        if (hideSubtitle || !subtitleEnabled) {
            return;
        }
        // Picks the string resource from expanded, then applies the same colour and icon choice as
        // refreshSubtitleIcon.
        setSubtitleRes(expanded ? R.string.im_collapse : R.string.im_expansion);
        subtitleView.setTextColor(expanded ? subtitleColor : getResources().getColor(R.color.kidim_FF6EA2));
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, expanded ? subtitleUpIcon : subtitleDownIcon, null);
    }

    public void setHideSubtitle(boolean hide) {
        // Sets only the flag; the subtitle's visibility is unchanged, unlike showSubtitle and
        // hideSubtitle.
        this.hideSubtitle = hide;
    }

    public void setBackgroundLayoutAlpha(float alpha) {
        backgroundLayout.setAlpha(alpha);
    }

    public void setBottomDivideView(int bgRes) {
        bottomDivider.setBackgroundResource(bgRes);
        // Made visible here so a divider given a background always shows.
        bottomDivider.setVisibility(VISIBLE);
    }

    public void setTitleBarSubtitleClickListener(OnSubtitleClickListener listener) {
        this.subtitleClickListener = listener;
    }

    public void setSubtitleRes(int resid) {
        subtitleView.setText(resid);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setSubtitleText(String text) {
        subtitleView.setText(text);
    }

    public void setSubtitleTextColor(String text, @ColorInt int color) {
        setSubtitleText(text);
        subtitleView.setTextColor(color);
    }

    public void setExpanded(boolean expand) {
        // Sets only the state; call updateSubtitleText or refreshSubtitleIcon to redraw.
        this.expanded = expand;
    }

    public void setSubtitleIcon(Drawable drawable) {
        // Ignored for a null drawable or a disabled subtitle; a hidden subtitle still accepts it.
        if (drawable == null) {
            return;
        }
        if (!subtitleEnabled) {
            return;
        }
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setSubtitleEnabled(boolean enabled) {
        // Sets only the flag; the subtitle click handler and both refresh methods read it.
        this.subtitleEnabled = enabled;
    }

    public interface OnSubtitleClickListener {
        /**
         * Receives the value of expanded after the tap has flipped it.
         */
        void onSubtitleClick(boolean isExpanded);
    }
}
