/*
 * Right-aligned robot bubble: the same group-message layout as the left variant with the inherited
 * default right template, so only the bubble side differs between the two.
 */
package com.quarinex.kidim.bi.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMAIRobotChatRightView extends KWIMAIRobotBaseChatView {

    public KWIMAIRobotChatRightView(Context context) {
        super(context);
    }

    public KWIMAIRobotChatRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMAIRobotChatRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_ai_group_msg;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
