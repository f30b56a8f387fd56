/*
 * Left-side fallback bubble for unsupported message types: it reuses the plain chat_text_left
 * layout with the default left template. The text itself is set by ChatNotSupportView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatNotSupportLeftView extends ChatNotSupportView {

    public ChatNotSupportLeftView(Context context) {
        super(context);
    }

    public ChatNotSupportLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNotSupportLeftView(Context context, BaseChatAdapter adapter) {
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
