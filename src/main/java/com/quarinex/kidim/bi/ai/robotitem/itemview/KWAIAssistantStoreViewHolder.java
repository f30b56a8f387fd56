/*
 * Binds one store into a card showing its name, address, distance and photo, plus a row of up to
 * four facility tags, each an icon with a small grey label. Tapping the card opens a share URL for
 * the store code. The constructor inflates the layout and finds the views once. For a StoreInfo2,
 * bindData rebuilds the tag row on every call; it ignores other objects.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMStoreMsgBody;

import java.util.List;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import app.links.ContentTypeCache;

import tagview.TagItemView;

public class KWAIAssistantStoreViewHolder extends KWAIAssistantViewHolder {

    public SquareImageView image;
    public TextView name;
    public TextView description;
    public TextView distance;
    public LinearLayout tags;
    public RelativeLayout card;
    public Context context;

    public KWAIAssistantStoreViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_store_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            image = itemView.findViewById(R.id.siv_kidim_assistant_store_img);
            name = itemView.findViewById(R.id.tv_kidim_assistant_store_name);
            description = itemView.findViewById(R.id.tv_kidim_assistant_store_description);
            distance = itemView.findViewById(R.id.tv_kidim_assistant_store_distance);
            tags = itemView.findViewById(R.id.ll_kidim_assistant_store_tags);
            card = itemView.findViewById(R.id.rl_kidim_assistant_store_card);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMStoreMsgBody.StoreInfo2) {

            KWIMStoreMsgBody.StoreInfo2 item = (KWIMStoreMsgBody.StoreInfo2) object;
            name.setText(item.getStoreName());
            // String.valueOf prints the distance value as it is, and no unit or rounding is added
            // here.
            distance.setText(String.valueOf(item.getDistance()));
            description.setText(item.getAddress());
            ImageLoadHelper.loadImage(image, item.getPhoto());
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (context instanceof Activity) {
                        // The store code is the only value put into the share URL template.
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.shareUrl, item.getStoreCode()));
                    }
                }
            });
            List<KWIMStoreMsgBody.StoreFacility> infos = item.getFacilitys();
            // The tag row is cleared on every bind, so a reused card keeps no tags of an earlier store.
            tags.removeAllViews();
            if (infos != null && !infos.isEmpty()) {
                // The loop walks the whole list, but only indices 0 to 3 can produce tags. Null
                // entries are skipped yet still count toward the four, so [null, a, b, c, d] shows
                // only a, b and c.
                for (int i = 0; i < infos.size(); i++) {
                    KWIMStoreMsgBody.StoreFacility facility = infos.get(i);
                    // at most four facility tags are shown
                    if (facility != null && i < 4) {
                        // This local itemView shadows the holder's itemView field inside the loop.
                        TagItemView itemView = new TagItemView(context);
                        itemView.showStatus();
                        itemView.getmTvTagName().setTextSize(10);
                        itemView.getmTvTagName().setTextColor(context.getResources().getColor(R.color.kidim_999999));
                        itemView.setmTagName(facility.getTitle());
                        // The facility icon is requested at 32 by 32 from the size-taking loader.
                        ImageLoadHelper.loadImageWithSize(itemView.getmIvTagStatus(), facility.getImage(), 32, 32);
                        // indexOf looks the facility up by equals and returns its first match. The
                        // tag at list index 0 gets no left margin, and later tags get 20 to space
                        // them from the previous one.
                        if (infos.indexOf(facility) > 0) {
                            itemView.setmMarginLeft(20);
                        }
                        tags.addView(itemView);
                    }
                }
            }
        }
    }
}
