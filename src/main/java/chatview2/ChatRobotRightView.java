/*
 * Robot message bubble for the right side. It swaps in the right-side content and per-item layouts
 * and uses the default right template.
 */
package chatview2;

import android.content.Context;

import com.quarinex.kidim.R;

import chat.adapter2.BaseChatAdapter;

public class ChatRobotRightView extends RobotBubbleView {
    public ChatRobotRightView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_robot_right;
    }

    @Override
    public int getRobotItemLayout() {
        return R.layout.bbkf_chat_robot_right_item;
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultRightTemplateLayoutId();
    }

}
