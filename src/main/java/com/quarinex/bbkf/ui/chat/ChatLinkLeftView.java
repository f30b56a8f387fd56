/*
 * Left-side link card that picks the left link layout and the base view's default left template,
 * adding no behaviour of its own.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatLinkLeftView extends ChatLinkView {
    public ChatLinkLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_link_left;
    }

    @Override
    public int getTemplateLayoutId() {
        // Unlike the right variant, this side keeps the container background the base class gives
        // it.
        return getDefaultLeftTemplateLayoutId();
    }

    public ChatLinkLeftView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatLinkLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
