/*
 * Right-aligned robot bubble that swaps in the right bubble layout and keyword-row layout, the
 * latter read by bind when it first creates the adapter, plus the default right template.
 */
package chat.robot;

import android.content.Context;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatRobotRightBubbleView extends ChatRobotBubbleView {

    public ChatRobotRightBubbleView(Context context, BaseChatAdapter adapter) {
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
