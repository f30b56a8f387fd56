/*
 * Concrete order card that uses the kidim_msg_order_info_local_middle content layout. Unlike the
 * side bubbles, it returns the fixed im_new_middle_template rather than a default left or right
 * template.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatOrderInfoMiddleLeftRightView extends KWIMChatOrderInfoLocalMiddleView {


    public KWIMChatOrderInfoMiddleLeftRightView(Context context) {
        super(context);
    }

    public KWIMChatOrderInfoMiddleLeftRightView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public KWIMChatOrderInfoMiddleLeftRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_msg_order_info_local_middle;
    }

    @Override
    public int getTemplateLayoutId() {
        return R.layout.im_new_middle_template;
    }

}
