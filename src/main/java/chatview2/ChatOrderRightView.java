/*
 * Order info card that puts the right-side content layout in the default left template and adds no
 * bubble background.
 */
package chatview2;

import android.content.Context;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityOrderView;

import chat.adapter2.BaseChatAdapter;

public class ChatOrderRightView extends ChatCommodityOrderView {

    public ChatOrderRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_order_info_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
