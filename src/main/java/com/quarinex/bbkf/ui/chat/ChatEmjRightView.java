/*
 * Right-side sticker bubble that reuses the shared sticker layout and switches only to the base
 * view's default right template.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatEmjRightView extends ChatEmjView {
    public ChatEmjRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_emj;
    }
    
    @Override
    public int getTemplateLayoutId() {
        // The inner layout is the same as the left variant's, so this template alone decides the
        // side.
        return this.getDefaultRightTemplateLayoutId();
    }

    public ChatEmjRightView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatEmjRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
