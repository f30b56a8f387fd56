/*
 * Robot bubble view whose template layout is whatever the inherited default left template layout
 * id returns.
 */
package chat.view;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;

import chat.robot.ChatRobotBubbleBaseView;

public class ChatDefaultTemplateView extends ChatRobotBubbleBaseView {

    public ChatDefaultTemplateView(Context context, BaseChatAdapter chatCallback) {
        super(context, chatCallback);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
