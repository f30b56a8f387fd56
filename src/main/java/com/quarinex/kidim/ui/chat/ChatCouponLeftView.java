/*
 * Left-side coupon bubble: it supplies the chat_coupon_left layout together with the default left
 * template. All coupon behaviour comes from ChatCouponView; only the side differs from the
 * right-side variant.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatCouponLeftView extends ChatCouponView {

    public ChatCouponLeftView(Context context) {
        super(context);
    }

    public ChatCouponLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCouponLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_coupon_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
