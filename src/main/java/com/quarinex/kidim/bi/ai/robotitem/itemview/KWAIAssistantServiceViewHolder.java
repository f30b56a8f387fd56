/*
 * Binds one service item into a card showing its picture, name, staff count, historical order
 * count and a price line built from a comma-separated price span. Tapping opens a product-video
 * URL for the item's sku id when that id is present. The constructor inflates the layout and finds
 * the views once. bindData fills them only for a ServiceItem and gives cards after position 0 a 20
 * px left margin.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMServiceMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import urlutil.UrlParamUtil;

import app.links.ContentTypeCache;

public class KWAIAssistantServiceViewHolder extends KWAIAssistantViewHolder {

    public SquareImageView image;
    public TextView name;
    public TextView staffNumber;
    public TextView price;
    public TextView allNumber;
    public RelativeLayout card;
    /**
     * Kept for the tap handler, which opens the video URL only through an Activity.
     */
    public Context context;

    public KWAIAssistantServiceViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_service_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            image = itemView.findViewById(R.id.siv_kidim_assistant_service_img);
            name = itemView.findViewById(R.id.tv_kidim_assistant_service_name);
            staffNumber = itemView.findViewById(R.id.tv_kidim_assistant_service_staff_number);
            price = itemView.findViewById(R.id.tv_kidim_assistant_service_price);
            allNumber = itemView.findViewById(R.id.tv_kidim_assistant_service_all_number);
            card = itemView.findViewById(R.id.rl_kidim_assistant_service_card);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMServiceMsgBody.ServiceItem) {

            KWIMServiceMsgBody.ServiceItem item = (KWIMServiceMsgBody.ServiceItem) object;
            ImageLoadHelper.loadImage(image, item.getPicUrl());
            name.setText(item.getSkuName());
            staffNumber.setText(String.format("服务人员：%s人", item.getOpenNum()));
            allNumber.setText(String.format("历史服务：%s次", item.getOrderNum()));
            // The price text is built in a buffer and set once after parsing. If parsing fails
            // partway, whatever was already appended is still shown.
            StringBuilder stringBuilder = new StringBuilder();
            try {
                // A null or empty span shows "0". A span containing a comma is treated as a range,
                // and one without a comma is treated as a single price.
                if (!TextUtils.isEmpty(item.getPriceSpan())) {
                    if (item.getPriceSpan().contains(",")) {
                        // For "100,300" this appends formatPrice(100), then "~", then
                        // formatPrice(300). The tilde follows only the first piece.
                        String[] split = item.getPriceSpan().split(",");
                        for (int i = 0; i < split.length; i++) {
                            // Integer.valueOf throws NumberFormatException on a piece such as "
                            // 100" or "9.9", and the catch below then ends the loop.
                            stringBuilder.append(UrlParamUtil.formatPrice(Integer.valueOf(split[i])));
                            if (i == 0) {
                                stringBuilder.append("~");
                            }
                        }
                    } else {
                        stringBuilder.append(UrlParamUtil.formatPrice(Integer.valueOf(item.getPriceSpan())));
                    }
                } else {
                    stringBuilder.append("0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            price.setText(stringBuilder.toString());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No URL is opened for a null or empty sku id or for a context that is not an
                    // Activity.
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getSkuId())) {
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.productVideoUrl, item.getSkuId()));
                    }
                }
            });
            // The cast throws ClassCastException unless the params are RecyclerView.LayoutParams.
            // Position 0 gets margin 0 and every later position gets 20.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) card.getLayoutParams();
            if (params != null) {
                params.leftMargin = position > 0 ? 20 : 0;
                card.setLayoutParams(params);
            }
        }
    }
}
