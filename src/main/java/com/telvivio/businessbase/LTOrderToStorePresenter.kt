/*
 * Drives the bookings tabs. loadOrderList fetches one page of a tab's state through
 * OrderToStoreApi and gives the view both the rows and the tab total. writeOffOrder posts a
 * write-off and has the view drop that booking. changeOrderCount builds a workbench event whose
 * data carries the count. Both requests read the platform number from the login info at call time,
 * and use an empty string when there is none.
 */
package com.telvivio.businessbase

import android.annotation.SuppressLint
import app.event.EventBusHelper
import com.quarinex.common.base.BSBasePresenter
import com.quarinex.common.model.BaseDataEntity3
import login.LoginManager
import service.ServiceFactory

/**
 * Loads a tab's bookings (1 not yet served, 3 served; a shop manager sees the whole shop's) and
 * writes bookings off.
 */
class LTOrderToStorePresenter : BSBasePresenter.BSBasePresenterImpl<LTOrderToStoreView>() {

    /**
     * state is sent as given: state 3 with isShopManager true sends state=3 and is_shop=1.
     */
    @SuppressLint("CheckResult")
    fun loadOrderList(page: Int, state: Int, isShopManager: Boolean) {
        val loginInfo = LoginManager.getInstance().lsLoginInfoModel
        val query = HashMap<String, String>()
        query["_platform_num"] = loginInfo?.platformNum ?: ""
        query["uid"] = loginInfo?.userId ?: ""
        query["state"] = state.toString()
        query["is_shop"] = if (isShopManager) "1" else "0"
        query["page"] = page.toString()
        ServiceFactory.create(OrderToStoreApi::class.java).getOrderList(OrderToStoreApi.URL_ORDER_LIST, query)
            .compose(loginTransformer(false))
            .subscribe({
                // Rows go to the view before the total. Missing data gives an empty list and a
                // total of 0.
                view?.setData(it.data?.list ?: ArrayList())
                view?.onOrderCountChanged(it.data?.count ?: 0)
            }, {
                // On failure only the rows are cleared, through null; the tab total keeps its last
                // value.
                view?.setData(null)
                handleError(it, "预约单加载失败")
            })
    }

    @SuppressLint("CheckResult")
    fun writeOffOrder(orderId: Int) {
        val query = HashMap<String, String>()
        query["_platform_num"] = LoginManager.getInstance().lsLoginInfoModel?.platformNum ?: ""
        // Only the platform and the booking id are sent here, with no user id.
        query["id"] = orderId.toString()
        ServiceFactory.create(OrderToStoreApi::class.java).writeOffOrder(OrderToStoreApi.URL_WRITE_OFF, query)
            .compose(loginTransformer(true))
            .subscribe({
                view?.showToast("核销成功")
                // The row is removed by the id passed in, not by the booking the server returns.
                view?.removeWrittenOffOrder(orderId)
            }, {
                handleError(it, "核销失败")
            })
    }

    /**
     * Tells the workbench how many bookings the tab holds, the same way a write-off tells it one
     * less.
     */
    fun changeOrderCount(count: Int) {
        val event = BaseDataEntity3<String>()
        // The count rides in the event's data string, so a count of 5 gives
        // "work_bench_tab_count:5".
        event.data = "work_bench_tab_count:$count"
        EventBusHelper.register(event)
    }
}
