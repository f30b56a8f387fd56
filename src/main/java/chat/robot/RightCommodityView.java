/*
 * Commodity chat item using chat_commodity_right as content inside the default left template, with
 * no custom background; initViews only defers to ChatCommodityView.
 */
package chat.robot;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityView;

import chat.adapter2.BaseChatAdapter;

public class RightCommodityView extends ChatCommodityView {

    public RightCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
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
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
