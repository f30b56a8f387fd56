/*
 * Shows a commodity card in a chat bubble with an image, title and price taken from
 * ChatCommodityMsgBody. Binding fills the three views located in initViews. The secondary click
 * turns the commodity id into a link and opens it through the ChatManager singleton rather than
 * through the adapter.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.action.TalkNavHelper;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatCommodityMsgBody;

import app.chat.helper.ImageHelper;
import app.chat.list.BaseMsgAdapter;
import app.chat.list.ImageLoadCallback;
import app.util.CommonUtils;
import app.chat5.ChatManager;
import chat.support.ChatMessage;
import chat.support.ThumbnailSize;

public abstract class ChatCommodityView extends ChatBubbleView {
    public ImageView commodityImage;
    public TextView commodityNameView;
    public TextView commodityPriceView;

    public ChatCommodityView(Context context) {
        super(context);
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        commodityImage = findViewById(R.id.chat_commodity_img);
        commodityNameView = findViewById(R.id.chat_commodity_name);
        commodityPriceView = findViewById(R.id.chat_commodity_price);
    }

    @Override
    public void onContentSecondaryClick(View view) {
        // Reads the body of the most recently bound message, so this works only after bindMessage
        // has run. The id becomes a link through TalkNavHelper.getCommodityLink before initChat is
        // called with null for its other two arguments.
        ChatCommodityMsgBody msgBody = (ChatCommodityMsgBody) this.message.getChatMsgBody();
        String link = TalkNavHelper.getCommodityLink(msgBody.id);
        ChatManager.getInstance().initChat(getContext(), null, link, null);
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);

        ChatCommodityMsgBody msgBody = (ChatCommodityMsgBody) this.message.getChatMsgBody();
        commodityNameView.setText(msgBody.title);
        // Same price format as the order view: the currency sign followed by
        // CommonUtils.formatAmount of the price.
        String priceText = "¥" + CommonUtils.formatAmount(msgBody.price);
        commodityPriceView.setText(priceText);
        // A new ImageLoadCallback is made on each bind, so it targets this row's image view.
        ImageLoadCallback cb = new ImageLoadCallback(commodityImage);
        ImageHelper.loadImageCallback(commodityImage, msgBody.icon, ThumbnailSize.SMALL, 0, cb);

    }

    public ChatCommodityView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatCommodityView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
