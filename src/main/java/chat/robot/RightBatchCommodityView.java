/*
 * Batch-commodity chat item shown on the right: chat_batch_commodity_right content inside the
 * default right template, with the right bubble mask as the content background.
 */
package chat.robot;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatBatchCommodityView;

import chat.adapter2.BaseChatAdapter;

public class RightBatchCommodityView extends ChatBatchCommodityView {

    public RightBatchCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_batch_commodity_right;
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        // Set after super.initViews, so any background the parent's setup gives contentContainer
        // is replaced by the right bubble mask.
        contentContainer.setBackgroundResource(R.drawable.im_bubble_right_mask_bg);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
