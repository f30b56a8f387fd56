/*
 * Robot bubble on the right: swaps the bubble layout, the per-item layout from getRobotItemLayout
 * and the template for their right-side versions, leaving binding to ChatRobotBubbleBaseView.
 */
package chat.robot;

import android.content.Context;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class RightRobotView extends ChatRobotBubbleBaseView {


    public RightRobotView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
}

    @Override
    public int getLayoutId() {
        return R.layout.chat_robot_right;
    }

    @Override
    public int getRobotItemLayout() {
        return R.layout.chat_robot_right_item;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }
}
