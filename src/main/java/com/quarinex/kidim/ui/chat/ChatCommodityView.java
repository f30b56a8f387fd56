/*
 * Shows a commodity card in a chat bubble: bind reads a ChatCommodityMsgBody and fills in its
 * title, its price after a ¥ sign, and its small icon. The onContentRightClick override turns the
 * body's commodityId into a link with CommodityLinks. It then hands that link to the ChatSdk
 * singleton's showMessage, using this view's context.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatSdk;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatCommodityMsgBody;

import app.chat.util.ImageLoadHelper;
import app.device.ChatUtils;
import link.CommodityLinks;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.DefaultImageListener;

import message.ChatMessage;
import image.ImageSize;

public abstract class ChatCommodityView extends ChatBubbleView {

    public TextView commodityPriceText;
    public TextView commodityNameText;
    public ImageView commodityImage;

    public ChatCommodityView(Context context) {
        super(context);
    }

    public ChatCommodityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        commodityImage = (ImageView) findViewById(R.id.chat_commodity_img);
        commodityNameText = (TextView) findViewById(R.id.chat_commodity_name);
        commodityPriceText = (TextView) findViewById(R.id.chat_commodity_price);
    }

    @Override
    public void onContentRightClick(View v) {
        // Reads the body of the message bound at click time, so the link always matches the card
        // currently shown.
        ChatCommodityMsgBody commodityMsgBody = (ChatCommodityMsgBody) message
                .getChatMsgBody();
        // Only commodityId goes into the link; CommodityLinks decides its format.
        String code = CommodityLinks.buildCommodityLink(commodityMsgBody.commodityId);
        ChatSdk.getInstance().showMessage(getContext(), null, code, null);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The cast assumes a commodity body; any other message type throws ClassCastException.
        ChatCommodityMsgBody commodityMsgBody = (ChatCommodityMsgBody) this.message.getChatMsgBody();
        commodityNameText.setText(commodityMsgBody.title);
        commodityPriceText.setText("¥" + ChatUtils.formatAmount(commodityMsgBody.price));
        // The icon is requested at the SMALL size, and DefaultImageListener is given the same
        // ImageView as its target.
        ImageLoadHelper.loadImageWithCallback(commodityImage, commodityMsgBody.icon, ImageSize.SMALL, 0, new DefaultImageListener(commodityImage));
    }
}
