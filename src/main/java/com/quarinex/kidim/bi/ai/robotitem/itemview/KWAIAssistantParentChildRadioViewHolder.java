/*
 * Binds one resource item of a parent-child radio message into an image-only card. The card loads
 * the item's image and opens the item's resource link when tapped. The constructor inflates the
 * layout and finds the card and image views once. bindData fills them only when given a
 * ResourceItem and then sets the card's left margin from its position.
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
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMParentChildRadioMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWAIAssistantParentChildRadioViewHolder extends KWAIAssistantViewHolder {

    public SquareImageView image;
    public RelativeLayout card;
    /**
     * Kept for the tap handler, which opens links only through an Activity.
     */
    public Context context;

    public KWAIAssistantParentChildRadioViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_parentchildradio_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            card = itemView.findViewById(R.id.rl_kidim_assistant_parentchildradio_img_card);
            image = itemView.findViewById(R.id.siv_kidim_assistant_parentchildradio_image_img);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        // Other object types are ignored, leaving the image and click listener from any earlier
        // bind.
        if (object instanceof KWIMParentChildRadioMsgBody.ResourceItem) {

            KWIMParentChildRadioMsgBody.ResourceItem item = (KWIMParentChildRadioMsgBody.ResourceItem) object;
            ImageLoadHelper.loadImage(image, item.getImageUrl());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing opens when the context is not an Activity or when the resource link
                    // is null or empty.
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getResourceLink())) {
                        UserCardHelper.openUrl((Activity) context, item.getResourceLink());
                    }
                }
            });
            // Only cards after the first get a 10px left margin; the first is set back to 0. The
            // card sits in a LinearLayout, so its params are read as margin params.
            ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
            if (params2 != null) {
                params2.leftMargin = position > 0 ? 10 : 0;
                card.setLayoutParams(params2);
            }
        }
    }
}
