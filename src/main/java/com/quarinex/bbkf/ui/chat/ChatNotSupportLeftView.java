/*
 * Left-side fallback bubble for message types the app cannot render, drawn with the plain left
 * text layout and the default left template.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatNotSupportLeftView extends ChatNotSupportView {
    public ChatNotSupportLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Borrowing the text message layout gives the fallback the same look as a left text
        // bubble.
        return R.layout.bbkf_chat_text_left;
    }
    
    @Override
    public int getTemplateLayoutId() {
        return this.getDefaultLeftTemplateLayoutId();
    }

    public ChatNotSupportLeftView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatNotSupportLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
