/*
 * Shows orders fetched through OrderListPresenter as a paged list from which the user picks one to
 * send into a chat. RecyclerBaseActivity drives the list: its fetchData and fetchMoreData hooks
 * are routed to refreshOrders and loadMoreOrders, and both callbacks end in onDataLoaded or
 * onLoadError followed by finishLoading. OrderListAdapter binds each OrderItem into an
 * OrderItemViewHolder, formatting the price with formatAmount and the time with SessionHelper.
 * Tapping a row posts an order message body on the event bus and closes the screen, so the choice
 * reaches any subscriber rather than being returned through the Intent.
 */
package com.quarinex.kidim.bi.kfc.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSdk;
import app.chat.msg.ChatMsgFactory;
import app.chat.session.SessionHelper;
import app.chat.util.ImageLoadHelper;
import app.device.ToastUtils;
import app.event.EventBusHelper;

import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.KWIMChatTResponse;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.BackToTopView;
import com.quarinex.kidim.ui.ktailnoticemsg.ui.RecyclerBaseActivity;
import com.quarinex.monitor.Monitor;

import orderitem.OrderItem;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import orderpresenter.OrderListPresenter;

import callback.ResponseCallback;

public class KWIMOrderListActivity extends RecyclerBaseActivity<OrderItem> {

    public RelativeLayout rootLayout;

    /**
     * One presenter per activity instance; both the refresh and the load-more path go through it.
     */
    public OrderListPresenter presenter = new OrderListPresenter();

    /**
     * Starts the screen with no extras, so onResume reads a null refer url when it is opened this
     * way.
     */
    public static void launchOrderList(Context context) {
        Intent intent = new Intent(context, KWIMOrderListActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_notice_msg_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initTitleBar();

        // rl_root is cast to RelativeLayout, so the layout must declare it as one or this cast
        // throws.
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        emptyLayout.setNoDataContent("您目前无订单信息，快去下单吧~");

        BackToTopView backToTopView = (BackToTopView) findViewById(R.id.back_to_top);
        backToTopView.attachRecyclerView(recyclerView, 5);
        // the first page, once the list exists
        super.initData(null);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // runs before the views are built; the first page is asked for at the end of initView
    }

    @Override
    public KWRecyclerLoadMoreAdapter<OrderItem> createAdapter() {
        // Builds the adapter whose rows and click handling are defined in OrderListAdapter below.
        return new OrderListAdapter(mContext);
    }

    public class OrderListAdapter extends KWRecyclerLoadMoreAdapter<OrderItem> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return true;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
            // dataList belongs to the base adapter and holds only content rows; holders of any
            // other type are left untouched by this method.
            final OrderItem item = dataList.get(position);
            if (holder instanceof OrderItemViewHolder) {
                OrderItemViewHolder orderItemViewHolder = (OrderItemViewHolder) holder;
                // Only the last row shows its bottom line; every other row hides it.
                if (position == getDataSize() - 1) {
                    orderItemViewHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    orderItemViewHolder.lineView.setVisibility(View.GONE);
                }

                orderItemViewHolder.orderIdView.setText(item.getDealCode());
                // The fee string is shown as yuan: a string of digits counts fen and is divided by
                // 100, while anything else is printed as given.
                orderItemViewHolder.priceView.setText("¥" + formatAmount(item.getDealTotalFee()));
                // The raw deal time is first parsed into a timestamp and then formatted by
                // SessionHelper, so what the row shows depends on both helpers rather than on the
                // raw string.
                long timeStamp = SessionHelper.parseTimestamp(item.getDealGenTime());
                orderItemViewHolder.timeView.setText(SessionHelper.formatTime(timeStamp));
                orderItemViewHolder.statusView.setText(item.getDealState());
                ImageLoadHelper.loadImage(orderItemViewHolder.pictureView, item.getOnePic());
                orderItemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same fields the row displays are packed into an order message body;
                        // since finish() follows right away, whatever should receive the order
                        // must already be listening on the bus.
                        EventBusHelper.post(ChatMsgFactory.newCommodityOrderMsgBody(item.getDealCode(), item.getDealTotalFee(), item.getDealGenTime(),
                                item.getDealState(), item.getOnePic()));
                        finish();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
            // Only view type 0 is an order row; every other type is created by the base adapter,
            // which keeps its own rows such as load-more working.
            if (viewType == 0) {
                View view = layoutInflater.inflate(R.layout.im_order_choose_item, parent, false);
                return new OrderItemViewHolder(view);
            }
            return super.onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * Caches the row views once per holder; each id must exist in im_order_choose_item, otherwise
     * the matching field stays null and binding fails.
     */
    public static class OrderItemViewHolder extends RecyclerView.ViewHolder {
        //订单图片
        public ImageView pictureView;
        //订单号
        public TextView orderIdView;
        //订单价格
        public TextView priceView;
        //订单日期
        public TextView timeView;
        //订单状态
        public TextView statusView;
        //条目布局
        public LinearLayout itemLayout;
        //底部长线
        public TextView lineView;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_item);
            pictureView = itemView.findViewById(R.id.order_picture);
            orderIdView = itemView.findViewById(R.id.tv_order_id);
            priceView = itemView.findViewById(R.id.tv_order_price);
            timeView = itemView.findViewById(R.id.tv_order_time);
            statusView = itemView.findViewById(R.id.tv_order_status);
            lineView = itemView.findViewById(R.id.tv_line);
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Counts the user as logged in whenever the chat SDK has a non-empty user id; a null or
        // empty id means logged out.
        return !TextUtils.isEmpty(ChatSdk.getInstance().getUserId());
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean isNetworkAvailable() {
        // Reports the network as available unconditionally, so nothing the base class gates on
        // this check is ever held back here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        String refer_url = null;
        if (getIntent() != null) {
            refer_url = getIntent().getStringExtra("key_refer_url");
        }
        // Reports the resume to Monitor with this class name and the refer url taken from the
        // "key_refer_url" extra, which is null when the extra or the Intent is absent.
        Monitor.onMonitorEnter(this,"com.quarinex.kidim.bi.kfc.order.KWIMOrderListActivity","com.quarinex.kidim.bi.kfc.order.KWIMOrderListActivity","onResume",false,new Object[0],null,void.class,0,null,null,"",null,null,null,refer_url);
    }

    @Override
    public void fetchData() {
        refreshOrders();
    }

    @Override
    public void fetchMoreData() {
        loadMoreOrders();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    private void refreshOrders() {
        // A refresh always asks for page 1; load-more differs only in the page and in the third
        // argument, 1 instead of 0, and both pass 10 as the first argument.
        presenter.loadOrders(10, 1, 0, new ResponseCallback<KWIMChatTResponse<List<OrderItem>>>() {
            @Override
            public void onFail(KidException e) {
                // Failure clears the loading state and shows the error view before the toast, so
                // the list never stays in a loading state after an error.
                super.onFail(e);
                onLoadError(null);
                finishLoading();
                ToastUtils.showMessage(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(KWIMChatTResponse<List<OrderItem>> response) {
                // A null response, a response not marked as successful, or one lacking content or
                // result is treated as a failure, so the error view and toast replace an empty
                // list.
                if (response == null || !response.success() || response.getContent() == null || response
                        .getContent().getResult() == null) {
                    // When the response itself is null the exception carries a null message, and
                    // that null is what the toast receives.
                    onFail(new KidException(response == null ? null : response.getMessage()));
                    return;
                }
                List<OrderItem> orderItems = response.getContent().getResult();
                onDataLoaded(orderItems);
                finishLoading();
            }
        });
    }

    private void loadMoreOrders() {
        // The next page is pageIndex + 1, so with pageIndex 3 this asks for page 4; pageIndex
        // belongs to the base class and is advanced there, not in this file.
        int page = pageIndex + 1;
        presenter.loadOrders(10, page, 1, new ResponseCallback<KWIMChatTResponse<List<OrderItem>>>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                onLoadError(null);
                finishLoading();
                ToastUtils.showMessage(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(KWIMChatTResponse<List<OrderItem>> response) {
                if (response == null || !response.success() || response.getContent() == null ||
                        response.getContent().getResult() == null) {
                    onFail(new KidException(response == null ? null : response.getMessage()));
                    return;
                }
                List<OrderItem> result = response.getContent().getResult();
                onDataLoaded(result);
                finishLoading();
            }
        });
    }

    private void initTitleBar() {
        // Sets the title to "选择订单" on the shared title bar and hides its right action, since this
        // screen has no action to offer there.
        setTitleWithString(R.id.layout_titlebar, "选择订单");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightActionVisibility(View.GONE);
    }

    /**
     * Converts a fee in fen into a display amount; an empty or null string gives an empty string,
     * so the row shows only the currency sign.
     */
    private String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        // Accepts only an optional minus sign followed by digits: "1234" and "-50" match, while
        // "12.34" or "+5" are returned unchanged.
        String reg = "\\-?[0-9]+";
        Pattern pat = Pattern.compile(reg);
        Matcher mat = pat.matcher(amount);
        if (mat.matches()) {
            // The digits are divided by 100 before formatting: "12345" becomes 123.45, shown as
            // "123.45" in an English locale, and "123456" becomes "1,234.56". NumberFormat drops
            // trailing zeros, so "1200" shows as "12" despite setScale(2).
            return NumberFormat.getInstance().format(new BigDecimal(amount).divide(new BigDecimal
                    (100)).setScale(2));
        }
        return amount;
    }

}
