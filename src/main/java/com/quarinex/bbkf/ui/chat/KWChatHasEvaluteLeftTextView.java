/*
 * Gives KWChatHasEvaluteTextView the left text layout and the default left template, forwarding
 * each constructor unchanged.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class KWChatHasEvaluteLeftTextView extends KWChatHasEvaluteTextView {

    @Override
    public int getLayoutId() {
        // This layout is shared with ChatTextLeftView and KWIMChatTextLeftView.
        return R.layout.bbkf_chat_text_left;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    public KWChatHasEvaluteLeftTextView(Context context) {
        super(context);
    }

    public KWChatHasEvaluteLeftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWChatHasEvaluteLeftTextView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
