/*
 * Loads orders page by page and flattens each order into adapter rows. createService sends every
 * page request to loadPage, which fetches through a lazily created OrderService. Each OrderDetail
 * becomes a header row (type 1), one row per trade (type 2) carrying the order's fields, and
 * interval rows (type 3) between orders and at the start of each page after the first. An empty
 * first page reports action "1", and a null or unsuccessful response reports "0". Rows reach the
 * pager callback; tapping a row opens KWIMShareOrderDialog.
 */
package com.quarinex.kidim.bi.kfc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfc.adapter.KWIMOrderListAdapter;
import com.quarinex.kidim.bi.kfc.dialog.KWIMShareOrderDialog;
import com.quarinex.kidim.bi.kfc.modle.KWIMOrderModelResponse;

import java.util.ArrayList;
import java.util.List;

import bean.OrderDetail;
import bean.OrderItem;
import bean.TradeItem;

import net.ResponseCallback;

import paging.PageCallback;
import paging.PageService;

import service.OrderService;

public class KWIMOrderListFragment extends RefreshListFragment<OrderItem> {

    public OrderService orderService;
    public String businessKey;
    public String msgId;

    @Override
    public ItemAdapter<OrderItem> createAdapter() {
        KWIMOrderListAdapter kwimOrderListAdapter = new KWIMOrderListAdapter();
        kwimOrderListAdapter.setOnClickOrderListItemListener(new KWIMOrderListAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(OrderItem item) {
                // A tap on a null item is ignored. Otherwise the share dialog opens as a child of
                // this fragment, with no tag.
                if (item != null) {
                    KWIMShareOrderDialog.newInstance(item).show(getChildFragmentManager(), null);
                }
            }
        });
        return kwimOrderListAdapter;
    }

    @Override
    public View createEmptyView(LinearLayout parent) {
        // Because attachToRoot is true, the layout is added to parent, and inflate returns parent
        // itself rather than the inflated layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.im_order_list_empty, parent, true);
    }

    @Override
    public PageService<OrderItem> createService() {
        return new PageService<OrderItem>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback<OrderItem> callback) {
                // The pager's pageSize is ignored; only the page index reaches the request. The
                // full-page threshold of 10 is fixed in loadPage.
                loadPage(page, callback);
            }
        };

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // These are the values the hosting dialog passes in its child's arguments; they are
            // only used for action reports.
            businessKey = getArguments().getString("businessKey");
            msgId = getArguments().getString("msgId");

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service exists only after a page has been requested, so a fragment that never loaded
        // has nothing to cancel.
        if (this.orderService != null) {
            this.orderService.cancel();
        }
    }

    private void loadPage(final int page, final PageCallback<OrderItem> callback) {

        if (this.orderService == null) {
            // A single service instance is reused for every later page.
            this.orderService = new OrderService();
        }

        this.orderService.fetchPage(page, new ResponseCallback<KWIMOrderModelResponse>() {
            @Override
            public void onSuccess(KWIMOrderModelResponse response) {
                super.onSuccess(response);
                if (response != null && response.success()) {
                    if (response.getContent() != null && response.getContent().getResult() != null) {
                        List<OrderDetail> orderDetailList = response .getContent().getResult().getOrderList();
                        List<OrderItem> data = new ArrayList<>();
                        boolean hasMore = false;
                        if (orderDetailList != null && !orderDetailList.isEmpty()) {
                            // Exactly 10 or more orders counts as a full page, so 10 means more
                            // may follow and 9 means the end. Null entries are counted too,
                            // because size() is taken before filtering.
                            hasMore = orderDetailList.size() >= 10;
                            // view holder types: 1 order header, 2 trade item, 3 interval
                            if (page > 0) {
                                // The last order on a page gets no trailing interval, so this
                                // leading one separates it from the first order of the next page.
                                OrderItem interval = new OrderItem();
                                interval.setViewHolderType(3);
                                data.add(interval);
                            }
                            for (int i = 0; i < orderDetailList.size(); i++) {
                                OrderDetail orderDetail = orderDetailList.get(i);
                                if (orderDetail != null) {
                                    OrderItem order = new OrderItem();
                                    order.setViewHolderType(1);
                                    order.setDealcode(orderDetail.getDealcode());
                                    order.setStateString(orderDetail.getStateString());
                                    data.add(order);
                                    if (orderDetail.getTradelist() != null && !orderDetail.getTradelist().isEmpty()) {
                                        for (TradeItem trade : orderDetail.getTradelist()) {
                                            if (trade != null) {
                                                OrderItem item = new OrderItem();
                                                // Each trade row repeats the order-level fields next
                                                // to its own trade fields, so a tapped row carries
                                                // both to the share dialog.
                                                item.setBdealcode(orderDetail.getBdealcode());
                                                item.setDealcode(orderDetail.getDealcode());
                                                item.setStateString(orderDetail.getStateString());
                                                item.setState(orderDetail.getState());
                                                item.setDealtype(orderDetail.getDealtype());
                                                item.setPayment(orderDetail.getPayment());
                                                item.setGentime(orderDetail.getGentime());
                                                item.setDealtypeString(orderDetail.getDealtypeString());
                                                item.setLogo(trade.getLogo());
                                                item.setNumber(trade.getNumber());
                                                item.setSkuid(trade.getSkuid());
                                                item.setPrice(trade.getPrice());
                                                item.setTitle(trade.getTitle());
                                                item.setViewHolderType(2);
                                                data.add(item);
                                            }
                                        }
                                    }
                                    // Trace: three orders with 2, 1 and 0 trades give H T T I H T
                                    // I H, with no interval after the last order.
                                    if (i != orderDetailList.size() - 1) {
                                        OrderItem interval = new OrderItem();
                                        interval.setViewHolderType(3);
                                        data.add(interval);
                                    }
                                }
                            }

                        } else {
                            // Only an empty first page reports action "1", passing a null
                            // callback. An empty page is still delivered with hasMore false.
                            if (page == 0) {
                                orderService.reportAction(businessKey, "1", msgId, null);

                            }
                        }
                        // The next page index is page + 1 while hasMore holds, otherwise 0. For
                        // example, page 2 with 10 orders gives next page 3.
                        callback.onPageLoaded(page, hasMore ? page + 1 : 0, data);
                    } else {
                        // A successful response with no content or result is treated as a failure.
                        onFail(new KidException());
                    }
                } else {
                    // A null or unsuccessful response reports action "0" and is then sent through
                    // onFail, so the pager sees a failure. With null content or result, onFail is
                    // called with no report.
                    orderService.reportAction(businessKey, "0", msgId, null);
                    onFail(new KidException());
                }

            }

            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                // Every failure, including those raised from onSuccess, ends here and reaches the
                // pager's callback.
                callback.onFail(e);
            }
        });
    }
}
