/*
 * Supplies the chat_text_left layout and the default left template to the text-bubble logic in
 * ChatTextView; all three constructors only forward.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatTextLeftView extends ChatTextView {
    public ChatTextLeftView(Context context) {
        super(context);
    }

    public ChatTextLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_left;
    }

    /**
     * Uses the left template shared by the other left views here, such as ChatVedioLeftView.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
