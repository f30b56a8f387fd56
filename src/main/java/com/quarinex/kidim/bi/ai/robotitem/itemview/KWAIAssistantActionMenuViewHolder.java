/*
 * Shows one item of the AI assistant's action menu as a card with a title and an image. bindData
 * fills the card from an AiActionItem. On tap, it stamps the item's source as 200103 and passes
 * the item to EventBusHelper.register.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.module.KWAIActionDetailResponse;

import app.chat.util.ImageLoadHelper;

import app.event.EventBusHelper;

public class KWAIAssistantActionMenuViewHolder extends KWAIAssistantViewHolder {

    public RelativeLayout actionLayout;
    public ImageView actionImage;
    public TextView nameText;

    public KWAIAssistantActionMenuViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_action_card_layout, parent, false));
        if (itemView != null) {
            actionImage = itemView.findViewById(R.id.siv_kidim_assistant_action_img);
            nameText = itemView.findViewById(R.id.tv_kidim_assistant_action_name);
            actionLayout = itemView.findViewById(R.id.rl_kidim_assistant_action);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        // A missing view or item leaves the card as it was; objects of other types are ignored
        // too.
        if (itemView == null || object == null) {
            return;
        }
        if (object instanceof KWAIActionDetailResponse.AiActionItem) {
            final KWAIActionDetailResponse.AiActionItem item = (KWAIActionDetailResponse.AiActionItem) object;
            if (nameText != null) {
                nameText.setText(item.getTitle());
            }
            // The listener is replaced on each bind, so a recycled card always acts on its current
            // item.
            actionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        item.setAisource(200103);
                        EventBusHelper.register(item);
                    }
                }
            });
            ImageLoadHelper.loadImage(actionImage, item.getImage());
            // Cards after the first get a 20px left margin and the first gets 0. This is set on
            // every bind so a recycled holder doesn't keep a stale margin.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) actionLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = position > 0 ? 20 : 0;
                actionLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
