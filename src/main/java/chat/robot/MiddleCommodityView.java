/*
 * Shows a commodity card in the centred template with image, name, price and a send button. bind
 * fills the views from the message's ChatCommodityMiddleMsgBody, and tapping send copies that body
 * into a new ChatCommodityMsgBody handed to EventBusHelper.register. initViews must have found the
 * four views before initClickListeners or bind touches them.
 */
package chat.robot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatCommodityMiddleMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMsgBody;

import app.chat.util.ImageLoadHelper;
import app.device.ChatUtils;
import app.event.EventBusHelper;

import chat.adapter2.BaseChatAdapter;
import chat.adapter2.DefaultImageListener;

import message.ChatMessage;
import image.ImageSize;

public class MiddleCommodityView extends ChatTemplateView {
    public TextView nameView;
    public TextView priceView;
    public ImageView imageView;
    public TextView sendView;

    public MiddleCommodityView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClicked(MiddleCommodityView.this);
            }
        });
    }

    public static void onSendClicked(MiddleCommodityView view) {
        view.sendCommodity();
    }

    /**
     * Copies only id, icon, title and price, leaving every other field of the new body at its
     * default; the cast throws ClassCastException if the bound message holds another body type.
     */
    private void sendCommodity() {
        ChatCommodityMiddleMsgBody body = (ChatCommodityMiddleMsgBody) message.getChatMsgBody();
        ChatCommodityMsgBody msgBody = new ChatCommodityMsgBody();
        msgBody.commodityId = body.commodityId;
        msgBody.icon = body.icon;
        msgBody.title = body.title;
        msgBody.price = body.price;
        EventBusHelper.register(msgBody);

    }

    @Override
    public void initViews(Context context, View view) {
        super.initViews(context, view);
        imageView = (ImageView) findViewById(R.id.chat_commodity_img);
        nameView = (TextView) findViewById(R.id.chat_commodity_name);
        priceView = (TextView) findViewById(R.id.chat_commodity_price);
        sendView = (TextView) findViewById(R.id.chat_commodity_send);
    }

    @Override
    public void bind(int position, ChatMessage message) {
        super.bind(position, message);
        ChatCommodityMiddleMsgBody commodityMiddleMsgBody = (ChatCommodityMiddleMsgBody) this.message.getChatMsgBody();
        nameView.setText(commodityMiddleMsgBody.title);
        // The price goes through ChatUtils.formatAmount and gets a ¥ prefix; the image loads at
        // ImageSize.SMALL with a DefaultImageListener on the same view.
        priceView.setText("¥" + ChatUtils.formatAmount(commodityMiddleMsgBody.price));
        ImageLoadHelper.loadImageWithCallback(imageView, commodityMiddleMsgBody.icon, ImageSize.SMALL, 0, new DefaultImageListener(imageView));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_commodity_middle;
    }
}
