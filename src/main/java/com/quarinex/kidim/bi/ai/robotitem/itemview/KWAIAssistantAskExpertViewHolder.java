/*
 * Shows an ask-the-expert card in the AI assistant chat, made of a single image. bindData loads
 * the image from an AskExpertItem and makes a tap open the item's resource link as given. Objects
 * of other types leave the card untouched.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMAskExpertMsgBody;

import app.chat.util.ImageLoadHelper;

import app.chat.util.UserCardHelper;

public class KWAIAssistantAskExpertViewHolder extends KWAIAssistantViewHolder {

    /**
     * Kept for the click handler, which opens links only from an Activity context.
     */
    public Context context;

    public RelativeLayout cardLayout;
    public SquareImageView imageView;

    public KWAIAssistantAskExpertViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_ask_expert_card_layout, parent, false));
        this.context = context;
        if (itemView != null) {
            cardLayout = itemView.findViewById(R.id.rl_kidim_assistant_ask_expert_img_card);
            imageView = itemView.findViewById(R.id.siv_kidim_assistant_ask_expert_image_img);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMAskExpertMsgBody.AskExpertItem) {
            final KWIMAskExpertMsgBody.AskExpertItem item = (KWIMAskExpertMsgBody.AskExpertItem) object;
            ImageLoadHelper.loadImage(imageView, item.getImageUrl());
            // Reset on every bind so a recycled card opens its current item's link.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the article and activity cards, the link is used as it is, with no
                    // URL template; an empty link makes the tap do nothing.
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getResourceLink())) {
                        UserCardHelper.openUrl((Activity) context, item.getResourceLink());
                    }
                }
            });
            // Only cards after the first get a 10px left margin; the first is set back to 0. The
            // card sits in a LinearLayout, so its params are read as margin params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = position > 0 ? 10 : 0;
                cardLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
