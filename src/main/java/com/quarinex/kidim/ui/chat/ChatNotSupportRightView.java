/*
 * Right-side fallback bubble for unsupported message types: it reuses the chat_text_right layout
 * with the default right template. ChatNotSupportView supplies the notice text.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatNotSupportRightView extends ChatNotSupportView {

    public ChatNotSupportRightView(Context context) {
        super(context);
    }

    public ChatNotSupportRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatNotSupportRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
