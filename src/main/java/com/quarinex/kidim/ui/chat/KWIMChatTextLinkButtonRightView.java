/*
 * Right-side link-button text bubble. It supplies the link-button layout and the right template to
 * KWIMChatTextLinkButtonView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatTextLinkButtonRightView extends KWIMChatTextLinkButtonView {


    public KWIMChatTextLinkButtonRightView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The same layout as the left-side variant. Only the template differs between the two
        // sides.
        return R.layout.chat_text_link_button;
    }

    @Override
    public int getTemplateLayoutId() {
        // The right template variant. Swapping it is all that separates this class from the
        // left-side one.
        return getDefaultRightTemplateLayoutId();
    }

    public KWIMChatTextLinkButtonRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextLinkButtonRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
}
