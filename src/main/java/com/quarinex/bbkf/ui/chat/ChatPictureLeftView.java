/*
 * Left-side picture bubble that selects the left image layout and the default left template.
 * Unlike the right variant, it never touches the upload progress label.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class ChatPictureLeftView extends ChatPictureView {
    public ChatPictureLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_image_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    public ChatPictureLeftView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatPictureLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
