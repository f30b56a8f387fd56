package com.quarinex.kidim.ui.ktailnoticemsg.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;

import density.DensityUtil;

/**
 * 初始化公共topbar
 *
 */
public class TitleBar extends LinearLayout implements View.OnClickListener{


    public Context context;

    public View contentLayout;
    public TextView titleView;
    public TextView subTitleView;

    public BackListener backListener;
    public ImageView leftActionView;
    public ImageView leftCancelView;
    public TextView  leftTextView;

    public ImageView rightActionView;
    public TextView rightTextView;
    public TextView rightExtraTextView;

    public View bottomLineView;
    public RelativeLayout titleBarView;

    public interface BackListener {
        void onBack();
    }

    /**
     * Only the XML constructor exists, so this view is meant to be inflated from a layout.
     */
    public TitleBar(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        if (context == null) {
            return;
        }
        // The root is inflated without a parent, so its own layout params are dropped. It is
        // always added at full width and a fixed 46dp height.
        View rootView = inflate(context, R.layout.kidim_title_bar, null);
        addView(rootView, LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this.context, 46f));
        titleBarView = (RelativeLayout) findViewById(R.id.title_bar_view);
        // 中间标题
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.second_title);

        // 左边按钮
        leftActionView = (ImageView) findViewById(R.id.title_left_action);
        leftCancelView = (ImageView) findViewById(R.id.title_left_cancel);

        // setLeftListener replaces this listener, and after that the BackListener set with
        // setOnBackListener is never called.
        leftActionView.setOnClickListener(this);
        leftTextView = (TextView) findViewById(R.id.title_left_textview);

        // 右边按钮
        rightActionView = (ImageView) findViewById(R.id.title_right_action);
        rightTextView = (TextView) findViewById(R.id.title_right_textview);
        rightExtraTextView = (TextView) findViewById(R.id.title_right_textview1);

        bottomLineView = findViewById(R.id.title_bottom_line);
        contentLayout = findViewById(R.id.title_content_layout);
    }


    /**
     * Gets content layout.
     *
     * @return the content layout
     */
    public View getContentLayout() {
        return contentLayout;
    }

    /**
     * Gets left tv.
     *
     * @return the left tv
     */
    public TextView getLeftTv() {
        return leftTextView;
    }

    /**
     * Gets right tv.
     *
     * @return the right tv
     */
    public TextView getRightTv() {
        return rightTextView;
    }

    @Override
    public void onClick(View v) {
        if (v == leftActionView && backListener != null) {
            // Back fires only while the button is visible and a BackListener is set.
            if (leftActionView != null && leftActionView.getVisibility() == View.VISIBLE) {
                backListener.onBack();
            }
        }
    }

    /**
     * Sets backgroud res.
     *
     * @param drawableRes the color res
     */
    public void setBackgroudRes(int drawableRes){
        // The resource is read with getColor, so it must be a color resource, not a drawable.
        if (titleBarView != null) {
            titleBarView.setBackgroundColor(context.getResources().getColor(drawableRes));
        }
    }

    /**
     * This colors the inner title_bar_view, not this LinearLayout.
     */
    @Override
    public void setBackgroundColor(int color) {
        titleBarView.setBackgroundColor(color);
    }

    /**
     * Sets bottom line color.
     *
     * @param color the color
     */
    public void setBottomLineColor(int color) {
        bottomLineView.setBackgroundColor(color);
    }

    /**
     * Sets bottom line visibility.
     *
     * @param visibility the visibility
     */
    public void setBottomLineVisibility(int visibility) {
        if (bottomLineView != null) {
            bottomLineView.setVisibility(visibility);
        }
    }
    /**
     * Sets left action res.
     *
     * @param drawableRes the drawable res
     */
    public void setLeftActionRes(int drawableRes) {
        if (leftActionView != null) {
            leftActionView.setImageResource(drawableRes);
        }
    }

    /**
     * Sets left cancel listener.
     *
     * @param listener the listener
     */
    public void setLeftCancelListener(View.OnClickListener listener) {
        if (leftCancelView != null) {
            leftCancelView.setOnClickListener(listener);
        }
    }

    /**
     * Sets left cancle visibility.
     *
     * @param visibility the visibility
     */
    public void setLeftCancleVisibility(int visibility) {
        if (leftCancelView != null) {
            leftCancelView.setVisibility(visibility);
        }
    }

    /**
     * Sets left listener.
     *
     * @param listener the listener
     */
    public void setLeftListener(View.OnClickListener listener) {
        if (leftActionView != null) {
            leftActionView.setOnClickListener(listener);
        }
    }

    /**
     * Sets left tv listener.
     *
     * @param listener the listener
     */
    public void setLeftTvListener(View.OnClickListener listener) {
        // A null listener is ignored, so the listener set before stays in place.
        if (listener != null) {
            leftTextView.setOnClickListener(listener);
        }
    }

    /**
     * Sets left tv text.
     *
     * @param resId the res id
     */
    public void setLeftTvText(int resId) {
        if (leftTextView != null) {
            leftTextView.setText(resId);
        }
    }

    public void setLeftTvText(String text) {
        if (leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    /**
     * Sets left tv visibility.
     *
     * @param visibility the visibility
     */
    public void setLeftTvVisibility(int visibility) {
        if (leftTextView != null) {
            leftTextView.setVisibility(visibility);
        }
    }

    /**
     * Sets left visibility.
     *
     * @param visibility the visibility
     */
    public void setLeftVisibility (int visibility) {
        if (leftActionView != null) {
            leftActionView.setVisibility(visibility);
        }
    }

    /**
     * 设置标题栏返回按钮事件
     * Sets on back listener.
     *
     * @param listener the listener
     */
    public void setOnBackListener(BackListener listener) {
        this.backListener = listener;
    }

    public void setRightActionEnable(boolean enable){
        if(rightActionView!=null){
            rightActionView.setEnabled(enable);
        }
    }
    /**
     * Sets right action listener.
     *
     * @param listener the listener
     */
    public void setRightActionListener(View.OnClickListener listener) {
        if (rightActionView != null) {
            rightActionView.setOnClickListener(listener);
        }
    }

    /**
     * Sets right action res.
     *
     * @param drawableRes the drawable res
     */
    public void setRightActionRes(int drawableRes) {
        if (rightActionView != null) {
            rightActionView.setImageResource(drawableRes);
        }
    }

    /**
     * Sets right action visibility.
     *
     * @param visibility the visibility
     */
    public void setRightActionVisibility(int visibility) {
        if (rightActionView != null) {
            rightActionView.setVisibility(visibility);
        }
    }

    /**
     * Sets right extra tv drawable.
     *
     * @param id the id
     */
    public void setRightExtraTVDrawable(int id) {
        if (rightExtraTextView != null) {
            // The icon is placed above the text. The padding is in raw pixels, not dp, so it looks
            // different across screen densities.
            rightExtraTextView.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);
            rightExtraTextView.setPadding(20, 14, 20, 10);
        }
    }

    /**
     * Sets right extra tv color.
     *
     * @param resId the res id
     */
    public void setRightExtraTvColor(int resId){
        if(rightExtraTextView !=null){
            rightExtraTextView.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * Sets right extra tv listener.
     *
     * @param listener the listener
     */
    public void setRightExtraTvListener(View.OnClickListener listener) {
        if (rightExtraTextView != null) {
            rightExtraTextView.setOnClickListener(listener);
        }
    }

    /**
     * Sets right extra tv text.
     *
     * @param resId the res id
     */
    public void setRightExtraTvText(int resId) {
        // The view is checked before the string is looked up, so nothing is resolved when the view
        // is absent.
        if (rightExtraTextView != null) {
            String tvText = context.getString(resId);
            setRightExtraTvText(tvText);
        }
    }

    /**
     * Sets right extra tv visibility.
     *
     * @param visibility the visibility
     */
    public void setRightExtraTvVisibility(int visibility) {
        if (rightExtraTextView != null) {
            rightExtraTextView.setVisibility(visibility);
        }
    }

    /**
     * Sets right tv drawable.
     *
     * @param id the id
     */
    public void setRightTVDrawable(int id) {
        if (rightTextView != null) {
            // The icon is placed left of the text, 20 pixels from it.
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
            rightTextView.setCompoundDrawablePadding(20);
        }
    }

    /**
     * TextView.setTextSize(float) takes sp. Both right-hand text views get the same size.
     */
    public void setRightTextSize(float size) {
        if(rightTextView!=null){
            rightTextView.setTextSize(size);
        }
        if(rightExtraTextView!=null){
            rightExtraTextView.setTextSize(size);
        }
    }

    /**
     * Sets right tv color.
     *
     * @param resId the res id
     */
    public void setRightTvColor(int resId){
        if(rightTextView !=null){
            rightTextView.setTextColor(getResources().getColor(resId));
        }
    }

    /**
     * Sets right tv listener.
     *
     * @param listener the listener
     */
    public void setRightTvListener(View.OnClickListener listener) {
        if (rightTextView != null) {
            rightTextView.setOnClickListener(listener);
        }
    }

    /**
     * Sets right tv text.
     *
     * @param resId the res id
     */
    public void setRightTvText(int resId) {
        if (rightTextView != null) {
            String tvText = context.getString(resId);
            setRightTvText(tvText);
        }
    }

    /**
     * Sets right tv visibility.
     *
     * @param visibility the visibility
     */
    public void setRightTvVisibility(int visibility) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
    }

    /**
     * Sets sub text color.
     *
     * @param res the res
     */
    public void setSubTextColor(int res) {
        if (subTitleView != null) {
            subTitleView.setTextColor(getResources().getColor(res));
        }
    }

    /**
     * Sets sub title text.
     *
     * @param resId the res id
     */
    public void setSubTitleText(int resId) {
        setSubTitleText(context.getString(resId)) ;
    }

    /**
     * 给标题添加图标
     * Sets title left draw.
     *
     * @param leftDraw the left draw
     */
    public void setTitleLeftDraw(Drawable leftDraw) {
        // A null drawable is ignored, so an icon set before cannot be removed here.
        if (titleView != null && leftDraw != null) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(leftDraw, null, null, null);
        }
    }

    /**
     * Sets title str.
     *
     * @param resId the res id
     */
    public void setTitleStr(int resId) {
        setTitleStr(context.getString(resId));
    }
    /**
     * Sets title text.
     *
     * @param resId the res id
     */
    public void setTitleText(int resId) {
        setTitleText(context.getString(resId));
    }

    /**
     * Sets title text color.
     *
     * @param resId the res id
     */
    public void setTitleTextColor(int resId){
        // A resId of 0 or less is ignored and the current color is kept.
        if (titleView != null && resId > 0) {
            titleView.setTextColor(getResources().getColor(resId));
        }
    }

    public void setSubTitleText(String str){
        if(subTitleView!=null){
            subTitleView.setText(str);
            // An empty or null subtitle hides the view and does not leave a blank line.
            subTitleView.setVisibility(TextUtils.isEmpty(str) ? View.GONE: View.VISIBLE);
        }
    }

    /**
     * Sets title str.
     *
     * @param str the str
     */
    public void setTitleStr(String str) {
        // Unlike setTitleText, this also writes empty text, so it can clear the title.
        titleView.setText(str);
    }
    /**
     * Sets title text.
     *
     * @param str the str
     */
    public void setTitleText(String str) {
        // Empty or null text is ignored and the current title stays.
        if (titleView != null && !TextUtils.isEmpty(str)) {
            titleView.setText(str);
        }
    }
    /**
     * Sets right extra tv text.
     *
     * @param str the str
     */
    public void setRightExtraTvText(String str) {
        // Empty text is ignored, so this cannot clear the extra right text.
        if (rightExtraTextView != null && !TextUtils.isEmpty(str)) {
            rightExtraTextView.setText(str);
        }
    }

    /**
     * Sets right tv text.
     *
     * @param str the str
     */
    public void setRightTvText(String str) {
        // Empty text is ignored, so this cannot clear the right text.
        if (rightTextView != null && !TextUtils.isEmpty(str)) {
            rightTextView.setText(str);
        }
    }
}
