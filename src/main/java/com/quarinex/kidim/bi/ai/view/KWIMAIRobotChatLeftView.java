/*
 * Left-aligned robot bubble using the group-message layout with its own left template.
 */
package com.quarinex.kidim.bi.ai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMAIRobotChatLeftView extends KWIMAIRobotBaseChatView {
    public KWIMAIRobotChatLeftView(Context context) {
        super(context);
    }

    public KWIMAIRobotChatLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMAIRobotChatLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_ai_group_msg;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    /**
     * getTemplateLayoutId delegates here, so this override decides the template for this class and
     * for any caller of getDefaultLeftTemplateLayoutId.
     */
    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_ai_left_template;
    }
}
