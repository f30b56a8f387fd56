/*
 * Left-hand variant of the timeline bubble: it uses the shared chat_logistic_msg content layout
 * and the default left template, and that template is the only thing that separates it from the
 * right-hand variant.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatLogisticLeftView extends KWIMChatLogisticView {

    public KWIMChatLogisticLeftView(Context context) {
        super(context);
    }

    public KWIMChatLogisticLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatLogisticLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_logistic_msg;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
