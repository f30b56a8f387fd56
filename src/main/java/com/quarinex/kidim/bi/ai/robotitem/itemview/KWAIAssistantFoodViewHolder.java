/*
 * Binds one food entry into a card. The name, description, image and link come from the entry's
 * base info, and a row of up to four tags comes from its tag list. Each tag is a TagItemView built
 * in code, with an optional age subtitle and status icon. Because the holder is reused, each bind
 * of an EatItem either fills or clears the base fields and empties the tag row before adding tags.
 * Clicking the card opens the base info link when the context is an Activity.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import tagview.TagItemView;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMEatMsgBody;

import image.LocalImageLoader;

import java.util.List;

import app.chat.util.UserCardHelper;

public class KWAIAssistantFoodViewHolder extends KWAIAssistantViewHolder {

    public RelativeLayout cardLayout;
    public TextView nameText;
    public TextView descriptionText;
    public ImageView imageView;
    public LinearLayout tagsLayout;

    public Context context;

    public KWAIAssistantFoodViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_food_card_layout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            nameText = this.itemView.findViewById(R.id.tv_kidim_assistant_food_name);
            descriptionText = this.itemView.findViewById(R.id.tv_kidim_assistant_food_introduction);
            imageView = this.itemView.findViewById(R.id.siv_kidim_assistant_food_img);
            tagsLayout = this.itemView.findViewById(R.id.ll_kidim_assistant_food_tags);
            cardLayout = this.itemView.findViewById(R.id.rl_kidim_assistant_food_card);
        }
    }

    /**
     * Only EatItem data is bound; other types leave the views unchanged.
     */
    @Override
    public void bindData(Object data, int index) {
        if (data instanceof KWIMEatMsgBody.EatItem) {
            KWIMEatMsgBody.EatItem item = (KWIMEatMsgBody.EatItem) data;
            // Without base info, the name, description, image and click listener are cleared.
            KWIMEatMsgBody.EatBaseInfo baseInfo = item.getBaseInfo();
            if (baseInfo != null) {
                nameText.setText(baseInfo.getName());
                descriptionText.setText(baseInfo.getDesc());
                LocalImageLoader.displayImage(imageView, baseInfo.getImg());
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The base info is read again at click time, so the click uses the link
                        // the item holds then. A null base info or an empty link makes the click
                        // do nothing.
                        if (context instanceof Activity && item.getBaseInfo() != null && !TextUtils.isEmpty(item.getBaseInfo().getLink())) {
                            UserCardHelper.openUrl((Activity) context, item.getBaseInfo().getLink());
                        }
                    }
                });
            } else {
                // Clearing the views and the listener keeps a recycled card from showing or
                // opening the item it held before.
                nameText.setText(null);
                descriptionText.setText(null);
                imageView.setImageDrawable(null);
                cardLayout.setOnClickListener(null);
            }

            List<KWIMEatMsgBody.EatTag> tags = item.getTags();
            // Emptied before the null check, so an item without tags shows an empty row instead of
            // the previous item's tags.
            tagsLayout.removeAllViews();
            if (tags != null && !tags.isEmpty()) {
                // Only the first four tags are shown
                for (int i=0; i<tags.size(); i++) {
                    KWIMEatMsgBody.EatTag eatTag = tags.get(i);
                    if (eatTag != null && i < 4) {
                        TagItemView tagItemView = new TagItemView(context);
                        if (!TextUtils.isEmpty(eatTag.getText())) {
                            tagItemView.showSubtitle();
                            // The tag text becomes an age label with a plus sign, so "3" is shown
                            // as "3+".
                            tagItemView.setmAge(String.format("%s+", eatTag.getText()));
                        }
                        if (!TextUtils.isEmpty(eatTag.getStatus())) {
                            tagItemView.showStatus();
                            // Status "0", "1" and "2" pick the reject, attention and can icons.
                            // Any other non-empty status shows the status area without setting an
                            // icon here.
                            switch (eatTag.getStatus()) {
                                case "0": {
                                    tagItemView.setmImgStatus(R.drawable.im_icon_reject);
                                    break;
                                }
                                case "1":{
                                    tagItemView.setmImgStatus(R.drawable.im_icon_attention);
                                    break;
                                }
                                case "2":{
                                    tagItemView.setmImgStatus(R.drawable.im_icon_can);
                                    break;
                                }
                            }
                        }
                        // Text size 14 uses TextView's default unit, scaled pixels. The color
                        // comes from the kidim_121212 resource.
                        tagItemView.getmTvTagName().setTextSize(14);
                        tagItemView.getmTvTagName().setTextColor(context.getResources().getColor(R.color.kidim_121212));
                        tagItemView.setmTagName(eatTag.getName());
                        // The gap is decided by the position indexOf returns, not by i, so the
                        // first tag in the list gets no 20 margin and later ones do.
                        if (tags.indexOf(eatTag) > 0) {
                            tagItemView.setmMarginLeft(20);
                        }
                        tagsLayout.addView(tagItemView);
                    }
                }

            }
        }
    }


}
