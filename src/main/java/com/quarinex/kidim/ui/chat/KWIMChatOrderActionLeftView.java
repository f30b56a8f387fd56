/*
 * Left-hand variant of the order-action text bubble: it supplies the chat_text_left content layout
 * and the default left template to KWIMChatOrderActionView, which does all the binding.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatOrderActionLeftView extends KWIMChatOrderActionView {

    public KWIMChatOrderActionLeftView(Context context) {
        super(context);
    }

    public KWIMChatOrderActionLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatOrderActionLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
