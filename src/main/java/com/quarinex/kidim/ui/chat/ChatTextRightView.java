/*
 * Supplies the chat_text_right layout and the default right template to the text-bubble logic in
 * ChatTextView; all three constructors only forward.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatTextRightView extends ChatTextView {
    public ChatTextRightView(Context context) {
        super(context);
    }

    public ChatTextRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatTextRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_right;
    }

    /**
     * Uses the right template shared by the other right views here, such as ChatVedioRightView.
     */
    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
