/*
 * Binds one product item into a card showing its title, a price prefixed with the yuan sign and
 * its CDN picture. Tapping the card opens the item page for its sku id. The constructor inflates
 * the layout and finds the views once. bindData fills them only for a ProductItem and gives cards
 * after position 0 a 20 px left margin.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMProductMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import urlutil.UrlParamUtil;

import app.links.ContentTypeCache;

public class KWAIAssistantProductViewHolder extends KWAIAssistantViewHolder {

    public ImageView image;
    public TextView title;
    public TextView price;
    public RelativeLayout card;
    /**
     * Kept so a tap can open the item page, which happens only when this is an Activity.
     */
    public Context context;

    public KWAIAssistantProductViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_product_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            image = itemView.findViewById(R.id.iv_kidim_assistant_product_img);
            title = itemView.findViewById(R.id.tv_kidim_assistant_product_title);
            price = itemView.findViewById(R.id.tv_kidim_assistant_product_price);
            card = itemView.findViewById(R.id.rl_kidim_assistant_product_card);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMProductMsgBody.ProductItem) {

            KWIMProductMsgBody.ProductItem item = (KWIMProductMsgBody.ProductItem) object;
            title.setText(item.getSkuTitle());
            // Uses the promotional price when it is positive and otherwise parses the reference
            // price string. The promotional price is truncated by the int cast. If the reference
            // price is null or not an integer, Integer.valueOf throws and the price text is
            // cleared.
            try {
                // For example, a pmprice of 12.9 passes 12 to formatPrice. A pmprice of 0 with a
                // reference price of "1500" passes 1500 instead.
                price.setText(String.format("¥%s", UrlParamUtil.formatPrice(item.getPmprice() > 0 ? (int) item.getPmprice() : Integer.valueOf(item.getSkuReferPrice()))));
            } catch (Exception e) {
                price.setText("");
                e.printStackTrace();
            }
            ImageLoadHelper.loadImage(image, item.getSkuPicCdnUrl());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof Activity) {
                        // The sku id fills both placeholders of the item URL template. The tap is
                        // ignored when the context is not an Activity.
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.itemUrl, item.getSkuId(), item.getSkuId()));
                    }
                }
            });
            // The cast throws ClassCastException unless the params are RecyclerView.LayoutParams.
            // The margin is set to 0 or 20 on every bind, so an earlier value never lingers.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();
            if (params != null) {
                params.leftMargin = position > 0 ? 20 : 0;
                card.setLayoutParams(params);
            }

        }
    }
}
