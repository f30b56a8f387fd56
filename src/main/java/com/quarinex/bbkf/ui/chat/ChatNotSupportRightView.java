/*
 * Right-side fallback bubble for message types the app cannot render, drawn with the plain right
 * text layout and the default right template.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatNotSupportRightView extends ChatNotSupportView {
    public ChatNotSupportRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Borrowing the text message layout gives the fallback the same look as a right text
        // bubble.
        return R.layout.bbkf_chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return this.getDefaultRightTemplateLayoutId();
    }

    public ChatNotSupportRightView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatNotSupportRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
