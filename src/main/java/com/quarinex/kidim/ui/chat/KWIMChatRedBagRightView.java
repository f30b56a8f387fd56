/*
 * Right-side red-bag bubble. It shares its content layout with the left-side variant and differs
 * only in the template and the side flag.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatRedBagRightView extends KWIMChatRedBagView {

    public KWIMChatRedBagRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMChatRedBagRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatRedBagRightView(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        // The same content layout as KWIMChatRedBagLeftView.
        return R.layout.chat_redbag_left_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public boolean isRightSide() {
        // A true value makes updateView pick the right normal or right disabled bubble background.
        return true;
    }
}
