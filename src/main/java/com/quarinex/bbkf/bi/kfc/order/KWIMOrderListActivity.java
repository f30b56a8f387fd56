/*
 * Lists the user's business orders page by page so that one can be picked and sent into a chat.
 * The base RecyclerBaseActivity calls onLoadData and onLoadMore, which request page 1 or page
 * pageIndex + 1, ten orders per page, through BusinessOrderApi. Both paths treat a null or
 * unsuccessful response, or one with missing content or result, as a failure: they show the error
 * layout, end the loading state and toast the message. OrderAdapter binds each Deal to an
 * OrderViewHolder and formats the fee with formatAmount. Tapping a row posts a commodity-order
 * message body on the event bus and closes the activity.
 */
package com.quarinex.bbkf.bi.kfc.order;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.base.KWIMChatTResponse;
import com.quarinex.bbkf.ui.ktailnoticemsg.ui.BackToTopView;
import com.quarinex.bbkf.ui.ktailnoticemsg.ui.RecyclerBaseActivity;
import com.quarinex.component.base.adapter.KWRecyclerLoadMoreAdapter;
import com.quarinex.component.function.net.KidException;
import com.quarinex.monitor.Monitor;

import app.chat.helper.ImageHelper;
import app.chat5.ChatManager;
import app.deal.Deal;
import app.event.EventBusHelper;
import app.message.ChatMsgBodyFactory;
import app.util.ToastUtils;

import chatsession.ChatSessionLoader;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import order.api.BusinessOrderApi;

import http.ResponseCallback;

public class KWIMOrderListActivity extends RecyclerBaseActivity<Deal> {

    public BusinessOrderApi orderApi = new BusinessOrderApi();

    public RelativeLayout rootLayout;


    @Override
    public int getLayoutId() {
        return R.layout.bbkf_kidim_activity_notice_msg_detail;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        initTitleBar();
        rootLayout = findViewById(R.id.rl_root);
        rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // The error layout shows this text when the list has no orders.
        errorLayout.setNoDataContent("您目前无订单信息，快去下单吧~");
        BackToTopView backToTopView = findViewById(R.id.back_to_top);
        backToTopView.bindRecyclerView(recyclerView, 5);
    }

    @Override
    public KWRecyclerLoadMoreAdapter<Deal> createAdapter() {
        return new OrderAdapter(mContext);
    }

    @Override
    public boolean isLoggedIn() {
        // The user counts as logged in only when ChatManager returns a non-empty user id; both
        // null and an empty string mean logged out.
        return !TextUtils.isEmpty(ChatManager.getInstance().getUserId());
    }

    @Override
    public boolean isNetworkAvailable() {
        // Always reports the network as available to the base class.
        return true;
    }

    @Override
    public void onLoadData() {
        loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refer URL comes from the key_refer_url extra and is null when there is no intent or
        // no such extra. It is passed as the last argument of the monitor entry call.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.bi.kfc.order.KWIMOrderListActivity",
                "com.quarinex.bbkf.bi.kfc.order.KWIMOrderListActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, KWIMOrderListActivity.class);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        setTitleBarText(R.id.layout_titlebar, "选择订单");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setRightActionVisibility(View.GONE);
    }

    private void loadNextPage() {
        // The next page is one past pageIndex, which this class only reads. The third argument is
        // 1 here and 0 in loadFirstPage.
        int page = pageIndex + 1;
        orderApi.loadBusinessOrders(10, page, 1, new ResponseCallback<KWIMChatTResponse<List<Deal>>>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                showError(null);
                finishLoading();
                ToastUtils.showToast(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(KWIMChatTResponse<List<Deal>> response) {
                // Success needs every link to be present: the response, its success flag, its
                // content and the result list. An empty list still counts as success and is passed
                // to handleData.
                if (response != null && response.success() && response.getContent() != null && response.getContent().getResult() !=null) {
                    List<Deal> orderList=response.getContent().getResult();
                    handleData(orderList);
                    finishLoading();
                } else {
                    // When the response itself is null there is no message, so the KidException is
                    // built with null.
                    String msg = response != null ? response.getMessage() : null;
                    onFail(new KidException(msg));
                }
            }
        });
    }

    private void loadFirstPage() {
        // The first load always asks for page 1 with ten items, whatever pageIndex holds.
        orderApi.loadBusinessOrders(10, 1, 0, new ResponseCallback<KWIMChatTResponse<List<Deal>>>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                showError(null);
                finishLoading();
                ToastUtils.showToast(mContext, e.getMessage());
            }

            @Override
            public void onSuccess(KWIMChatTResponse<List<Deal>> response) {
                if (response != null && response.success() && response.getContent() != null && response.getContent().getResult() !=null) {
                    List<Deal> orderList=response.getContent().getResult();
                    handleData(orderList);
                    finishLoading();
                } else {
                    String msg = response != null ? response.getMessage() : null;
                    onFail(new KidException(msg));
                }
            }
        });
    }

    /**
     * Empty or null input gives an empty string. Any value that is not a plain integer is returned
     * unchanged, so "12.5" or text passes through as-is.
     */
    private String formatAmount(String totalFee) {
        String result = totalFee;
        if (TextUtils.isEmpty(totalFee)) {
            result = "";
        } else {
            String pattern = "\\-?[0-9]+";
            Pattern pt = Pattern.compile(pattern);
            Matcher mc = pt.matcher(result);
            if (mc.matches()) {
                // Dividing an integer by 100 is exact, and setScale(2) then needs no rounding.
                // NumberFormat drops trailing zeros and adds locale grouping. In an English
                // locale, 12345 becomes 123.45, 12340 becomes 123.4, 100000 becomes 1,000 and -500
                // becomes -5.
                BigDecimal div = new BigDecimal(totalFee).divide(new BigDecimal(100)).setScale(2);//totalFee 分转元
                result = NumberFormat.getInstance().format(div);
            }
        }

        return result;
    }

    public class OrderAdapter extends KWRecyclerLoadMoreAdapter<Deal> {
        public OrderAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return true;
        }

        @Override
        public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Deal deal = dataList.get(position);
            if (holder instanceof OrderViewHolder) {
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                // Only the last loaded row shows the line view; every other row hides it. Setting
                // both states matters because recycled holders keep their previous visibility.
                if (position == getDataSize()-1){
                    orderViewHolder.lineText.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.lineText.setVisibility(View.GONE);
                }
                orderViewHolder.orderIdText.setText(deal.getDealCode());
                orderViewHolder.priceText.setText("¥" + formatAmount(deal.getDealTotalFee()));
                // The deal time string is parsed to a timestamp and then formatted by the same
                // helpers the chat session list uses.
                long genTime = ChatSessionLoader.parseTimestamp(deal.getDealGenTime());
                orderViewHolder.timeText.setText(ChatSessionLoader.formatTime(genTime));
                orderViewHolder.statusText.setText(deal.getDealState());
                ImageHelper.loadImage(orderViewHolder.picture, deal.getOnePic());
                orderViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        //选择订单之后 发出此订单的消息体
                        EventBusHelper.post(ChatMsgBodyFactory.newCommodityOrderBody(deal.getDealCode(), deal.getDealTotalFee(), deal.getDealGenTime(), deal.getDealState(), deal.getOnePic()));
                        finish();

                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Order rows use view type 0; the base adapter builds every other view type.
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.bbkf_im_order_choose_item, parent, false);
                return new OrderViewHolder(view);
            } else {
                return super.createItemViewHolder(parent, viewType);
            }
        }
    }

    /**
     * Holds the views of one order row, looked up once in the constructor so that binding does not
     * search the layout again.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public TextView orderIdText;
        public TextView priceText;
        public TextView timeText;
        public TextView statusText;
        public ImageView picture;

        public TextView lineText;

        public OrderViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rl_item);
            picture = itemView.findViewById(R.id.order_picture);
            orderIdText = itemView.findViewById(R.id.tv_order_id);
            priceText = itemView.findViewById(R.id.tv_order_price);
            timeText = itemView.findViewById(R.id.tv_order_time);
            statusText = itemView.findViewById(R.id.tv_order_status);
            lineText = itemView.findViewById(R.id.tv_line);

        }
    }

}
