/*
 * Right-side variant of the commodity chat bubble. It uses its own layout and hides the avatar,
 * the top content container and the time row. refreshSourceInfo only clears the content
 * background, and the template layout is fixed to the group chat template.
 */
package chat.view;

import android.content.Context;
import android.view.View;

import chat.adapter2.BaseChatAdapter;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityView;

public class ChatCommodityRightView extends ChatCommodityView {


    public ChatCommodityRightView(Context context, BaseChatAdapter chatCallback) {
        super(context, chatCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_commodity_right;
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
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
        // Returns the same value as the default left template layout, so both getters give
        // im_group_chat_template.
        return getDefaultLeftTemplateLayoutId();
    }
}
