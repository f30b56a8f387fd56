/*
 * Renders an order-summary chat bubble. initViews finds the order id, state, price, time, title,
 * sub-info and product image views, and bind fills them from a KWIMChatOrderInfoMsgBody. When the
 * message body is of any other type, bind does only the base binding and leaves these views
 * untouched. The class is abstract and does not override getLayoutId.
 */
package com.quarinex.kidim.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.KWIMChatOrderInfoMsgBody;

import app.chat.util.ImageLoadHelper;

import app.device.DateFormatter;

import chat.adapter2.BaseChatAdapter;

import message.ChatMessage;

public abstract class KWIMChatOrderInfoView extends ChatBubbleView {

    public TextView orderIdView;
    public TextView stateView;
    public TextView priceView;
    public TextView timeView2;
    public TextView titleView;
    public TextView subInfoView;
    public ImageView productImageView;

    /**
     * Kept so bind can resolve the format strings for the order id and payment lines.
     */
    public Context context;

    public KWIMChatOrderInfoView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
        this.context = context;
    }

    public KWIMChatOrderInfoView(Context context) {
        super(context);
        this.context = context;

    }

    public KWIMChatOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        // These lookups must run before bind, which writes to every one of these fields without a
        // null check.
        orderIdView = (TextView) findViewById(R.id.tv_msg_order_id);
        stateView = (TextView) findViewById(R.id.tv_msg_order_state);
        priceView = (TextView) findViewById(R.id.tv_msg_order_price);
        timeView2 = (TextView) findViewById(R.id.tv_msg_order_time);
        titleView = (TextView) findViewById(R.id.tv_msg_order_product_title);
        subInfoView = (TextView) findViewById(R.id.tv_msg_order_product_subinfo);
        productImageView = (ImageView) findViewById(R.id.iv_msg_order_product_img);
    }

    @Override
    public void bind(int position, ChatMessage chatMessage) {
        super.bind(position, chatMessage);
        if (chatMessage.getChatMsgBody() instanceof KWIMChatOrderInfoMsgBody) {
            KWIMChatOrderInfoMsgBody body = (KWIMChatOrderInfoMsgBody) chatMessage.getChatMsgBody();
            // Shortened order code. A 20-character code shows its first 15 characters followed by
            // "···", while a code of exactly 15 characters is shown whole. A null or empty code
            // leaves the builder empty, so the formatted line gets an empty value.
            StringBuilder shortId = new StringBuilder();
            if(!TextUtils.isEmpty(body.bdealcode)) {
                if(body.bdealcode.length() > 15) {
                    shortId.append(body.bdealcode.substring(0, 15));
                    shortId.append("···");
                } else {
                    shortId.append(body.bdealcode);
                }
            }

            orderIdView.setText(String.format(context.getResources().getString(R.string.im_order_id), shortId.toString()));
            ImageLoadHelper.loadImage(productImageView, body.logo);
            titleView.setText(body.title);
            priceView.setText(String.format(context.getResources().getString(R.string.im_actual_payment_price), body.payment));
            // Unit price times quantity, built from the raw body fields. For example, price "9.90"
            // and number "2" give "¥9.90 x 2".
            subInfoView.setText(String.format("¥%s x %s", body.price, body.number));
            // body.gentime is read as seconds since the epoch and shown as a date only.
            timeView2.setText(DateFormatter.formatEpochSeconds(body.gentime, "yyyy.MM.dd"));
            // The state string is shown exactly as the message carries it, with no mapping.
            stateView.setText(body.state);

        }
    }
}
