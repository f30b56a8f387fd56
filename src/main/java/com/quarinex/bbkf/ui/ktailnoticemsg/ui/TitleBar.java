/*
 * A custom title bar widget that inflates its own layout into itself at a fixed height of 46dp and
 * keeps its child views in public fields. Its setters and getters then act on those cached
 * children, and most skip quietly when a child is null. A click on the left action goes to
 * onClick, which forwards to OnBackListener only while that icon is visible. The int overloads
 * resolve a resource id through the stored context and delegate to the String versions, several of
 * which ignore empty text and so cannot clear existing text.
 */
package com.quarinex.bbkf.ui.ktailnoticemsg.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.bbkf.R;

import app.util.ScreenUtils2;

public class TitleBar extends LinearLayout implements View.OnClickListener {

    /**
     * Stored from the constructor and used to resolve string and color resources.
     */
    public Context context;

    /**
     * Set through setOnBackListener and invoked only from onClick.
     */
    public OnBackListener backListener;
    public ImageView leftCancelLayout;
    public TextView leftTextLayout;
    public TextView titleText;
    public TextView subTitleText;
    public ImageView leftAction;
    public ImageView rightAction;
    public TextView rightTextLayout;
    public TextView rightExtraTextLayout;
    public View bottomLineView;
    public RelativeLayout titleBarView;
    public View contentLayout;

    /**
     * This is the only constructor, so every instance needs an AttributeSet argument, which may be
     * null.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        // A null context skips inflation and leaves every child field null; the null-checked
        // setters then do nothing.
        if (context == null) {
            return;
        }
        // Inflated with no parent and then added with MATCH_PARENT width and a height of 46dp in
        // pixels, so the findViewById calls below search that subtree.
        View view = LinearLayout.inflate(context, R.layout.bbkf_kidim_title_bar, null);
        this.addView(view, LayoutParams.MATCH_PARENT, ScreenUtils2.dpToPx(this.context, 46.0F));
        titleBarView = (RelativeLayout) findViewById(R.id.title_bar_view);
        titleText = (TextView) findViewById(R.id.title);
        subTitleText = (TextView) findViewById(R.id.second_title);
        leftAction = (ImageView) findViewById(R.id.title_left_action);
        leftCancelLayout = (ImageView) findViewById(R.id.title_left_cancel);
        // Only the left action routes clicks to this class; the other children get listeners
        // through their setters.
        leftAction.setOnClickListener(this);
        leftTextLayout = (TextView) findViewById(R.id.title_left_textview);
        rightAction = (ImageView) findViewById(R.id.title_right_action);
        rightTextLayout = (TextView) findViewById(R.id.title_right_textview);
        rightExtraTextLayout = (TextView) findViewById(R.id.title_right_textview1);
        bottomLineView = findViewById(R.id.title_bottom_line);
        contentLayout = findViewById(R.id.title_content_layout);
    }

    @Override
    public void onClick(View v) {
        // A hidden left action never triggers back, even if a listener is set.
        if (v == leftAction) {
            if (backListener != null && leftAction != null && leftAction.getVisibility() == VISIBLE) {
                backListener.onBack();
            }
        }
    }

    public void setBackgroudRes(int res) {
        if (titleBarView != null) {
            // res is a color resource id. setBackgroundColor below takes a color value instead,
            // and it colors the inner titleBarView rather than the bar itself.
            titleBarView.setBackgroundColor(context.getResources().getColor(res));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Unlike setBackgroudRes, there is no null check on titleBarView here.
        titleBarView.setBackgroundColor(color);
    }

    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * 设置底部线条的颜色
     *
     * @param color
     */
    public void setBottomLineColor(int color) {
        bottomLineView.setBackgroundColor(color);
    }

    /**
     * 设置底部线条的Visibility
     *
     * @param visibility
     */
    public void setBottomLineVisibility(int visibility) {
        if (bottomLineView != null) {
            bottomLineView.setVisibility(visibility);
        }
    }

    public void setTitleLeftDraw(Drawable left) {
        // A null drawable is ignored, so this cannot remove an existing left icon.
        if (titleText != null && left != null) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
        }
    }

    /**
     * 标题栏左边文本的Visibility
     *
     * @param visibility
     */
    public void setLeftTvVisibility(int visibility) {
        if (leftTextLayout != null) {
            leftTextLayout.setVisibility(visibility);
        }
    }

    /**
     * 标题栏左边按钮文本 TextView
     *
     * @param resId
     */
    public void setLeftTvText(int resId) {
        if (leftTextLayout != null) {
            leftTextLayout.setText(resId);
        }
    }

    /**
     * 标题栏左边按钮文本 TextView
     *
     * @param text
     */
    public void setLeftTvText(String text) {
        if (leftTextLayout != null) {
            leftTextLayout.setText(text);
        }
    }

    public TextView getLeftTv() {
        return leftTextLayout;
    }

    public TextView getRightTv() {
        return rightTextLayout;
    }

    /**
     * 设置标题栏文本
     *
     * @param resId
     */
    public void setTitleStr(int resId) {
        setTitleStr(context.getString(resId));
    }

    /**
     * 设置标题栏文本
     *
     * @param text
     */
    public void setTitleStr(String text) {
        // Applies even empty text, so this is the way to clear the title; setTitleText keeps the
        // old title on empty input.
        titleText.setText(text);
    }

    public void setTitleText(int resId) {
        setTitleText(context.getString(resId));
    }

    public void setTitleText(String resString) {
        // Null or empty text leaves the current title in place.
        if (titleText != null && !TextUtils.isEmpty(resString)) {
            titleText.setText(resString);
        }
    }

    public void setTitleTextColor(int resColor) {
        // Only positive ids are resolved as color resources; 0 is ignored.
        if (titleText != null && resColor > 0) {
            titleText.setTextColor(this.getResources().getColor(resColor));
        }
    }

    public void setSubTitleText(int resId) {
        setSubTitleText(context.getString(resId));
    }

    public void setSubTitleText(String resString) {
        if (null != subTitleText) {
            subTitleText.setText(resString);
            // The subtitle hides itself for empty text and shows itself otherwise.
            subTitleText.setVisibility(TextUtils.isEmpty(resString) ? View.GONE : View.VISIBLE);
        }
    }

    public void setSubTextColor(int resColor) {
        if (null != subTitleText) {
            // There is no positive-id check here, unlike setTitleTextColor.
            subTitleText.setTextColor(this.getResources().getColor(resColor));
        }
    }

    /**
     * 标题栏左边按钮 Visibility
     *
     * @param visibility
     */
    public void setLeftVisibility(int visibility) {
        if (leftAction != null) {
            leftAction.setVisibility(visibility);
        }
    }

    /**
     * 标题栏左边取消按钮 Visibility
     *
     * @param visibility as GONE VISIBLE INVISIBLE
     */
    public void setLeftCancleVisibility(int visibility) {
        if (leftCancelLayout != null) {
            leftCancelLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置标题栏左边按钮 资源
     *
     * @param resId
     */
    public void setLeftActionRes(int resId) {
        if (leftAction != null) {
            leftAction.setImageResource(resId);
        }
    }

    /**
     * 设置标题栏左边取消按钮监听
     *
     * @param l
     */
    public void setLeftCancelListener(OnClickListener l) {
        if (leftCancelLayout != null) {
            leftCancelLayout.setOnClickListener(l);
        }
    }

    /**
     * 设置标题栏左边按钮监听
     *
     * @param l
     */
    public void setLeftListener(OnClickListener l) {
        if (null != leftAction) {
            // This replaces the TitleBar's own click handler, so OnBackListener stops firing from
            // the left action.
            leftAction.setOnClickListener(l);
        }
    }

    /**
     * 设置标题栏左边文本监听
     *
     * @param l
     */
    public void setLeftTvListener(OnClickListener l) {
        if (null != l) {
            // The listener is checked for null, but leftTextLayout is not.
            leftTextLayout.setOnClickListener(l);
        }
    }

    /**
     * 标题栏右边按钮 Visibility
     *
     * @param visibility
     */
    public void setRightActionVisibility(int visibility) {
        if (rightAction != null) {
            rightAction.setVisibility(visibility);
        }
    }

    /**
     * 设置标题栏右边按钮是否 enable
     *
     * @param enabled
     */
    public void setRightActionEnable(boolean enabled) {
        if (rightAction != null) {
            rightAction.setEnabled(enabled);
        }
    }

    /**
     * 标题栏右边文本的Visibility
     *
     * @param visibility
     */
    public void setRightTvVisibility(int visibility) {
        if (rightTextLayout != null) {
            rightTextLayout.setVisibility(visibility);
        }
    }

    /**
     * 标题栏右边额外文本的Visibility
     *
     * @param visibility
     */
    public void setRightExtraTvVisibility(int visibility) {
        if (rightExtraTextLayout != null) {
            rightExtraTextLayout.setVisibility(visibility);
        }
    }

    /**
     * 设置标题栏右边按钮 资源
     *
     * @param resId
     */
    public void setRightActionRes(int resId) {
        if (rightAction != null) {
            rightAction.setImageResource(resId);
        }
    }

    /**
     * 设置标题栏右边按钮监听
     *
     * @param l
     */
    public void setRightActionListener(OnClickListener l) {
        if (rightAction != null) {
            rightAction.setOnClickListener(l);
        }
    }

    /**
     * 设置标题栏右边文本
     *
     * @param resId
     */
    public void setRightTvText(int resId) {
        if (rightTextLayout != null) {
            // The view is checked before the string lookup; the String overload then ignores empty
            // text.
            setRightTvText(context.getString(resId));
        }
    }

    /**
     * 设置标题栏右边文本
     *
     * @param text
     */
    public void setRightTvText(String text) {
        if (rightTextLayout != null && !TextUtils.isEmpty(text)) {
            rightTextLayout.setText(text);
        }
    }

    public void setRightTextSize(float size) {
        if (rightTextLayout != null) {
            // The size goes to both right-hand texts, in sp as TextView.setTextSize(float) uses.
            rightTextLayout.setTextSize(size);
        }
        if (rightExtraTextLayout != null) {
            rightExtraTextLayout.setTextSize(size);
        }
    }

    /**
     * 设置标题栏右边额外文本
     *
     * @param resId
     */
    public void setRightExtraTvText(int resId) {
        if (rightExtraTextLayout != null) {
            setRightExtraTvText(context.getString(resId));
        }
    }

    /**
     * 设置标题栏右边额外文本
     *
     * @param text
     */
    public void setRightExtraTvText(String text) {
        if (rightExtraTextLayout != null && !TextUtils.isEmpty(text)) {
            rightExtraTextLayout.setText(text);
        }
    }

    /**
     * 设置标题栏右边额外文本颜色
     *
     * @param res
     */
    public void setRightExtraTvColor(int res) {
        if (rightExtraTextLayout != null) {
            rightExtraTextLayout.setTextColor(getResources().getColor(res));
        }
    }

    /**
     * 设置标题栏右边文本的监听事件
     *
     * @param l
     */
    public void setRightTvListener(OnClickListener l) {
        if (rightTextLayout != null) {
            rightTextLayout.setOnClickListener(l);
        }
    }

    /**
     * 设置标题栏右边额外文本的监听事件
     *
     * @param l
     */
    public void setRightExtraTvListener(OnClickListener l) {
        if (rightExtraTextLayout != null) {
            rightExtraTextLayout.setOnClickListener(l);
        }
    }

    /**
     * 设置标题栏右边额外文本的顶部图标
     *
     * @param resid
     */
    public void setRightExtraTVDrawable(int resid) {
        if (rightExtraTextLayout != null) {
            // The icon goes on top, and the padding is fixed in pixels at 20, 14, 20 and 10.
            rightExtraTextLayout.setCompoundDrawablesWithIntrinsicBounds(0, resid, 0, 0);
            rightExtraTextLayout.setPadding(20, 14, 20, 10);
        }
    }

    /**
     * 设置标题栏右边文本颜色
     *
     * @param res
     */
    public void setRightTvColor(int res) {
        if (rightTextLayout != null) {
            rightTextLayout.setTextColor(getResources().getColor(res));
        }
    }

    public void setRightTVDrawable(int resid) {
        if (rightTextLayout != null) {
            // The icon goes on the left, with a fixed 20-pixel gap before the text.
            rightTextLayout.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
            rightTextLayout.setCompoundDrawablePadding(20);
        }
    }

    public void setOnBackListener(OnBackListener listener) {
        // This replaces any earlier listener; passing null disables back from the left action.
        backListener = listener;
    }

    /**
     * Called from onClick; RecyclerBaseActivity installs one that calls onBackPressed.
     */
    public interface OnBackListener {
        public void onBack();
    }
}
