/*
 * Left-side emoji bubble: it uses the same chat_emj layout as the right-side variant. Only the
 * default left template places it on the left.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatEmjLeftView extends ChatEmjView {

    public ChatEmjLeftView(Context context) {
        super(context);
    }

    public ChatEmjLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEmjLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_emj;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
