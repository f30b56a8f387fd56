/*
 * Shows the services a virtual-service sale search found, reusing the return line's row layout,
 * and keeps each choice in the service's isSelect flag. Search results go to the presenter's
 * renderGoods instead of straight into the adapter, and notifyCartChanged redraws the whole list.
 * A reset and a cleared cart both end with the presenter's finishWithEmptyList. showTip and
 * showNotice become toasts, and the other view callbacks have empty bodies. selectedServices reads
 * the chosen services back out of the adapter's data.
 */
package com.quarinex.pos.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.adapter.adapters.AbsAdapter
import com.quarinex.pos.R
import com.quarinex.pos.model.QueryShopCarResponse
import com.quarinex.pos.model.VirtualServiceSalableListModel
import com.quarinex.pos.presenter.PosVirtualServiceSaleSearchPresenter
import com.quarinex.pos.presenter.PosVirtualServiceSaleSearchView

/**
 * The services a virtual-service sale search found; a tap chooses a service or leaves it out.
 */
class PosVSSaleFragment : PosVSReturnCommonFragment<PosVirtualServiceSaleSearchView, PosVirtualServiceSaleSearchPresenter, VirtualServiceSalableListModel>(), PosVirtualServiceSaleSearchView {

    override fun createPresenter(): PosVirtualServiceSaleSearchPresenter = PosVirtualServiceSaleSearchPresenter()

    override fun createAdapter(): RecyclerView.Adapter<*> = ServiceAdapter()

    /**
     * The second argument is null here, and this method does not fill the adapter.
     */
    override fun showSearchResults(data: ArrayList<VirtualServiceSalableListModel>?) {
        presenter?.renderGoods(data, null)
    }

    /**
     * The chosen services.
     */
    fun selectedServices(): ArrayList<VirtualServiceSalableListModel> {
        // Keeps list order and copies the chosen references into a new list; the cast expects
        // recyclerAdapter to be a ServiceAdapter.
        return ArrayList((recyclerAdapter as ServiceAdapter).dataList.filter { it.isSelect })
    }

    /**
     * Does the same as clearCart, so a reset and a cleared cart leave the same state.
     */
    override fun resetData() {
        presenter?.finishWithEmptyList()
    }

    override fun clearCart() {
        presenter?.finishWithEmptyList()
    }

    override fun isShowSaleManDialog(): Boolean = false

    override fun isShowGuaDan(): Boolean = false

    override fun isShowDiaoDan(): Boolean = false

    override fun isShowGiftDialog(): Boolean = false

    override fun showTip(text: String?) {
        showToast(text)
    }

    override fun showError(skuCode: String?) {
    }

    override fun showSkuList(skuListBeans: MutableList<QueryShopCarResponse.SkuListBean>?, skuCode: String?) {
    }

    override fun showNotice(txt: String?) {
        showToast(txt)
    }

    override fun setCheckedState(code: String?, isChecked: Boolean) {
    }

    override fun showAlert(pcode: String?) {
    }

    /**
     * notifyDataSetChanged redraws every row, since no single position is given.
     */
    override fun notifyCartChanged() {
        recyclerAdapter.notifyDataSetChanged()
    }

    override fun refreshCart() {
    }

    override fun hideRefresh() {
    }

    override fun dismissSaleManDialog() {
    }

    override fun showToast6(orderCode: String?) {
    }

    override fun showMessage7(billNo: String?) {
    }

    class ServiceAdapter : AbsAdapter<VirtualServiceSalableListModel>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pos_item_vs_return_sale, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val service = getItem(position)
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_select).text = if (service.isSelect) "已选" else "选择"
            itemView.findViewById<TextView>(R.id.tv_name).text = service.goodsName
            itemView.findViewById<TextView>(R.id.tv_order).text = service.goodsCode
            // The shared row is filled with a fixed count of 1, and goodsCode takes the order
            // column.
            itemView.findViewById<TextView>(R.id.tv_number).text = "1"
            itemView.findViewById<TextView>(R.id.tv_amount).text = service.price
            // A tap flips isSelect on the model and rebinds this row, so its label switches
            // between the two texts.
            itemView.setOnClickListener(View.OnClickListener {
                service.isSelect = !service.isSelect
                notifyItemChanged(position)
            })
        }
    }
}
