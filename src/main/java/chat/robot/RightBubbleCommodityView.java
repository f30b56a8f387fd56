/*
 * Commodity chat item shown on the right: chat_commodity_right content inside the default right
 * template, with the right bubble mask as the content background.
 */
package chat.robot;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityView;

import chat.adapter2.BaseChatAdapter;

public class RightBubbleCommodityView extends ChatCommodityView {

    public RightBubbleCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_commodity_right;
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        // Comes after super.initViews so this background replaces any the parent's setup assigned.
        contentContainer.setBackgroundResource(R.drawable.im_bubble_right_mask_bg);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
