/*
 * Commodity card that puts the right-side content layout in the default left template. It adds no
 * bubble background, unlike ChatCommodityRightBubbleView.
 */
package chatview2;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityView;

import chat.adapter2.BaseChatAdapter;

public class ChatCommodityRightView extends ChatCommodityView {
    public ChatCommodityRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_commodity_right;
    }


    @Override
    public int getTemplateLayoutId() {
        // The template is the default left one, even though the content layout is the right one.
        return getDefaultLeftTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);

    }
}
