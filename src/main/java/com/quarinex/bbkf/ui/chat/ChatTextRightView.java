/*
 * Supplies ChatTextView with the right text layout and the default right template, forwarding
 * every constructor unchanged.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

/**
 * 文本，box在右边
 */
public class ChatTextRightView extends ChatTextView {

    @Override
    public int getLayoutId() {
        // KWChatHasEvaluteRightTextView and KWIMChatTextRightView use this same layout; only the
        // base class differs.
        return R.layout.bbkf_chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    public ChatTextRightView(Context context) {
        super(context);
    }

    public ChatTextRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

}
