/*
 * Binds one consultant entry into a card showing the name, avatar, an age and store line, a
 * five-star rating row and two click targets. The constructor inflates the layout once and caches
 * the child views. bindData can run many times on the same holder as it is recycled, so each call
 * rewrites the texts, replaces both listeners, rebuilds the star row from nothing and resets the
 * left margin. Both click paths format a URL template with the consultant uid and pass it to
 * UserCardHelper, and they act only when the stored context is an Activity.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMConsultantMsgBody;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import app.links.ContentTypeCache;

public class KWAIAssistantConsultantViewHolder extends KWAIAssistantViewHolder {

    public RelativeLayout cardLayout;
    public SquareImageView avatarImage;
    public TextView nameText;
    public LinearLayout starsLayout;
    public Button contactButton;
    public TextView introductionText;

    /**
     * Used to create the star views and to open URLs. Clicks do nothing unless this is an
     * Activity, because openUrl takes an Activity.
     */
    public Context context;

    public KWAIAssistantConsultantViewHolder(Context context, ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the root the parent's kind of
        // layout params without adding it; the RecyclerView adds the view itself.
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_consultant_card_alyout, parent, false));
        this.context = context;
        if (this.itemView != null) {
            avatarImage = this.itemView.findViewById(R.id.siv_kidim_assistant_consultant_avatar);
            nameText = this.itemView.findViewById(R.id.tv_kidim_assistant_consultant_name);
            cardLayout = this.itemView.findViewById(R.id.rl_kidim_assistant_consultant_card);
            starsLayout = this.itemView.findViewById(R.id.ll_kidim_assistant_consultant_star);
            introductionText = this.itemView.findViewById(R.id.tv_kidim_assistant_consultant_introduction);
            contactButton = this.itemView.findViewById(R.id.btn_kidim_assistant_consultant_contact_me);
        }
    }

    /**
     * Data of any other type is ignored and leaves the views as the previous bind left them. index
     * is the item's position and only drives the left margin.
     */
    @Override
    public void bindData(Object data, int index) {
        if (data instanceof KWIMConsultantMsgBody.ConsultantItem) {
            KWIMConsultantMsgBody.ConsultantItem item = (KWIMConsultantMsgBody.ConsultantItem) data;

            nameText.setText(item.getName());
            ImageLoadHelper.loadImage(avatarImage, item.getHeadUrl());

            // Joins the parts that are present with a slash. Age 3 with store "A" gives "3岁 / A",
            // a store alone gives "A", and neither gives an empty line. An age of 0 or below is
            // left out.
            StringBuilder stringBuilder = new StringBuilder();
            if (item.getAge() > 0) {
                stringBuilder.append(item.getAge());
                stringBuilder.append("岁");
            }
            if (!TextUtils.isEmpty(item.getStoreName())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(" / ");
                }
                stringBuilder.append(item.getStoreName());
            }
            introductionText.setText(stringBuilder.toString());

            // Set on every bind, replacing the previous listener, so a recycled card opens the
            // item bound last. The uid fills both placeholders of the user card template.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.userCardUrl, item.getUid(), item.getUid()));
                    }
                }
            });
            contactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof Activity) {
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.imConversationUrl, item.getUid()));
                    }
                }
            });

            // At most five stars: yellow for the level, gray for the rest
            int yellowStarCount = item.getStarLevel() >= 5 ? 5 : item.getStarLevel();

            // Old stars are removed first because the holder is reused; without this, each bind
            // would append five more.
            starsLayout.removeAllViews();
            ImageView starImage;
            for (int i=0; i<yellowStarCount; i++) {
                starImage = new ImageView(context);
                // The view is added before its params are read because a new view has no layout
                // params until LinearLayout gives it defaults on add. Each star after the first
                // gets a 4 px left gap.
                starsLayout.addView(starImage);
                starImage.setImageResource(R.drawable.im_icon_yellow_star);

                if (i != 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) starImage.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.leftMargin = 4;
                        starImage.setLayoutParams(layoutParams);
                    }
                }
            }
            // Gray stars fill the row up to five, so a level of 3 runs i = 2, 1 and adds two gray.
            // i equals 5 only when there are no yellow stars, so only the first star of an
            // all-gray row lacks the gap.
            for (int i=5-yellowStarCount; i>0; i--) {
                starImage = new ImageView(context);
                starsLayout.addView(starImage);
                starImage.setImageResource(R.drawable.im_icon_gray_star);
                if (i != 5) {

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) starImage.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.leftMargin = 4;
                        starImage.setLayoutParams(layoutParams);
                    }
                }
            }

            // Reset on every bind: the first card gets 0 and later ones get 20 px, so a recycled
            // card that moves to index 0 loses its gap. The cast needs the card's params to be
            // RecyclerView.LayoutParams.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = index > 0 ? 20 : 0;
                cardLayout.setLayoutParams(layoutParams);
            }

        }
    }


}
