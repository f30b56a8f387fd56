/*
 * Right-side commodity card drawn as a bubble. It uses the commodity right content layout inside
 * the default right template.
 */
package chatview2;

import android.content.Context;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.chat.ChatCommodityView;

import chat.adapter2.BaseChatAdapter;

public class ChatCommodityRightBubbleView extends ChatCommodityView {
    public ChatCommodityRightBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_commodity_right;
    }


    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);

        // contentContainer is created by super.initViews, so the right bubble mask background can
        // only be applied after that call.
        contentContainer.setBackgroundResource(R.drawable.im_bubble_right_mask_bg);

    }
}
