/*
 * Right-hand variant of the timeline bubble: it uses the same chat_logistic_msg content layout as
 * the left variant and differs from it only by returning the default right template.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatLogisticRightView extends KWIMChatLogisticView {

    public KWIMChatLogisticRightView(Context context) {
        super(context);
    }

    public KWIMChatLogisticRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatLogisticRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_logistic_msg;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
