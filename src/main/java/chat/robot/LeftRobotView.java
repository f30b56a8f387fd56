/*
 * Robot bubble placed in the default left template; content layout and binding come from
 * ChatRobotBubbleBaseView.
 */
package chat.robot;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;

public class LeftRobotView extends ChatRobotBubbleBaseView {

    public LeftRobotView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
