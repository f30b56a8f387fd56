/*
 * Left-side red-bag bubble. It shares its content layout with the right-side variant and differs
 * only in the template and the side flag.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMChatRedBagLeftView extends KWIMChatRedBagView {

    public KWIMChatRedBagLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMChatRedBagLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMChatRedBagLeftView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The same content layout as KWIMChatRedBagRightView.
        return R.layout.chat_redbag_left_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    /**
     * A false value makes updateView pick the left normal or left disabled bubble background.
     */
    @Override
    public boolean isRightSide() {
        return false;
    }

}
