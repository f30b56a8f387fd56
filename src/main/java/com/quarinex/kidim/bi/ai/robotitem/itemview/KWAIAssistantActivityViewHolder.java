/*
 * Shows an activity card in the AI assistant chat: cover, theme, price, start time and number of
 * places. bindData fills the views from an ActivityItem and makes the card open the activity's
 * page when tapped. Objects of other types leave the card untouched.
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

import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMActivityMsgBody;

import app.chat.util.ImageLoadHelper;

import app.chat.util.UserCardHelper;

import app.device.DateFormatter;

import urlutil.UrlParamUtil;

import app.links.ContentTypeCache;

public class KWAIAssistantActivityViewHolder extends KWAIAssistantViewHolder {

    /**
     * Kept for the click handler, which can only open a page when this is an Activity.
     */
    public Context context;

    public RelativeLayout cardLayout;
    public SquareImageView coverImage;
    public TextView timeText;
    public TextView themeText;
    public TextView priceText;
    public TextView attendText;

    public KWAIAssistantActivityViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_activity_card_layout, parent, false));
        this.context = context;
        if (itemView != null) {
            coverImage = itemView.findViewById(R.id.siv_kidim_assistant_activity_img);
            themeText = itemView.findViewById(R.id.tv_kidim_assistant_activity_name);
            priceText = itemView.findViewById(R.id.tv_kidim_assistant_activity_price);
            timeText = itemView.findViewById(R.id.tv_kidim_assistant_activity_time);
            attendText = itemView.findViewById(R.id.tv_kidim_assistant_activity_attend_number);
            cardLayout = itemView.findViewById(R.id.rl_kidim_assistant_activity_card);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMActivityMsgBody.ActivityItem) {
            final KWIMActivityMsgBody.ActivityItem item = (KWIMActivityMsgBody.ActivityItem) object;
            ImageLoadHelper.loadImage(coverImage, item.getCoverPhotoUrl());
            themeText.setText(item.getTheme());
            // Cleared first so that, if formatting below fails, a recycled card shows blanks
            // rather than the last item's values.
            priceText.setText("");
            timeText.setText("");
            try {
                // The price is converted with Integer.valueOf before formatting; since both lines
                // share one try, a failure here leaves the time blank as well.
                priceText.setText(String.format("¥%s", UrlParamUtil.formatPrice(Integer.valueOf(item.getPrice()))));
                timeText.setText(String.format("活动时间：%s", DateFormatter.formatDotDateMinute(item.getSignInTimeStart())));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // limitCount is printed as it is, through %s.
            attendText.setText(String.format("活动名额：%s人", item.getLimitCount()));
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs an Activity context and a non-empty id; the id fills the activityUrl
                    // template.
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getId())) {
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.activityUrl, item.getId()));
                    }
                }
            });
        }
    }
}
