/*
 * Binds one AI action into a single button of the top action bar. The button shows the action's
 * title. On tap, it sets the item's aisource to 200103 and passes the item to
 * EventBusHelper.register. The holder is typed by AiActionItem, so bindData receives the item
 * without a cast.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;

import app.event.EventBusHelper;

/**
 * 顶部功能按钮栏单个button
 */
public class KWAIAssistantTopActionMenuViewHolder extends KWAIAssistantViewHolder<KWAIActionDetailResponse.AiActionItem> {

    public TextView actionNameText;

    public KWAIAssistantTopActionMenuViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_top_actionmenu_layout, parent, false));
        if (this.itemView != null) {
            actionNameText = itemView.findViewById(R.id.tv_im_assistant_action_name);
        }
    }

    @Override
    public void bindData(KWAIActionDetailResponse.AiActionItem item, int position) {
        // A null item leaves the button with the text and listener from any earlier bind.
        if (item != null) {
            actionNameText.setText(item.getTitle());
            actionNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source value is written onto the item object itself at tap time, before
                    // the item is passed on.
                    item.setAisource(200103);
                    EventBusHelper.register(item);
                }
            });
        }
    }
}
