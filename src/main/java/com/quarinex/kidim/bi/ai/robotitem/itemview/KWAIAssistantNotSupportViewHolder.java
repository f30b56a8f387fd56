/*
 * Shows a fixed fallback card whose text says the current version is too low to display this
 * message. The bound object and position are ignored.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;

public class KWAIAssistantNotSupportViewHolder extends KWAIAssistantViewHolder {

    public TextView notSupportText;

    public KWAIAssistantNotSupportViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.im_ai_not_support, parent, false));
        if (this.itemView != null) {
            notSupportText = itemView.findViewById(R.id.aiNotSupportTv);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        // The view stays null if itemView was null or the id was not found, and then binding does
        // nothing.
        if (notSupportText != null) {
            notSupportText.setText("[当前版本较低，无法展示此消息！]");
        }
    }

}
