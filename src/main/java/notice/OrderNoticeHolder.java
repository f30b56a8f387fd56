/*
 * Renders an order notice from a NoticeMsgBody10: time, tip, product image and name, total, order
 * time, optional receiver rows, and a share action. The Context is kept because formatString needs
 * it for string resources and both click handlers cast it to Activity to open URLs. inflateLayout
 * must run before bindData, which writes into the views it finds; each bind replaces both click
 * listeners with ones built from the new body.
 */
package notice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.app.info.ConfigAccessor;

import app.device.DateFormatter;

import app.chat.notice.NoticeMessage;

import app.chat.util.ImageLoadHelper;
import app.chat.util.UserCardHelper;

import image.ImageSize;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.notice.NoticeMsgBody10;
import com.quarinex.kidim.ui.NoticeMsgAdapter;

import urlutil.UrlParamUtil;

public class OrderNoticeHolder extends NoticeItemView {

    /**
     * formatString returns an empty string while this is null; the click handlers cast it to
     * Activity, so the holder needs an Activity context for taps to work.
     */
    private Context context;
    private TextView timeView;
    private TextView tipView;
    private ImageView productImage;
    private TextView productNameView;
    private TextView totalView;
    private TextView orderTimeView;
    private TextView receiveNameView;
    private TextView receivePhoneView;
    private TextView receiveAddressView;
    private TextView receiveTipView;
    private TextView shareView;
    private NoticeMsgBody10 body;

    public OrderNoticeHolder(Context context, NoticeMsgAdapter adapter) {
        super(context, adapter);
        this.context = context;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void inflateLayout(Context context) {
        super.inflateLayout(context);
        timeView = findViewById(R.id.tv_time_divide);
        tipView = findViewById(R.id.tipTv);
        productImage = findViewById(R.id.productUrlIv);
        productNameView = findViewById(R.id.productNameTv);
        totalView = findViewById(R.id.totalTv);
        orderTimeView = findViewById(R.id.orderTimeTv);
        receiveNameView = findViewById(R.id.receiveNameTv);
        receivePhoneView = findViewById(R.id.receivePhoneTv);
        receiveAddressView = findViewById(R.id.receiveAddressTv);
        receiveTipView = findViewById(R.id.receiveTipTv);
        shareView = findViewById(R.id.shareTv);
    }

    @Override
    public void bindData(int position, NoticeMessage data) {
        // A null notice leaves every view as the previous bind left it.
        if (data == null) {
            return;
        }
        String formatTime = DateFormatter.formatDateTime(data.getCreateTime());
        timeView.setText(formatTime);
        body = (NoticeMsgBody10) data.getChatMsgBody();
        // With a null body only the time changes; texts and listeners from the previous bind stay.
        if (body != null) {
            String tip = body.getTip();
            // Captured as a final local, so the row listener keeps the URL of this bind.
            final String jumpUrl = body.getJumpUrl();
            tipView.setText(tip);
            ImageLoadHelper.loadImageWithCallback(productImage, body.getProductUrl(), ImageSize.SMALL, View.VISIBLE, null);
            productNameView.setText(body.getProductName());
            // The resource strings are format patterns: the total takes count and money, the date
            // takes the order time already formatted by formatSecondsString.
            totalView.setText(formatString(R.string.im_order_notice_total, body.getTotalCount(), body.getTotalMoney()));
            orderTimeView.setText(formatString(R.string.im_order_notice_date, DateFormatter.formatSecondsString(body.getOrderTime())));
            // Each receiver row is hidden when its value is empty and shown otherwise, so a view
            // bound again never shows a field left from another order.
            if (TextUtils.isEmpty(body.getReceiveName())) {
                receiveNameView.setVisibility(View.GONE);
            } else {
                receiveNameView.setVisibility(View.VISIBLE);
                receiveNameView.setText(formatString(R.string.im_order_notice_name, body.getReceiveName()));
            }
            if (TextUtils.isEmpty(body.getReceivePhone())) {
                receivePhoneView.setVisibility(View.GONE);
            } else {
                receivePhoneView.setVisibility(View.VISIBLE);
                receivePhoneView.setText(formatString(R.string.im_order_notice_tel, body.getReceivePhone()));
            }
            if (TextUtils.isEmpty(body.getReceiveAddress())) {
                receiveAddressView.setVisibility(View.GONE);
            } else {
                receiveAddressView.setVisibility(View.VISIBLE);
                receiveAddressView.setText(formatString(R.string.im_order_notice_address, body.getReceiveAddress()));
            }
            if (TextUtils.isEmpty(body.getReceiveTip())) {
                receiveTipView.setVisibility(View.GONE);
            } else {
                receiveTipView.setVisibility(View.VISIBLE);
                receiveTipView.setText(body.getReceiveTip());
            }
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        UserCardHelper.openUrl((Activity) OrderNoticeHolder.this.context, jumpUrl);
                    }
                }
            });
            shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the row listener, this reads the body field at click time, so it uses
                    // the body bound last. Given inner URL U and deal code D, U first gets
                    // parameter cmd with value imchoosegoods, then orderId with value D.
                    String innerUrl = ConfigAccessor.getAppUpgradeUrl2();
                    if (body != null && !TextUtils.isEmpty(innerUrl)) {
                        String shareUrl = UrlParamUtil.appendParam(innerUrl, "cmd", "imchoosegoods");
                        String dealCode = body.getDealCode();
                        // Falls back to the bdeal code when the deal code is empty.
                        dealCode = TextUtils.isEmpty(dealCode) ? body.getBdealCode() : dealCode;
                        shareUrl = UrlParamUtil.appendParam(shareUrl, "orderId", dealCode);
                        UserCardHelper.openUrl((Activity) OrderNoticeHolder.this.context, shareUrl);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.notice_item_10;
    }

    /**
     * The resource text is used as a String.format pattern, so args must match its placeholders in
     * count and type.
     */
    private String formatString(int id, Object... args) {
        if (this.context == null) {
            return "";
        }
        return String.format(this.context.getString(id), args);
    }
}
