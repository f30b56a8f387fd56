/*
 * Coupon bubble base class. initViews finds the coupon image and clears the content background, so
 * the coupon image stands without a bubble frame. The right-click hook opens the body's couponLink
 * through the adapter's chat manager.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatCouponMsgBody;

import message.ChatMessage;

import chat.adapter2.BaseChatAdapter;

public abstract class ChatCouponView extends ChatBubbleView {

    public ImageView couponImage;

    public ChatCouponView(Context context) {
        super(context);
    }

    public ChatCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCouponView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        couponImage = (ImageView) findViewById(R.id.chat_img);
        clearContentBackground();
    }

    @Override
    public void onContentRightClick(View v) {
        // With no adapter there is no chat manager to open the link, so the click is dropped.
        if (adapter == null) {
            return;
        }
        ChatCouponMsgBody couponMsgBody = (ChatCouponMsgBody) message.getChatMsgBody();
        adapter.getChatManager().showMessage(getContext(), null, couponMsgBody.couponLink, null);
    }

    /**
     * The empty body means no size dimensions are loaded here, unlike the emoji and picture
     * bubbles.
     */
    @Override
    public void initLayout() {
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
    }
}
