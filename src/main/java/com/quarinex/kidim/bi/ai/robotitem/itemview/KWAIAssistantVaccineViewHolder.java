/*
 * Renders one vaccine image card in an assistant message list. The constructor inflates the card
 * layout and finds the card container and its square image. bindData then loads the item's image
 * URL, installs a tap handler that opens the item's resource link, and sets the card's left margin
 * from its position. Binding anything other than a VaccineItem changes nothing, so the views keep
 * what an earlier bind gave them.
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
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMVaccineMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

public class KWAIAssistantVaccineViewHolder extends KWAIAssistantViewHolder {
    public RelativeLayout imageCard;
    public SquareImageView image;
    public Context context;
    public KWAIAssistantVaccineViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_vaccine_card_layout, parent, false));

        this.context = context;
        // When itemView is null the lookups are skipped, and imageCard and image stay null.
        if (itemView != null) {
            imageCard = (RelativeLayout) itemView.findViewById(R.id.rl_kidim_assistant_vaccine_img_card);
            image = (SquareImageView) itemView.findViewById(R.id.siv_kidim_assistant_vaccine_image_img);
        }
    }

    @Override
    public void bindData(Object t, int position) {
        if (t instanceof KWIMVaccineMsgBody.VaccineItem) {
            final KWIMVaccineMsgBody.VaccineItem item = (KWIMVaccineMsgBody.VaccineItem) t;
            ImageLoadHelper.loadImage(image, item.getImageUrl());

            // Each bind replaces the card's single click listener, so a tap always acts on the
            // item from the latest bind.
            imageCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a non-Activity context or an empty link, the tap does nothing.
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getResourceLink())) {
                        UserCardHelper.openUrl((Activity)context, item.getResourceLink());
                    }

                }
            });
            // every card after the first gets a left gap, and the first is set back to 0. The card
            // sits in a LinearLayout, so its params are read as margin params.
            ViewGroup.MarginLayoutParams lp  = (ViewGroup.MarginLayoutParams)imageCard.getLayoutParams();
            if (lp != null) {
                // Android reads leftMargin as raw pixels, so the 10 here is not scaled for screen
                // density.
                lp.leftMargin = position > 0 ? 10 : 0;
                imageCard.setLayoutParams(lp);
            }
        }

    }
}
