/*
 * Concrete leave-tip row built on the linked system row. It uses the group system-message template
 * in the left-template slot and the leave-tip layout. It hides the avatar and header views so only
 * the linked tip shows, and clears the content background when source info is refreshed.
 */
package com.quarinex.kidim.base.ui.view.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class KWIMSyteMsg2LessCenterMoreLeftWithLinkView extends KWIMSysMsgWithLinkView {

    public KWIMSyteMsg2LessCenterMoreLeftWithLinkView(Context context) {
        super(context);
    }

    public KWIMSyteMsg2LessCenterMoreLeftWithLinkView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    public KWIMSyteMsg2LessCenterMoreLeftWithLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTemplateLayoutId() {
        // Goes through the overridden default-left getter below, so both resolve to the same
        // system-message template.
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat2sysmsg_template;
    }

    @Override
    public void setUserInfo(boolean isShowName) {
        // isShowName is ignored, so no sender name or avatar is shown whatever the caller asks.
        avatarLayout.setVisibility(View.GONE);
        contentTopContainer.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_leave_chat_sysmsg_textview;
    }

    @Override
    public void refreshSourceInfo() {
        clearContentBackground();
    }
}
