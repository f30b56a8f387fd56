/*
 * Renders an order detail notice from a NoticeMsgBody4. It shows the first goods entry (image,
 * name, price, count, sale attribute), the order number, amount paid, total goods count, reminder
 * time and service reply. inflateLayout looks up every child view before bindData fills them.
 * bindData also stores the body, so the commodity mask's click handler can build an order detail
 * URL from its deal codes and pass it to the chat manager. Goods entries use the GoodsItem type
 * nested in NoticeMsgBody3.
 */
package chat.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody3.GoodsItem;
import com.quarinex.kidim.msg.notice.NoticeMsgBody4;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;
import app.util.CommonUtils;

import app.chat.helper.ImageHelper;

import app.chat.helper2.AppConfigHelper;

import chat.support.ThumbnailSize;

import app.chat.notice.NoticeMessage;

import java.util.List;

public class OrderDetailNoticeItem extends BaseNoticeItemView {
    private TextView tvTimeDivide;
    private ImageView goodsImage;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvCount;
    private TextView tvColor;
    private TextView tvSize;
    private TextView tvOrderNum;
    private TextView tvRealPrice;
    private TextView tvOrderCount;
    private TextView tvReply;
    private TextView tvRemindTime;
    /**
     * Latest bound body. The click handler ignores clicks while it is null.
     */
    private NoticeMsgBody4 msgBody;

    public OrderDetailNoticeItem(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        findViewById(R.id.fl_commodity_mask).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (msgBody != null) {
                    // Builds the URL in three steps, each passing the previous result to
                    // CommonUtils.appendParam. It adds cmd=kworderdetail to the configured base
                    // URL, then the deal code as dealcode, then the bdealcode value.
                    String url = CommonUtils.appendParam(AppConfigHelper.getAppUpgradeUrl3(), "cmd", "kworderdetail");
                    url = CommonUtils.appendParam(url, "dealcode", msgBody.getDealCode());
                    url = CommonUtils.appendParam(url, "bdealcode", msgBody.getBdealcode());
                    adapter.getChatManager().showMessage(getContext(), null, url, null);
                }
            }
        });
    }


    private void initViews() {
        tvTimeDivide = (TextView) findViewById(R.id.tv_time_divide);
        goodsImage = (ImageView) findViewById(R.id.imageView);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvColor = (TextView) findViewById(R.id.tv_color);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvRealPrice = (TextView) findViewById(R.id.tv_real_price);
        tvOrderCount = (TextView) findViewById(R.id.tv_order_count);
        tvRemindTime = (TextView) findViewById(R.id.tv_remind_order_time);
        tvReply = (TextView) findViewById(R.id.tv_replay_content);
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        initViews();
    }

    @Override
    public void bindData(int index, NoticeMessage bean) {
        String time = DateFormatUtils.formatTimestamp(bean.getCreateTime());
        tvTimeDivide.setText(time);
        // The cast is unchecked, so any other body type throws ClassCastException here.
        NoticeMsgBody4 b = (NoticeMsgBody4) bean.getChatMsgBody();
        this.msgBody = b;
        List<GoodsItem> list = b.getList();
        // A missing or empty goods list falls back to a fresh GoodsItem, so the goods fields show
        // whatever a default item holds instead of failing on list.get(0).
        GoodsItem goodsItem = list != null && !list.isEmpty() ? list.get(0) : new GoodsItem();
        ImageHelper.loadImageCallback(goodsImage, goodsItem.getGoodsLogo(), ThumbnailSize.SMALL, 0, null);
        tvDesc.setText(goodsItem.getGoodsName());
        tvPrice.setText("¥" + goodsItem.getSolidPrice());
        tvCount.setText(goodsItem.getGoodsCount());
        tvColor.setText(goodsItem.getSkuSaleAttr());
        // The labels are fixed Chinese literals, not string resources. For example, an all-goods
        // count of 3 shows as 共3件.
        tvOrderNum.setText("订单号：" + b.getDealCode());
        tvRealPrice.setText("实付款：¥" + b.getTotalPay());
        tvOrderCount.setText("共" + b.getAllGoodsCount() + "件");
        tvRemindTime.setText(DateFormatUtils.formatTimestamp(b.getReminderTime()));
        tvReply.setText(b.getCustomerServiceReply());
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_4;
    }
}
