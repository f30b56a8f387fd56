/*
 * Chat row showing a commodity card with an image, a name and a price, plus a send button. bind
 * casts the message body to ChatCommodityMiddleMsgBody and fills the views. A click copies the id,
 * icon, title and price from the currently bound message into a new ChatCommodityMsgBody and hands
 * it to EventBusHelper.register.
 */
package chat.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.util.ImageLoadHelper;

import app.device.ChatUtils;

import app.event.EventBusHelper;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.DefaultImageListener;

import message.ChatMessage;
import image.ImageSize;

import chat.robot.ChatTemplateView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatCommodityMiddleMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMsgBody;

public class CommodityMiddleHolder extends ChatTemplateView {

    public ImageView commodityImage;
    public TextView commodityName;
    public TextView commodityPrice;
    public TextView sendButton;

    public CommodityMiddleHolder(Context context, BaseChatAdapter chatCallback) {
        super(context, chatCallback);
    }

    /**
     * Reads the holder's current message, so it must run after bind has set one; the cast expects
     * a middle-commodity body.
     */
    private void sendCommodity() {

        ChatCommodityMsgBody commodityMsgBody = (ChatCommodityMiddleMsgBody) message.getChatMsgBody();

        // A fresh body carrying only these four fields, so the bound message's own body object is
        // not the one passed on.
        ChatCommodityMsgBody sendCommodityMsgBody = new ChatCommodityMsgBody();
        sendCommodityMsgBody.commodityId = commodityMsgBody.commodityId;
        sendCommodityMsgBody.icon = commodityMsgBody.icon;
        sendCommodityMsgBody.title = commodityMsgBody.title;
        sendCommodityMsgBody.price = commodityMsgBody.price;
        EventBusHelper.register(sendCommodityMsgBody);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // The click reads message when it fires, so it acts on the message most recently
        // bound.
        sendButton.setOnClickListener(v -> handleSendClick(CommodityMiddleHolder.this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.chat_commodity_middle;
    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        // initViews must run before bind, since bind writes into these views.
        commodityImage = findViewById(R.id.chat_commodity_img);
        commodityName = findViewById(R.id.chat_commodity_name);
        commodityPrice = findViewById(R.id.chat_commodity_price);
        sendButton = findViewById(R.id.chat_commodity_send);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);

        ChatCommodityMiddleMsgBody msgBody = (ChatCommodityMiddleMsgBody) message.getChatMsgBody();

        commodityName.setText(msgBody.title);
        commodityPrice.setText("¥" + ChatUtils.formatAmount(msgBody.price));
        // Loads the image at the small size, with a DefaultImageListener bound to the same
        // ImageView.
        ImageLoadHelper.loadImageWithCallback(commodityImage,msgBody.icon, ImageSize.SMALL,0,new DefaultImageListener(commodityImage));
    }

    /**
     * Static entry point for the click lambda; it delegates to sendCommodity on the given holder.
     */
    private static void handleSendClick(CommodityMiddleHolder holder) {
        holder.sendCommodity();
    }
}
