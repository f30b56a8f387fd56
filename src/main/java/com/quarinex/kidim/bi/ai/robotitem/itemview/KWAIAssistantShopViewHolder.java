/*
 * Binds one shop item into a card showing its icon and shop name and hides the description line. A
 * tap opens one of two shop URLs, chosen by the item's operation value. The constructor inflates
 * the layout and finds the views once. bindData acts only on a ShopItem, and unlike the other card
 * holders here it sets no margin.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMShopMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import app.links.ContentTypeCache;

public class KWAIAssistantShopViewHolder extends KWAIAssistantViewHolder {

    public SquareImageView image;
    public TextView name;
    public TextView description;
    public RelativeLayout card;
    /**
     * Kept so a tap can open a shop URL, which happens only when this is an Activity.
     */
    public Context context;

    public KWAIAssistantShopViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_shop_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            image = itemView.findViewById(R.id.siv_kidim_assistant_shop_img);
            name = itemView.findViewById(R.id.tv_kidim_assistant_shop_name);
            description = itemView.findViewById(R.id.tv_kidim_assistant_shop_description);
            card = itemView.findViewById(R.id.rl_kidim_assistant_shop_card);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMShopMsgBody.ShopItem) {

            KWIMShopMsgBody.ShopItem item = (KWIMShopMsgBody.ShopItem) object;
            ImageLoadHelper.loadImage(image, item.getIcon());
            name.setText(item.getShopName());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof Activity) {
                        // An operation of 1 opens the shop page URL built from the shop id and
                        // then the business id. Any other value opens the pop URL built from the
                        // business id alone.
                        UserCardHelper.openUrl((Activity) context, item.getOperation() == 1 ? String.format(ContentTypeCache.UrlTemplates.shopPageUrl, item.getShopId(), item.getBusinessId()) : String.format(ContentTypeCache.UrlTemplates.popUrl, item.getBusinessId()));
                    }
                }
            });
            // The description is hidden on every ShopItem bind, even though the constructor looks
            // up the view.
            description.setVisibility(View.GONE);
        }
    }
}
