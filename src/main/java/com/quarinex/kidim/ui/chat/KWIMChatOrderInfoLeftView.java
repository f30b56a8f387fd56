/*
 * Left-hand order info bubble: it supplies the kidim_msg_order_info content layout and the default
 * left template to KWIMChatOrderInfoView. After the parent's initViews it gives the content
 * container the left mask bubble background.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatOrderInfoLeftView extends KWIMChatOrderInfoView {

    public KWIMChatOrderInfoLeftView(Context context) {
        super(context);
    }

    public KWIMChatOrderInfoLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatOrderInfoLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_msg_order_info;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View parent) {
        super.initViews(context, parent);
        contentContainer.setBackgroundResource(R.drawable.im_bubble_left_mask_bg);
    }
}
