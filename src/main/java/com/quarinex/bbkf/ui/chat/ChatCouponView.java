/*
 * Shared coupon bubble behaviour for the left and right variants. It binds the coupon image,
 * clears the bubble background, and on a secondary click opens the coupon's link through the
 * adapter's chat manager.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatCouponMsgBody;

import chat.support.ChatMessage;

import app.chat.list.BaseMsgAdapter;

public abstract class ChatCouponView extends ChatBubbleView {

    public ImageView couponImage;

    public ChatCouponView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        couponImage = findViewById(R.id.chat_img);
        // Called after super.initViews so the bubble it clears has already been set up by the base
        // class.
        clearBubbleBackground();
    }

    @Override
    public void onContentSecondaryClick(View view) {
        ChatCouponMsgBody msgBody = (ChatCouponMsgBody) this.message.getChatMsgBody();
        // adapter is used without a null check, so this path needs a view that was created with an
        // adapter.
        adapter.getChatManager().initChat(getContext(), null, msgBody.couponLink, null);
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);
    }

    public ChatCouponView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatCouponView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * The body is empty, so whatever the base class does in onPreInit is skipped for coupon
     * bubbles.
     */
    @Override
    public void onPreInit() {}
}
