/*
 * Gives KWIMChatTextView the left text layout and the default left template, forwarding all three
 * constructors unchanged.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

// resource: {@link R.layout.bbkf_chat_text_left }
public class KWIMChatTextLeftView extends KWIMChatTextView {

    @Override
    public int getLayoutId() {
        // ChatTextLeftView and KWChatHasEvaluteLeftTextView inflate this same layout.
        return R.layout.bbkf_chat_text_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    public KWIMChatTextLeftView(Context context) {
        super(context);
    }

    public KWIMChatTextLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

}
