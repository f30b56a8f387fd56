/*
 * Robot message bubble on the left; it keeps RobotBubbleView's layouts and only chooses the
 * default left template.
 */
package chatview2;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;

public class ChatRobotLeftView extends RobotBubbleView {
    public ChatRobotLeftView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
