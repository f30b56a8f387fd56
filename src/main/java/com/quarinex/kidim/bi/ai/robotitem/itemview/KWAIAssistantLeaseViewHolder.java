/*
 * Binds one lease item into a card showing its image, name, age and lend price, plus a line with
 * the number of stores that offer it when the item lists store codes. Tapping the card opens a URL
 * built from the item, and the template depends on how many store codes it has. The constructor
 * inflates the layout and finds the views once. bindData fills them only for a LeaseItem and sets
 * the card's left margin from its position.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMLeaseMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import app.links.ContentTypeCache;

public class KWAIAssistantLeaseViewHolder extends KWAIAssistantViewHolder {

    public SquareImageView image;
    public TextView title;
    public TextView age;
    public TextView price;
    public TextView offerServiceNumber;
    public RelativeLayout card;
    /**
     * Kept so the tap handler can open URLs. openUrl takes an Activity, so taps do nothing when
     * this context is not one.
     */
    public Context context;

    public KWAIAssistantLeaseViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_lease_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            image = itemView.findViewById(R.id.siv_kidim_assistant_lease_img);
            title = itemView.findViewById(R.id.tv_kidim_assistant_lease_title);
            price = itemView.findViewById(R.id.tv_kidim_assistant_lease_price);
            age = itemView.findViewById(R.id.tv_kidim_assistant_lease_age);
            card = itemView.findViewById(R.id.rl_kidim_assistant_lease_card);
            offerServiceNumber = itemView.findViewById(R.id.tv_kidim_assistant_lease_offer_service_number);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        // Any other object type is ignored, and the views keep whatever they showed before.
        if (object instanceof KWIMLeaseMsgBody.LeaseItem) {

            KWIMLeaseMsgBody.LeaseItem item = (KWIMLeaseMsgBody.LeaseItem) object;
            ImageLoadHelper.loadImage(image, item.getPicUrl());
            title.setText(item.getSkuName());
            age.setText(item.getAge());
            price.setText(item.getLendPrice());
            // The count line appears only for a non-null, non-empty list, so three codes put 3
            // into the text. A null or empty list sets the line to GONE so it takes no space.
            if (item.getStoreCodes() != null && !item.getStoreCodes().isEmpty()) {
                offerServiceNumber.setVisibility(View.VISIBLE);
                offerServiceNumber.setText(String.format("有%s家可提供租赁", item.getStoreCodes().size()));
            } else {
                offerServiceNumber.setVisibility(View.GONE);
            }
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The store list is read again at tap time from the captured item. With a null
                    // or empty list the tap does nothing.
                    if (context instanceof Activity && item.getStoreCodes() != null && !item.getStoreCodes().isEmpty()) {
                        // With one store, the product template gets the sku id, that single store
                        // code and the erp code, in that order.
                        if (item.getStoreCodes().size() == 1) {
                            UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.lifeProductUrl, item.getSkuId(), item.getStoreCodes().get(0), item.getErpCode()));
                        } else {
                            // With several stores, the codes are joined with commas and no
                            // trailing comma, so [A, B, C] becomes "A,B,C". The joined string then
                            // fills the search-result template before the sku id and erp code.
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = 0; i < item.getStoreCodes().size(); i++) {
                                stringBuilder.append(item.getStoreCodes().get(i));
                                if (i != item.getStoreCodes().size() - 1) {
                                    stringBuilder.append(",");
                                }
                            }
                            UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.searchResultUrl, stringBuilder.toString(), item.getSkuId(), item.getErpCode()));
                        }
                    }
                }
            });
            // The cast throws ClassCastException unless the card's params are
            // RecyclerView.LayoutParams. Position 0 gets margin 0 and later positions get 20 px.
            // The margin is set both ways on each bind, so an earlier value never lingers.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();
            if (params != null) {
                params.leftMargin = position > 0 ? 20 : 0;
                card.setLayoutParams(params);
            }

        }
    }
}
