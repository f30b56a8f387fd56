/*
 * Left-aligned robot bubble that keeps ChatRobotBubbleView's layouts and supplies only the default
 * left template.
 */
package chat.robot;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;

public class ChatRobotLeftBubbleView extends ChatRobotBubbleView {

    public ChatRobotLeftBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
