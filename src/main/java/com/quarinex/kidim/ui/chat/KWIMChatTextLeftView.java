/*
 * Left-side plain text bubble. It supplies the left text layout and the left template to
 * KWIMChatTextView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatTextLeftView extends KWIMChatTextView {


    public KWIMChatTextLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_text_left;
    }

    @Override
    public int getTemplateLayoutId() {
        // The left template variant of the default bubble frame.
        return getDefaultLeftTemplateLayoutId();
    }

    public KWIMChatTextLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
}
