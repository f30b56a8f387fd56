/*
 * Binds one image card: it loads the item's image, makes the card open the item's resource link
 * and sets the card's left margin from the item's position. Only FetalItem data is bound, and
 * other data leaves the views as they were.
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
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMFetalMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWAIAssistantFetalViewHolder extends KWAIAssistantViewHolder {

    public RelativeLayout cardLayout;

    public SquareImageView imageView;
    public Context context;

    public KWAIAssistantFetalViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_fetal_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            cardLayout = this.itemView.findViewById(R.id.rl_kidim_assistant_fetal_img_card);
            imageView = this.itemView.findViewById(R.id.siv_kidim_assistant_fetal_image_img);
        }
    }

    @Override
    public void bindData(Object data, int index) {
        if (data instanceof KWIMFetalMsgBody.FetalItem) {
            KWIMFetalMsgBody.FetalItem item = (KWIMFetalMsgBody.FetalItem) data;
            ImageLoadHelper.loadImage(imageView, item.getImageUrl());
            // Replaced on each bind. A click does nothing when the link is empty or the context is
            // not an Activity.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getResourceLink())) {
                        UserCardHelper.openUrl((Activity) context, item.getResourceLink());
                    }
                }
            });
            // Items after the first get a 10px left gap; the first is set back to 0. The card sits
            // in a LinearLayout, so its params are read as margin params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cardLayout.getLayoutParams();
            // When the card has no layout params, its margin is left as it was. Otherwise
            // setLayoutParams applies the changed margin and requests a new layout.
            if (layoutParams != null) {
                layoutParams.leftMargin = index > 0 ? 10 : 0;
                cardLayout.setLayoutParams(layoutParams);
            }
        }
    }

}
