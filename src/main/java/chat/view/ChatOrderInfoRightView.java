/*
 * Right-side variant of the commodity order bubble with its own layout. The avatar, the top
 * content container and the time row are hidden, refreshSourceInfo only clears the content
 * background, and the template layout is fixed to the group chat template.
 */
package chat.view;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityOrderView;

public class ChatOrderInfoRightView extends ChatCommodityOrderView {


    public ChatOrderInfoRightView(Context context, BaseChatAdapter chatCallback) {
        super(context, chatCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_order_info_right;
    }

    @Override
    public void setUserInfo(boolean group) {
        avatarLayout.setVisibility(GONE);
        contentTopContainer.setVisibility(GONE);
        avatarView.setVisibility(GONE);
    }

    @Override
    public void updateTimeVisibility(int position) {
        timeContainer.setVisibility(GONE);
    }


    @Override
    public void refreshSourceInfo() {
        clearContentBackground();
    }

    @Override
    public int getDefaultLeftTemplateLayoutId() {
        return R.layout.im_group_chat_template;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
