/*
 * Renders an order notice. It shows a time divider and the first goods item's picture, name,
 * price, count and sale attribute. It then shows the order number, amount paid, total goods count,
 * reminder time and service reply. bindData stores the NoticeMsgBody4 in msgBody. A click on the
 * commodity mask builds an order detail URL from a configured base URL plus the body's deal codes
 * and opens it through the adapter's chat manager.
 */
package notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody3;
import com.quarinex.kidim.msg.notice.NoticeMsgBody4;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import java.util.List;

import app.app.info.ConfigAccessor;
import app.chat.notice.NoticeMessage;
import app.chat.util.ImageLoadHelper;
import app.device.ChatUtils;
import app.device.DateFormatter;
import image.ImageSize;

/**
 * 订单卡片消息
 *
 */

public class OrderNoticeView extends NoticeItemView {

    public TextView timeDivideText;

    public ImageView goodsImage;
    public TextView descText;
    public TextView priceText;
    public TextView countText;
    public TextView colorText;
    public TextView sizeText;

    public TextView orderNumText;
    public TextView realPriceText;
    public TextView orderCountText;
    public TextView remindTimeText;
    public TextView replyText;

    public OrderNoticeView(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }

    /**
     * Null before the first bind, and the click handler checks it before building the URL.
     */
    public NoticeMsgBody4 msgBody;

    @Override
    public void bindListeners() {
        super.bindListeners();

        findViewById(R.id.fl_commodity_mask).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msgBody != null) {
                    // Each appendParam result is fed into the next call, so the parameters are
                    // added to the configured base in the order cmd, dealcode, bdealcode.
                    String url = ConfigAccessor.getAppUpgradeUrl2();
                    url = ChatUtils.appendParam(url, "cmd", "kworderdetail");
                    url = ChatUtils.appendParam(url, "dealcode", msgBody.getDealCode());
                    url = ChatUtils.appendParam(url, "bdealcode", msgBody.getBdealcode());
                    adapter.getChatManager().showMessage(getContext(), null, url, null);
                }
            }
        });

    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);

        timeDivideText = (TextView) findViewById(R.id.tv_time_divide);

        goodsImage =  (ImageView) findViewById(R.id.imageView);
        descText =  (TextView) findViewById(R.id.tv_desc);
        priceText =  (TextView) findViewById(R.id.tv_price);
        countText =  (TextView) findViewById(R.id.tv_count);
        colorText =  (TextView) findViewById(R.id.tv_color);
        sizeText =  (TextView) findViewById(R.id.tv_size);

        orderNumText =  (TextView) findViewById(R.id.tv_order_num);
        realPriceText =  (TextView) findViewById(R.id.tv_real_price);
        orderCountText =  (TextView) findViewById(R.id.tv_order_count);
        remindTimeText =  (TextView) findViewById(R.id.tv_remind_order_time);
        replyText =  (TextView) findViewById(R.id.tv_replay_content);

    }

    @Override
    public void bindData(int position, NoticeMessage message) {

        String timeStr = DateFormatter.formatDateTime(message.getCreateTime());
        timeDivideText.setText(timeStr);

        // The cast assumes a NoticeMsgBody4, so any other body type throws ClassCastException. A
        // null body makes the following getList call throw NullPointerException.
        msgBody = (NoticeMsgBody4) message.getChatMsgBody();


        // Only the first goods item is shown. A null or empty list yields an empty item.
        List<NoticeMsgBody3.GoodsItem> list = msgBody.getList();
        // Uses the same GoodsItem type and the same first-item rule as CommodityNoticeView.
        NoticeMsgBody3.GoodsItem item;
        if (list != null && !list.isEmpty()) {
            item = list.get(0);
        } else {
            item = new NoticeMsgBody3.GoodsItem();
        }

        ImageLoadHelper.loadMallAvatar(goodsImage,item.getGoodsLogo(),ImageSize.SMALL,0,null);
        descText.setText(item.getGoodsName());
        // A solid price of 99 shows as ¥99.
        priceText.setText("¥" + item.getSolidPrice());
        countText.setText(item.getGoodsCount());
        colorText.setText(item.getSkuSaleAttr());

        // Fixed Chinese labels are joined with the body values, so an allGoodsCount of 3 gives
        // 共3件.
        orderNumText.setText("订单号：" + msgBody.getDealCode());
        realPriceText.setText("实付款：¥" + msgBody.getTotalPay());
        orderCountText.setText("共" + msgBody.getAllGoodsCount() + "件");
        // Reuses timeStr for the body's reminder time, which is separate from the creation time
        // shown in the divider.
        timeStr = DateFormatter.formatDateTime(msgBody.getReminderTime());
        remindTimeText.setText(timeStr);

        replyText.setText(msgBody.getCustomerServiceReply());

    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_4;
    }
}
