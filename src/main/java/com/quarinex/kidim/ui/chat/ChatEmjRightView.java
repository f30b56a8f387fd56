/*
 * Right-side emoji bubble: it shares the chat_emj layout with the left-side variant. The default
 * right template alone puts it on the right.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatEmjRightView extends ChatEmjView {

    public ChatEmjRightView(Context context) {
        super(context);
    }

    public ChatEmjRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmjRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_emj;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
