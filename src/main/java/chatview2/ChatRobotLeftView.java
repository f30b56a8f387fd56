package chatview2;

import android.content.Context;

import app.chat.list.BaseMsgAdapter;

/**
 * Robot bubble in the default left template, keeping the base layouts.
 */
public class ChatRobotLeftView extends RobotBubbleView {
    public ChatRobotLeftView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
