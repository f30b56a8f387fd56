/*
 * Right-side coupon bubble: it pairs the chat_coupon_right layout with the default right template.
 * Image lookup, link opening and the rest of the behaviour come from ChatCouponView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatCouponRightView extends ChatCouponView {

    public ChatCouponRightView(Context context) {
        super(context);
    }

    public ChatCouponRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCouponRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_coupon_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
