/*
 * Concrete KWIMSysMsgView for group system messages. It uses the
 * bbkf_im_group_chat_sysmsg_textview layout inside the bbkf_im_group_chat2sysmsg_template, with
 * the avatar, the top container and the bubble background removed.
 */
package com.quarinex.bbkf.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.bbkf.R;

import app.chat.list.BaseMsgAdapter;

public class KWIMSyteMsg2LessCenterMoreLeftView extends KWIMSysMsgView {
    public KWIMSyteMsg2LessCenterMoreLeftView(Context context) {
        super(context);
    }

    public KWIMSyteMsg2LessCenterMoreLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KWIMSyteMsg2LessCenterMoreLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_im_group_chat_sysmsg_textview;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }

    /**
     * getTemplateLayoutId delegates here, so this override is what swaps in the system-message
     * template.
     */
    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.bbkf_im_group_chat2sysmsg_template;
    }

    @Override
    public void setUserInfo(boolean iconShown) {
        avatarLayout.setVisibility(View.GONE);
        contentTopContainer.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);
    }

    @Override
    public void updateSourceInfo() {
        clearBubbleBackground();
    }


}
