/*
 * Renders a goods notice row: a time divider, the first goods entry of a NoticeMsgBody3 (image,
 * name, price, count and sale attribute), the user's comment and the service reply. inflateLayout
 * looks up the child views, and bindData fills them and keeps the body in msgBody. The commodity
 * mask's click listener reads that field to build a product URL, which it hands to the chat
 * manager. bindData depends on the views found in inflateLayout, so inflateLayout must run first.
 */
package chat.notice;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody3;
import com.quarinex.kidim.msg.notice.NoticeMsgBody3.GoodsItem;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;

import app.chat.helper.ImageHelper;

import chat.support.ThumbnailSize;

import app.chat.notice.NoticeMessage;

import java.util.List;

public class GoodsNoticeItem extends BaseNoticeItemView {
    private TextView tvTimeDivide;
    private ImageView goodsImage;
    private TextView tvDesc;
    private TextView tvPrice;
    private TextView tvCount;
    private TextView tvColor;
    private TextView tvSize;
    private TextView tvComment;
    private TextView tvReply;
    /**
     * Body from the most recent bindData. It stays null until the first bind, and the click
     * handler checks for that before it builds a URL.
     */
    private NoticeMsgBody3 msgBody;
    private TextView tvTime;

    public GoodsNoticeItem(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
    }


    @Override
    public void bindListeners() {
        super.bindListeners();
        findViewById(R.id.fl_commodity_mask).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (msgBody != null) {
                    List<GoodsItem> list = msgBody.getList();
                    // An absent or empty list falls back to a fresh GoodsItem, so the URL is still
                    // formatted with whatever sku id a default item reports.
                    GoodsItem goodsItem = list != null && !list.isEmpty() ? list.get(0) : new GoodsItem();
                    // The same sku id fills both the item path segment and the id query parameter,
                    // so an id of 123 appears as 123.html and as id=123.
                    String url = String.format("http://w.shop.example/item/%s.html?id=%s&cmd=kwproduct", goodsItem.getSkuId(), goodsItem.getSkuId());
                    adapter.getChatManager().showMessage(getContext(), null, url, null);
                }
            }
        });
    }

    private void initViews() {
        tvTimeDivide = (TextView) findViewById(R.id.tv_time_divide);
        tvTime = (TextView) findViewById(R.id.tv_time);
        goodsImage = (ImageView) findViewById(R.id.imageView);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvColor = (TextView) findViewById(R.id.tv_color);
        tvSize = (TextView) findViewById(R.id.tv_size);
        tvComment = (TextView) findViewById(R.id.tv_my_comment);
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
        // The cast is unchecked, so a body of any other type throws ClassCastException here.
        NoticeMsgBody3 b = (NoticeMsgBody3) bean.getChatMsgBody();
        this.msgBody = b;
        tvTime.setText(DateFormatUtils.formatTimestamp(b.getReminderTime()));
        List<GoodsItem> list = b.getList();
        GoodsItem goodsItem = list != null && !list.isEmpty() ? list.get(0) : new GoodsItem();
        ImageHelper.loadImageCallback(goodsImage, goodsItem.getGoodsLogo(), ThumbnailSize.SMALL, 0, null);
        tvDesc.setText(goodsItem.getGoodsName());
        tvPrice.setText("¥" + goodsItem.getSolidPrice());
        tvCount.setText(goodsItem.getGoodsCount());
        tvColor.setText(goodsItem.getSkuSaleAttr());
        tvComment.setText(b.getCommentContent());
        tvReply.setText(b.getCustomerServiceReply());
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_3;
    }
}
