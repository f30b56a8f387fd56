/*
 * Shows the text of a robot default message in a greeting text view. The constructor inflates the
 * greeting layout and finds the view. bindData sets the text only when it is given a RobotMessage.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMRobotDefaultMsgBody;

public class KWAIAssistantRobotDefaultViewHolder extends KWAIAssistantViewHolder {

    public TextView greetingText;

    public KWAIAssistantRobotDefaultViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.im_ai_greeting, parent, false));
        if (this.itemView != null) {
            greetingText = itemView.findViewById(R.id.greetingTv);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        // Other object types leave the greeting text as it was.
        if (object instanceof KWIMRobotDefaultMsgBody.RobotMessage) {

            KWIMRobotDefaultMsgBody.RobotMessage robotMessage = (KWIMRobotDefaultMsgBody.RobotMessage) object;
            if (robotMessage != null) {
                greetingText.setText(robotMessage.getMessage());
            }
        }
    }

}
