/*
 * Renders an order notice from a NoticeMsgBody10: a tip, product image and name, a formatted total
 * line, the order time, an optional receiver name, phone, address and tip, and a share button.
 * Unlike the other notice items, bindListeners adds nothing here. Both click handlers are attached
 * in bindData, each time a non-null body is bound. The row opens the body's jump URL, and the
 * share button opens a share URL built from the configured base URL and the order's deal code.
 * Both open web pages through UserCardHelper, using the stored Context cast to Activity.
 */
package chat.notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody10;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import app.util.DateFormatUtils;

import app.chat.helper.ImageHelper;
import app.chat.helper.UserCardHelper;

import app.chat.helper2.AppConfigHelper;

import chat.support.ThumbnailSize;

import app.chat.notice.NoticeMessage;

import urlutil.UrlParamUtil;

public class OrderNoticeItem extends BaseNoticeItemView {
    /**
     * Context from the constructor, used for string formatting and for the Activity cast in the
     * click handlers. The cast fails unless the view was built with an Activity.
     */
    private Context context;

    public OrderNoticeItem(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
        this.context = context;
    }

    private TextView tvTimeDivide;
    private TextView tvTip;
    private ImageView productImage;
    private TextView productName;
    private TextView tvTotal;
    private TextView tvOrderTime;
    private TextView tvReceiveName;
    private TextView tvReceivePhone;
    private TextView tvReceiveAddress;
    private TextView tvReceiveTip;
    private TextView tvShare;
    private NoticeMsgBody10 msgBody;

    /**
     * Loads the string resource as a format pattern and fills it with the arguments. It returns an
     * empty string when no context is held.
     */
    private String formatString(int res, Object... obs) {
        return context == null ? "" : String.format(context.getString(res), obs);
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        tvTimeDivide = (TextView) findViewById(R.id.tv_time_divide);
        tvTip = (TextView) findViewById(R.id.tipTv);
        productImage = (ImageView) findViewById(R.id.productUrlIv);
        productName = (TextView) findViewById(R.id.productNameTv);
        tvTotal = (TextView) findViewById(R.id.totalTv);
        tvOrderTime = (TextView) findViewById(R.id.orderTimeTv);
        tvReceiveName = (TextView) findViewById(R.id.receiveNameTv);
        tvReceivePhone = (TextView) findViewById(R.id.receivePhoneTv);
        tvReceiveAddress = (TextView) findViewById(R.id.receiveAddressTv);
        tvReceiveTip = (TextView) findViewById(R.id.receiveTipTv);
        tvShare = (TextView) findViewById(R.id.shareTv);
    }

    @Override
    public void bindData(int index, NoticeMessage bean) {
        // A null message or null body leaves the views, and any listeners from a previous bind, as
        // they were.
        if (bean != null) {
            String time = DateFormatUtils.formatTimestamp(bean.getCreateTime());
            tvTimeDivide.setText(time);
            NoticeMsgBody10 b = (NoticeMsgBody10) bean.getChatMsgBody();
            this.msgBody = b;

            if (b != null) {
                String tip = b.getTip();
                tvTip.setText(tip);
                ImageHelper.loadImageCallback(productImage, b.getProductUrl(), ThumbnailSize.SMALL, 0, null);
                productName.setText(b.getProductName());
                tvTotal.setText(formatString(R.string.im_order_notice_total, b.getTotalCount(), b.getTotalMoney()));
                tvOrderTime.setText(formatString(R.string.im_order_notice_date, DateFormatUtils.formatSecondsString(b.getOrderTime())));
                // Each receiver field is hidden when empty and shown with its formatted text
                // otherwise. Setting visibility in both branches keeps a reused row from showing
                // the previous order's values.
                if (TextUtils.isEmpty(b.getReceiveName())) {
                    tvReceiveName.setVisibility(View.GONE);
                } else {
                    tvReceiveName.setVisibility(View.VISIBLE);
                    tvReceiveName.setText(formatString(R.string.im_order_notice_name, b.getReceiveName()));
                }
                if (TextUtils.isEmpty(b.getReceivePhone())) {
                    tvReceivePhone.setVisibility(View.GONE);
                } else {
                    tvReceivePhone.setVisibility(View.VISIBLE);
                    tvReceivePhone.setText(formatString(R.string.im_order_notice_tel, b.getReceivePhone()));
                }
                if (TextUtils.isEmpty(b.getReceiveAddress())) {
                    tvReceiveAddress.setVisibility(View.GONE);
                } else {
                    tvReceiveAddress.setVisibility(View.VISIBLE);
                    tvReceiveAddress.setText(formatString(R.string.im_order_notice_address, b.getReceiveAddress()));
                }
                if (TextUtils.isEmpty(b.getReceiveTip())) {
                    tvReceiveTip.setVisibility(View.GONE);
                } else {
                    tvReceiveTip.setVisibility(View.VISIBLE);
                    tvReceiveTip.setText(b.getReceiveTip());
                }
                // jumpUrl is captured at bind time, so the row opens the URL of the message that
                // was bound when the listener was set. An empty URL makes the click do nothing.
                final String jumpUrl = b.getJumpUrl();
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            UserCardHelper.openWebUrl((Activity) context, jumpUrl);
                        }
                    }
                });

                tvShare.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String shareUrl = AppConfigHelper.getAppUpgradeUrl3();
                        if (!TextUtils.isEmpty(shareUrl)) {
                            shareUrl = UrlParamUtil.appendParam(shareUrl, "cmd", "imchoosegoods");
                            // Unlike jumpUrl, msgBody is read only when the button is clicked, so
                            // it reflects the latest bind. The orderId falls back to the bdeal
                            // code when the deal code is empty; for example, an empty deal code
                            // and a bdeal code of B7 give orderId=B7.
                            String dealCode = msgBody.getDealCode();
                            shareUrl = UrlParamUtil.appendParam(shareUrl, "orderId", TextUtils.isEmpty(dealCode) ? msgBody.getBdealCode() : dealCode);
                            UserCardHelper.openWebUrl((Activity) context, shareUrl);
                        }
                    }
                });
            }

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.notice_item_10;
    }
}
