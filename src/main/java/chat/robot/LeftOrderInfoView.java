/*
 * Order-info chat item placed in the default left template with chat_order_info_right as its
 * content layout; all binding comes from ChatCommodityOrderView.
 */
package chat.robot;

import android.content.Context;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityOrderView;

import chat.adapter2.BaseChatAdapter;

public class LeftOrderInfoView extends ChatCommodityOrderView {

    public LeftOrderInfoView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_order_info_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
