/*
 * Batch-commodity chat item shown on the left: ChatBatchCommodityView's content uses
 * chat_batch_commodity_left inside the parent's default left template, and initViews only defers
 * to the parent.
 */
package chat.robot;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatBatchCommodityView;

import chat.adapter2.BaseChatAdapter;

public class LeftBatchCommodityView extends ChatBatchCommodityView {

    public LeftBatchCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_batch_commodity_left;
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
