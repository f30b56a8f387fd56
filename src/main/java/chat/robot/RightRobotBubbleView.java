/*
 * Right-side variant of RobotBubbleView that swaps in the right template, bubble layout and
 * keyword-item layout while keeping the base bind logic.
 */
package chat.robot;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;
import com.quarinex.kidim.R;

/**
 * 机器人气泡
 */
public class RightRobotBubbleView extends RobotBubbleView {

    public RightRobotBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_robot_right;
    }

    /**
     * Used by bind when it first creates the KeywordAdapter.
     */
    @Override
    public int getRobotItemLayout() {
        return R.layout.chat_robot_right_item;
    }

}
