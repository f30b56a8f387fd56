/*
 * Right-side order info card shown as a bubble. It uses the order info right content layout inside
 * the default right template.
 */
package chatview2;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityOrderView;

import chat.adapter2.BaseChatAdapter;

public class ChatOrderRightBubbleView extends ChatCommodityOrderView {
    public ChatOrderRightBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_order_info_right;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);
        // This runs after super.initViews, which creates contentContainer, and gives the card the
        // right bubble mask background.
        contentContainer.setBackgroundResource(R.drawable.im_bubble_right_mask_bg);
    }
}
