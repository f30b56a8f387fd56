/*
 * Shows an article card in the AI assistant chat with a cover, title and description. bindData
 * fills it from an ArticleItem, makes a tap open the article page and spaces out the cards after
 * the first. Objects of other types leave the card untouched.
 */
package com.quarinex.kidim.bi.ai.robotitem.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.component.view.squareview.SquareImageView;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.ai.robotitem.robotsubmodule.KWIMArticleMsgBody;

import app.chat.util.ImageLoadHelper;

import app.chat.util.UserCardHelper;

import app.links.ContentTypeCache;

public class KWAIAssistantArticleViewHolder extends KWAIAssistantViewHolder {

    /**
     * Kept for the click handler, which opens a page only when this is an Activity.
     */
    public Context context;

    public RelativeLayout cardLayout;
    public SquareImageView coverImage;
    public TypeFaceTextView titleText;
    public TextView descriptionText;

    public KWAIAssistantArticleViewHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.kidim_assistant_article_card_layout, parent, false));
        this.context = context;
        if (itemView != null) {
            coverImage = itemView.findViewById(R.id.siv_kidim_assistant_article_card_img);
            descriptionText = itemView.findViewById(R.id.tv_kidim_assistant_article_card_description);
            titleText = itemView.findViewById(R.id.tv_kidim_assistant_article_card_title);
            cardLayout = itemView.findViewById(R.id.rl_kidim_assistant_article_card);
        }
    }

    @Override
    public void bindData(Object object, int position) {
        if (object instanceof KWIMArticleMsgBody.ArticleItem) {
            final KWIMArticleMsgBody.ArticleItem item = (KWIMArticleMsgBody.ArticleItem) object;
            ImageLoadHelper.loadImage(coverImage, item.getCoverPath());
            // The title goes through Html.fromHtml, so markup in it is rendered as styled text.
            titleText.setText(Html.fromHtml(item.getTitleText()));
            descriptionText.setText(item.getArtContent());
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens nothing unless the context is an Activity and the item has a non-empty
                    // id, which fills the articleUrl template.
                    if (context instanceof Activity && !TextUtils.isEmpty(item.getId())) {
                        UserCardHelper.openUrl((Activity) context, String.format(ContentTypeCache.UrlTemplates.articleUrl, item.getId()));
                    }
                }
            });
            // Cards after the first get a 20px left margin and the first gets 0. Setting both
            // cases keeps recycled cards from holding on to the wrong margin.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cardLayout.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.leftMargin = position > 0 ? 20 : 0;
                cardLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
