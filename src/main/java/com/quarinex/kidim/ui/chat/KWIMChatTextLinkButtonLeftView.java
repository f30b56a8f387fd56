/*
 * Left-side link-button text bubble. It supplies the link-button layout and the left template to
 * KWIMChatTextLinkButtonView.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatTextLinkButtonLeftView extends KWIMChatTextLinkButtonView {


    public KWIMChatTextLinkButtonLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The same layout as the right-side variant. Only the template differs between the two
        // sides.
        return R.layout.chat_text_link_button;
    }

    @Override
    public int getTemplateLayoutId() {
        // The left template variant. Swapping it is all that separates this class from the
        // right-side one.
        return getDefaultLeftTemplateLayoutId();
    }

    public KWIMChatTextLinkButtonLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatTextLinkButtonLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
}
