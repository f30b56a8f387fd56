/*
 * Left-side robot bubble: keeps RobotBubbleView's layouts and selects only the default left
 * template.
 */
package chat.robot;

import android.content.Context;

import chat.adapter2.BaseChatAdapter;

public class LeftRobotBubbleView extends RobotBubbleView {


    public LeftRobotBubbleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }
    @Override
    public int getTemplateLayoutId() {
        return getDefaultLeftTemplateLayoutId();
    }
}
