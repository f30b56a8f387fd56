/*
 * Shows the greeting message of a GreetingData item in a single text view from the im_ai_greeting
 * layout; null or any other data is ignored.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMGreetingMsgBody;

public class KWAIAssistantGreetingViewHolder extends KWAIAssistantViewHolder {
    public TextView greetingText;

    public KWAIAssistantGreetingViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.im_ai_greeting, parent, false));
        if (itemView != null) {
            greetingText = itemView.findViewById(R.id.greetingTv);
        }
    }

    @Override
    public void bindData(Object data, int index) {
        // Returning early leaves the text from the previous bind in place.
        if (data == null || !(data instanceof KWIMGreetingMsgBody.GreetingData)) {
            return;
        }
        KWIMGreetingMsgBody.GreetingData greetingData = (KWIMGreetingMsgBody.GreetingData) data;
        if (greetingData == null) return;
        greetingText.setText(greetingData.getGreetingMsg());
    }
}
