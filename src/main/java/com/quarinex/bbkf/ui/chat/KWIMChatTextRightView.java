/*
 * Gives KWIMChatTextView the right text layout and the default right template, forwarding all
 * three constructors unchanged.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

// resource: {@link R.layout.bbkf_chat_text_right }
public class KWIMChatTextRightView extends KWIMChatTextView {

    @Override
    public int getLayoutId() {
        // ChatTextRightView and KWChatHasEvaluteRightTextView inflate this same layout.
        return R.layout.bbkf_chat_text_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    public KWIMChatTextRightView(Context context) {
        super(context);
    }

    public KWIMChatTextRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextRightView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

}
