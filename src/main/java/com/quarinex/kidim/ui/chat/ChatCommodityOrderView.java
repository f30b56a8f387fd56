/*
 * Renders a commodity order as a chat bubble. initViews finds the order image and four text views
 * after the inherited setup. bind casts the message body to ChatCommodityOrderMsgBody and fills in
 * the icon, order number, price, time and status. A tap anywhere on contentContainer passes the
 * bound message to the adapter's chat view callback. The class is abstract, so a concrete subclass
 * must supply the rest of the bubble.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatCommodityOrderMsgBody;

import app.chat.util.ImageLoadHelper;
import app.device.ChatUtils;
import app.device.DateFormatter;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.DefaultImageListener;

import message.ChatMessage;
import image.ImageSize;

public abstract class ChatCommodityOrderView extends ChatBubbleView {

    public TextView orderIdText;
    public TextView orderPriceText;
    public TextView orderTimeText;
    public TextView orderStatusText;
    public ImageView orderImage;
    public String[] orderStatusLabels = { "待支付", "待出库", "已出库", "已打包", "待评论",
            "已完成", "已取消" };

    public ChatCommodityOrderView(Context context) {
        super(context);
    }

    public ChatCommodityOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCommodityOrderView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // The listener reads adapter and message when the tap happens, not when the listener is
        // made, so it always acts on the message bound at that moment.
        contentContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Either the adapter or its callback may be null; in that case the tap is silently
                // ignored.
                if (adapter != null && adapter.getChatViewCallback() != null) {
                    adapter.getChatViewCallback().onCommodityOrderClick(message);
                }
            }
        });
    }

    @Override
    public void initViews(Context context, View root) {
        super.initViews(context, root);
        orderImage = (ImageView) findViewById(R.id.order_img);
        orderIdText = (TextView) findViewById(R.id.order_id);
        orderPriceText = (TextView) findViewById(R.id.order_price);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        orderStatusText = (TextView) findViewById(R.id.order_status);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        // The cast assumes this view is only bound to order messages; any other body type throws
        // ClassCastException here.
        ChatCommodityOrderMsgBody commodityOrderMsgBody = (ChatCommodityOrderMsgBody) this.message
                .getChatMsgBody();
        ImageLoadHelper.loadImageWithCallback(orderImage, commodityOrderMsgBody.icon, ImageSize.SMALL, 0, new DefaultImageListener(orderImage));
        orderIdText.setText(commodityOrderMsgBody.orderNumber);
        // Whatever ChatUtils.formatAmount returns is shown after a ¥ sign.
        orderPriceText.setText("¥" + ChatUtils.formatAmount(commodityOrderMsgBody.price));
        // time must be a decimal string of a long value; a null or non-numeric string makes
        // Long.parseLong throw NumberFormatException, and bind fails for this row.
        orderTimeText.setText(DateFormatter.formatChineseDateTime(Long
                .parseLong(commodityOrderMsgBody.time)));

        // status is shown exactly as it arrives in the body, with no lookup or translation.
        orderStatusText.setText(commodityOrderMsgBody.status);
    }
}
