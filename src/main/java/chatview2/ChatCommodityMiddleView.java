/*
 * Shows a centred commodity card with an image, title and price, and lets the user send the
 * commodity on. initViews finds the four child views inside the content layout given by
 * getLayoutId, and bind fills them from the message body. The send button's listener copies the
 * commodity into a new body and hands it to EventBusHelper.
 */
package chatview2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatCommodityMiddleMsgBody;
import com.quarinex.kidim.msg.model.ChatCommodityMsgBody;

import app.chat.helper.ImageHelper;
import chat.adapter2.BaseChatAdapter;
import app.chat.list.ImageLoadCallback;
import app.event.EventBusHelper;
import app.util.CommonUtils;

import message.ChatMessage;
import chat.support.ThumbnailSize;

public class ChatCommodityMiddleView extends ChatMiddleBaseView {

    public ChatCommodityMiddleView(Context context, BaseChatAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        // sendView is only assigned in initViews, so initViews must run before this listener is
        // attached.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommodity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_commodity_middle;
    }

    public ImageView imageView;
    public TextView nameView;
    public TextView priceView;
    public TextView sendView;

    @Override
    public void initViews(Context context, View rootView) {
        super.initViews(context, rootView);

        imageView = (ImageView) findViewById(R.id.chat_commodity_img);
        nameView = (TextView) findViewById(R.id.chat_commodity_name);
        priceView = (TextView) findViewById(R.id.chat_commodity_price);
        sendView = (TextView) findViewById(R.id.chat_commodity_send);
    }

    @Override
    public void bind(int position, ChatMessage msg) {
        super.bind(position, msg);

        // The body must be a ChatCommodityMiddleMsgBody or the cast throws. It is held through its
        // ChatCommodityMsgBody supertype.
        ChatCommodityMsgBody body = (ChatCommodityMiddleMsgBody) message.getChatMsgBody();

        nameView.setText(body.title);
        // The price is formatted by CommonUtils.formatAmount and prefixed with the yuan sign.
        priceView.setText("¥" + CommonUtils.formatAmount(body.price));

        ImageHelper.loadImageCallback(imageView, body.icon, ThumbnailSize.SMALL, 0, new ImageLoadCallback(imageView));
    }

    /**
     * 发送商品消息
     */
    private void sendCommodity() {
        ChatCommodityMsgBody body = (ChatCommodityMiddleMsgBody) message.getChatMsgBody();

        // Only the id, icon, title and price are copied into a fresh ChatCommodityMsgBody, so the
        // event sent is not the middle-view body itself.
        ChatCommodityMsgBody event = new ChatCommodityMsgBody();
        event.commodityId = body.commodityId;
        event.icon = body.icon;
        event.title = body.title;
        event.price = body.price;

        EventBusHelper.register(event);
    }
}
