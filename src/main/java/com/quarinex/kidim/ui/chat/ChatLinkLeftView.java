/*
 * Left-side link bubble: it pairs the chat_link_left layout with the default left template.
 * Binding, menus and link opening come from ChatLinkView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatLinkLeftView extends ChatLinkView {

    public ChatLinkLeftView(Context context) {
        super(context);
    }

    public ChatLinkLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLinkLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_link_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
