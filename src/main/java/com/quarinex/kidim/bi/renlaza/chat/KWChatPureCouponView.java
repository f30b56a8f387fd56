/*
 * Coupon chat message view built on ChatCouponView that keeps only the coupon content.
 * refreshSourceInfo clears the content background. updateTimeVisibility and setUserInfo hide the
 * timestamp, avatar layout, avatar and top content container on every call and ignore their
 * arguments. The content layout is chat_coupon_left, inside the template returned by
 * getDefaultLeftTemplateLayoutId.
 */
package com.quarinex.kidim.bi.renlaza.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCouponView;

import chat.adapter2.BaseChatAdapter;

public class KWChatPureCouponView extends ChatCouponView {
    @Override
    public void refreshSourceInfo() {
        clearContentBackground();
    }

    @Override
    public void updateTimeVisibility(int position) {
        timeContainer.setVisibility(View.GONE);
    }

    @Override
    public void setUserInfo(boolean isSameUser) {
        // isSameUser is not read; true and false both hide these three views.
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    public KWChatPureCouponView(Context context) {
        super(context);
    }

    public KWChatPureCouponView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWChatPureCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template;
    }


    @Override
    public int getTemplateLayoutId() {
        // Returns the same layout as getDefaultLeftTemplateLayoutId, so both getters always agree.
        return getDefaultLeftTemplateLayoutId();
    }


    @Override
    public int getLayoutId() {
        return R.layout.chat_coupon_left;
    }

}
