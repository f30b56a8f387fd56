/*
 * Shows an order card from a KWIMChatOrderInfoMsgBody with the order id, state, product image,
 * title, unit price and quantity, paid amount and order date, plus a send-order button. initViews
 * looks up the views, and initClickListeners then sets the button handler, so it needs
 * sendOrderTextView already assigned. The button copies the body through a JSON round trip and
 * passes the copy to EventBusHelper.register.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWIMChatOrderInfoMsgBody;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

import app.event.EventBusHelper;

import app.chat.util.ImageLoadHelper;

import app.device.DateFormatter;

public abstract class KWIMChatOrderInfoLocalMiddleView extends ChatBubbleView {

    public TextView orderIdTextView;
    public TextView orderStateTextView;
    public TextView productTitleTextView;
    public TextView productSubinfoTextView;
    public TextView orderTimeTextView;
    public TextView priceTextView;
    public ImageView productImageView;
    public TextView sendOrderTextView;
    /**
     * Holds the context from whichever constructor ran; bind reads its string resources through
     * it.
     */
    public Context appContext;


    public KWIMChatOrderInfoLocalMiddleView(Context context) {
        super(context);
        appContext = context;
    }

    public KWIMChatOrderInfoLocalMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context;
    }

    public KWIMChatOrderInfoLocalMiddleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
        appContext = context;
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // Dereferences sendOrderTextView, which is assigned only in initViews.
        sendOrderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KWIMChatOrderInfoMsgBody body = new KWIMChatOrderInfoMsgBody();
                // Parsing the body's JSON into a new object yields a copy that is separate from
                // the bound message.
                body.parseJson(message.getChatMsgBody().toJson().toString());
                EventBusHelper.register(body);
            }
        });
    }

    @Override
    public void initViews(Context context, View parent) {
        super.initViews(context, parent);
        orderIdTextView = (TextView) findViewById(R.id.tv_msg_order_id);
        orderStateTextView = (TextView) findViewById(R.id.tv_msg_order_state);
        priceTextView = (TextView) findViewById(R.id.tv_msg_order_price);
        orderTimeTextView = (TextView) findViewById(R.id.tv_msg_order_time);
        productTitleTextView = (TextView) findViewById(R.id.tv_msg_order_product_title);
        productSubinfoTextView = (TextView) findViewById(R.id.tv_msg_order_product_subinfo);
        productImageView = (ImageView) findViewById(R.id.iv_msg_order_product_img);
        sendOrderTextView = (TextView) findViewById(R.id.sendOrderTv);
    }


    @Override
    public void bind(int layoutPosition, final ChatMessage message) {
        super.bind(layoutPosition, message);
        // For any other body type, every view keeps what the previous bind set.
        if (message.getChatMsgBody() instanceof KWIMChatOrderInfoMsgBody) {
            KWIMChatOrderInfoMsgBody orderInfoMsgBody = (KWIMChatOrderInfoMsgBody) message.getChatMsgBody();
            orderIdTextView.setText(String.format(appContext.getResources().getString(R.string.im_order_id), orderInfoMsgBody.bdealcode));
            ImageLoadHelper.loadImage(productImageView, orderInfoMsgBody.logo);
            productTitleTextView.setText(orderInfoMsgBody.title);
            priceTextView.setText(String.format(appContext.getResources().getString(R.string.im_actual_payment_price), orderInfoMsgBody.payment));
            // Example: price 12.50 and number 2 give ¥12.50 x 2.
            productSubinfoTextView.setText(String.format("¥%s x %s", orderInfoMsgBody.price, orderInfoMsgBody.number));
            // This pattern yields a dot-separated year.month.day date.
            orderTimeTextView.setText(DateFormatter.formatEpochSeconds(orderInfoMsgBody.gentime, "yyyy.MM.dd"));
            orderStateTextView.setText(orderInfoMsgBody.state);
        }
    }
}
