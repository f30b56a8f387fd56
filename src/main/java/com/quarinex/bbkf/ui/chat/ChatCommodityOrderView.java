/*
 * Renders a commodity-order chat message as a bubble. initViews binds the order image and four
 * text views, and bindMessage fills them from the ChatCommodityOrderMsgBody the message carries. A
 * tap on the content container is handed to the adapter's chat view callback. Subclasses supply
 * the layout, so it must contain the order_img, order_id, order_price, order_time and order_status
 * ids, or the later setText calls fail on null views.
 */
package com.quarinex.bbkf.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.msg.model.ChatCommodityOrderMsgBody;

import app.chat.helper.ImageHelper;
import app.chat.list.BaseMsgAdapter;
import app.chat.list.ImageLoadCallback;
import app.util.CommonUtils;
import app.util.DateFormatUtils;
import chat.support.ChatMessage;
import chat.support.ThumbnailSize;

public abstract class ChatCommodityOrderView extends ChatBubbleView{

    public ImageView orderImage;
    public TextView orderIdView;
    public TextView orderPriceView;
    public TextView orderTimeView;
    public TextView orderStatusView;

    public String statusLabels[] = new String[] {
            "待支付",
            "待出库",
            "已出库",
            "已打包",
            "待评论",
            "已完成",
            "已取消"
    };

    public ChatCommodityOrderView(Context context) {
        super(context);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // Both the adapter and its callback are checked for null, so a view bound without an
        // adapter ignores taps. The callback receives the whole ChatMessage, not just the body.
        this.contentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (adapter.getChatViewCallback() != null) {
                        adapter.getChatViewCallback().onItemClick(message);
                    }
                }
            }
        });
    }
    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        orderImage = findViewById(R.id.order_img);
        orderIdView = findViewById(R.id.order_id);
        orderPriceView = findViewById(R.id.order_price);
        orderTimeView = findViewById(R.id.order_time);
        orderStatusView = findViewById(R.id.order_status);
    }

    @Override
    public void bindMessage(int position, ChatMessage message) {
        super.bindMessage(position, message);

        // The cast assumes the body is a ChatCommodityOrderMsgBody; any other body type throws
        // ClassCastException here.
        ChatCommodityOrderMsgBody msgBody = (ChatCommodityOrderMsgBody) this.message.getChatMsgBody();
        ImageLoadCallback cb = new ImageLoadCallback(orderImage);
        ImageHelper.loadImageCallback(orderImage, msgBody.icon, ThumbnailSize.SMALL, 0, cb);
        orderIdView.setText(msgBody.number);

        // The currency sign is prefixed to whatever CommonUtils.formatAmount returns for the
        // price.
        String priceText = "¥" + CommonUtils.formatAmount(msgBody.price);
        orderPriceView.setText(priceText);

        // msgBody.time must hold a decimal long. A null, empty or non-numeric value makes
        // Long.parseLong throw NumberFormatException, which stops the binding before the status
        // text is set.
        orderTimeView.setText(DateFormatUtils.formatDotDateTime(Long.parseLong(msgBody.time)));
        // The status is shown exactly as the body carries it.
        orderStatusView.setText(msgBody.status);
    }

    public ChatCommodityOrderView(Context context, AttributeSet set) {
        super(context, set);
    }

    public ChatCommodityOrderView(Context context, BaseMsgAdapter adapter) {
        super(context, adapter);
    }
}
