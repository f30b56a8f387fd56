/*
 * Renders a goods card notice. It shows a time divider from the message's creation time, a
 * reminder time from the body, and the first goods item's picture, name, price, count and sale
 * attribute. It then shows the user's comment and the service reply. bindData stores the body in
 * msgBody. A click on the commodity mask reads that stored body, builds a product page URL from
 * the first item's SKU id and opens it through the adapter's chat manager.
 */
package notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody3;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import java.util.List;

import app.chat.notice.NoticeMessage;
import app.chat.util.ImageLoadHelper;
import app.device.DateFormatter;
import image.ImageSize;

/**
 * 商品卡片消息
 *
 */

public class CommodityNoticeView extends NoticeItemView {

    public TextView timeDivideText;
    public TextView timeText;

    public ImageView goodsImage;
    public TextView descText;
    public TextView priceText;
    public TextView countText;
    public TextView colorText;
    public TextView sizeText;

    public TextView commentText;
    public TextView replyText;

    public CommodityNoticeView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Set by each bindData and read later by the click handler, so a tap uses the most recently
     * bound message. It is null before the first bind.
     */
    public NoticeMsgBody3 msgBody;

    @Override
    public void bindListeners() {
        super.bindListeners();

        // bindListeners runs after inflateLayout, so the mask view already exists when this lookup
        // happens.
        findViewById(R.id.fl_commodity_mask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    // Only the first goods item is used. A null or empty list falls back to an
                    // empty GoodsItem.
                    NoticeMsgBody3.GoodsItem item;
                    List<NoticeMsgBody3.GoodsItem> list = msgBody.getList();
                    if (list != null && !list.isEmpty()) {
                        item = list.get(0);
                    } else {
                        item = new NoticeMsgBody3.GoodsItem();
                    }

                    // The SKU id is passed twice, filling both the page path segment and the id
                    // query parameter. An SKU id of 123 therefore appears in both places.
                    String url = String.format("https://w.mall.example/item/%s.html?id=%s&cmd=kwproduct",
                            item.getSkuId(), item.getSkuId());
                    adapter.getChatManager().showMessage(getContext(), null, url, null);
                }
            }
        });

    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);

        timeDivideText = (TextView) findViewById(R.id.tv_time_divide);
        timeText = (TextView) findViewById(R.id.tv_time);

        goodsImage =  (ImageView) findViewById(R.id.imageView);
        descText =  (TextView) findViewById(R.id.tv_desc);
        priceText =  (TextView) findViewById(R.id.tv_price);
        countText =  (TextView) findViewById(R.id.tv_count);
        colorText =  (TextView) findViewById(R.id.tv_color);
        sizeText =  (TextView) findViewById(R.id.tv_size);

        commentText =  (TextView) findViewById(R.id.tv_my_comment);
        replyText =  (TextView) findViewById(R.id.tv_replay_content);

    }

    @Override
    public void bindData(int position, NoticeMessage message) {

        String timeStr = DateFormatter.formatDateTime(message.getCreateTime());
        timeDivideText.setText(timeStr);


        // The cast assumes a NoticeMsgBody3, and a body of any other type throws
        // ClassCastException.
        msgBody = (NoticeMsgBody3) message.getChatMsgBody();

        // Reuses timeStr. The divider above shows the message creation time, while this line shows
        // the body's reminder time.
        timeStr = DateFormatter.formatDateTime(msgBody.getReminderTime());
        timeText.setText(timeStr);



        List<NoticeMsgBody3.GoodsItem> list = msgBody.getList();
        NoticeMsgBody3.GoodsItem item;
        if (list != null && !list.isEmpty()) {
            item = list.get(0);
        } else {
            item = new NoticeMsgBody3.GoodsItem();
        }

        ImageLoadHelper.loadMallAvatar(goodsImage,item.getGoodsLogo(),ImageSize.SMALL,0,null);
        descText.setText(item.getGoodsName());
        // The price is shown as a yuan sign followed by the raw value, so 12.5 becomes ¥12.5.
        priceText.setText("¥" + item.getSolidPrice());
        countText.setText(item.getGoodsCount());
        colorText.setText(item.getSkuSaleAttr());

        commentText.setText(msgBody.getCommentContent());
        replyText.setText(msgBody.getCustomerServiceReply());

    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_3;
    }
}
