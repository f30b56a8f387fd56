package com.telvivio.businessbase;

import com.quarinex.common.base.BSBaseView;

import java.util.List;

/**
 * The bookings-to-store pages: a tab's page of bookings, its total, and a booking written off.
 */
public interface LTOrderToStoreView extends BSBaseView {

    void setData(List<? extends BookingOrder> list);

    void removeWrittenOffOrder(int orderId);

    void onOrderCountChanged(int count);

    default void setOrderUserList(List<? extends SdeerOrderUser> orderUserList) {
    }

    default void showOrderUsers(List<? extends SdeerOrderUser> orderUserList) {
    }
}
