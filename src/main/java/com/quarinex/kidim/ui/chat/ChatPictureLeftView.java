/*
 * Left-side picture bubble: it supplies the chat_image_left layout and the default left template.
 * Sizing, loading and menus come from ChatPictureView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatPictureLeftView extends ChatPictureView {

    public ChatPictureLeftView(Context context) {
        super(context);
    }

    public ChatPictureLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPictureLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_image_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
