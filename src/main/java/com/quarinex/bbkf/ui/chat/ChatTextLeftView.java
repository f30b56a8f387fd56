/*
 * Supplies ChatTextView with the left text layout and the default left template, forwarding every
 * constructor unchanged.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

/**
 * 文本，box在左边
 */
public class ChatTextLeftView extends ChatTextView {

    @Override
    public int getLayoutId() {
        // KWChatHasEvaluteLeftTextView and KWIMChatTextLeftView use this same layout; only the
        // base class differs.
        return R.layout.bbkf_chat_text_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    public ChatTextLeftView(Context context) {
        super(context);
    }

    public ChatTextLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

}
