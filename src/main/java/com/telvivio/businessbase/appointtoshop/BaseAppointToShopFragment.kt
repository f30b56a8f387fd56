/*
 * Shows one tab of booking orders as a paged, pull-to-refresh list and updates that list when an
 * order is written off. lazyLoad reads the tab state from the arguments and the shop-manager flag
 * from the login info, then builds the list. Refresh and load-more both ask the presenter for the
 * list's current page, and the presenter answers through setData. Subclasses supply only the
 * adapter.
 */
package com.telvivio.businessbase.appointtoshop

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.event.EventBusHelper
import com.quarinex.common.decoration.SpacesItemDecoration
import com.quarinex.common.model.BaseDataEntity3
import com.quarinex.common.ui.fragment.TLRBaseFragment
import com.quarinex.common.view.bbsview.BBSRecyclerView
import com.telvivio.businessbase.AppointToStoreFragment
import com.telvivio.businessbase.BookingOrder
import com.telvivio.businessbase.LTOrderToStorePresenter
import com.telvivio.businessbase.LTOrderToStoreView
import com.telvivio.businessbase.R
import com.telvivio.businessbase.SdeerOrderUser
import empty.EmptyViewHelper
import density.DensityUtil
import qd.BSInternal
import kotlinx.android.synthetic.main.fragment_order_to_shop.*

/**
 * @描述 预约订单列表
 **/
abstract class BaseAppointToShopFragment : TLRBaseFragment<LTOrderToStoreView, LTOrderToStorePresenter>(), LTOrderToStoreView {


    //当前tab标签，3:已完成
    private var state = 1
    // Assigned only in initRecyclerView, so removeWrittenOffOrder depends on lazyLoad having run
    // first.
    private lateinit var mAdapter: BaseAppointToShopAdapter
    private var isShopManager: Boolean = false

    companion object {
        const val ARG_TAG = "tag"
        const val ARG_STATE = "state"
        const val ARG_IS_SHOP = "is_shop"

        /**
         * Bundles the tab state, tag and shop flag as arguments. Of these, lazyLoad reads only the
         * state; shop-manager status comes from the login info instead.
         */
        fun createFragment(state: Int, tag: String = "", isShop: Boolean = false): AppointToStoreFragment {
            val fragment = AppointToStoreFragment()
            val arg = Bundle()
            arg.putInt(ARG_STATE, state)
            arg.putString(ARG_TAG, tag)
            arg.putBoolean(ARG_IS_SHOP, isShop)
            fragment.arguments = arg
            return fragment
        }
    }

    protected abstract fun getAdapter(): BaseAppointToShopAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_to_shop
    }

    override fun lazyLoad() {
        super.lazyLoad()
        // Falls back to 1 both when there are no arguments and when the state key is missing.
        state = arguments?.getInt(ARG_STATE, 1) ?: 1

        val account = BSInternal.getInstance().lsLoginInfoModel
        isShopManager = account.isShopManagerFlag
        initRecyclerView()
    }

    private fun initRecyclerView() {
        bbs_recyclerView.recyclerView.addItemDecoration(SpacesItemDecoration(0, DensityUtil.dp2px(12f)))
        mAdapter = getAdapter()


        bbs_recyclerView
            .withAdapter(mAdapter)
            .withLayoutManager(LinearLayoutManager(activity))
            .withRefreshEnabled(true)
            .withLoadMoreEnabled(true)
            .withStartPage(1)
            .withEmptyView(EmptyViewHelper(bbs_recyclerView))
            .withRefreshListener(object : BBSRecyclerView.RefreshLoadListener {
                override fun onRefresh(refresh: Boolean) {
                    // Refresh and load-more send the same request, and the page it asks for comes
                    // only from bbs_recyclerView.currentPage, which starts at 1.
                    fetchData()
                }

                override fun onLoadMore() {
                    fetchData()
                }
            }).build()
    }

    private fun fetchData() {
        presenter?.loadOrderList(bbs_recyclerView.currentPage, this.state, isShopManager)
    }

    override fun onOrderCountChanged(count: Int) {
        presenter?.changeOrderCount(count)
    }

    override fun createPresenter() = LTOrderToStorePresenter()
    /**
     * 预约单到店后，预约单标为已核销，并从当前列表删除该预约单
     * @param orderId Int
     */
    override fun removeWrittenOffOrder(orderId: Int) {
        // 其他tab的修改(只需要修改当前tab下操作的预约单的状态，从当前列表删除)，已完成tab处理方式与之不同
        val dataList = mAdapter.getData()
        if (dataList.isNullOrEmpty()) {
            return
        }
        // -1 means no order has this id, so nothing changes. -2 marks a match on the completed tab
        // (state 3), where the order stays in the list.
        var removePos = -1
        for (index in 0 until dataList.size) {
            if (dataList.get(index).id == orderId) {
                // The order is updated in place before deciding whether to drop it, so on the
                // completed tab it shows state 3 with a write-off time of now.
                dataList.get(index).reservationState = 3
                dataList.get(index).writeoffTime = System.currentTimeMillis()
                // 当前标签是“已完成”标签
                removePos = if (state == 3) {
                    -2
                } else {
                    index
                }
                break
            }
        }

        if (removePos == -2) {
            mAdapter.notifyDataSetChanged()
        } else if (removePos != -1) {
            // For example, order 42 found at index 2 on tab 1 is removed from the adapter's data,
            // then notifyItemRangeRemoved(2, 1) updates just that row.
            dataList.removeAt(removePos)
            // An entity carrying this string reaches EventBusHelper.register only after an actual
            // removal, never for the completed tab or an unknown id.
            val event2 = BaseDataEntity3<String>()
            event2.data = "work_bench_tab_count_auto_minus"
            EventBusHelper.register(event2)

            mAdapter.notifyItemRangeRemoved(removePos, 1)
        }
    }

    override fun setData(bookingOrderList: List<BookingOrder>?) {
        // The loaded page goes to the list first, then onLoadFinished ends the refresh or
        // load-more state.
        bbs_recyclerView.bbsExecuteListener.onDataLoaded(bookingOrderList)
        bbs_recyclerView.bbsExecuteListener.onLoadFinished()
    }

    override fun setOrderUserList(orderUserList: List<SdeerOrderUser>) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
