/*
 * Left-side sticker bubble that reuses the shared sticker layout and switches only to the base
 * view's default left template.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatEmjLeftView extends ChatEmjView {
    public ChatEmjLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_emj;
    }
    
    @Override
    public int getTemplateLayoutId() {
        // The inner layout is the same as the right variant's, so this template alone decides the
        // side.
        return this.getDefaultLeftTemplateLayoutId();
    }

    public ChatEmjLeftView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatEmjLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
