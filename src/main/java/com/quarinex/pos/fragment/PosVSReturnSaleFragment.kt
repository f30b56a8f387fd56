/*
 * Lists the lines a return may give back through SaleAdapter, and keeps each choice on the model
 * itself, not in the view. A tap flips isSelect and redraws that row, and selectedSales later
 * reads the chosen lines back out of the adapter's data. All four isShow hooks answer false, and
 * resetData clears by handing the presenter an empty list.
 */
package com.quarinex.pos.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.adapter.adapters.AbsAdapter
import com.quarinex.pos.R
import com.quarinex.pos.model.PosVsReturnSelectSaleModel
import com.quarinex.pos.presenter.PosVSReturnSaleListPresenter
import com.quarinex.pos.presenter.PosVSReturnSaleListView

/**
 * The lines a virtual-service return may give back; a tap chooses a line or leaves it out.
 */
class PosVSReturnSaleFragment : PosVSReturnCommonFragment<PosVSReturnSaleListView, PosVSReturnSaleListPresenter, PosVsReturnSelectSaleModel>(), PosVSReturnSaleListView {

    override fun createPresenter(): PosVSReturnSaleListPresenter = PosVSReturnSaleListPresenter()

    override fun createAdapter(): RecyclerView.Adapter<*> = SaleAdapter()

    override fun isShowSaleManDialog(): Boolean = false

    override fun isShowGuaDan(): Boolean = false

    override fun isShowDiaoDan(): Boolean = false

    override fun isShowGiftDialog(): Boolean = false

    /**
     * Nothing is removed from the adapter here; the presenter is given an empty list instead.
     */
    override fun resetData() {
        presenter?.deliverList(listOf())
    }

    /**
     * The chosen lines.
     */
    fun selectedSales(): ArrayList<PosVsReturnSelectSaleModel> {
        // The filter keeps list order, so rows A (chosen), B, C (chosen) give [A, C]; the cast
        // expects recyclerAdapter to be a SaleAdapter.
        return ArrayList((recyclerAdapter as SaleAdapter).dataList.filter { it.isSelect })
    }

    class SaleAdapter : AbsAdapter<PosVsReturnSelectSaleModel>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pos_item_vs_return_sale, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sale = getItem(position)
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_select).text = if (sale.isSelect) "已选" else "选择"
            itemView.findViewById<TextView>(R.id.tv_name).text = sale.goodsName
            itemView.findViewById<TextView>(R.id.tv_order).text = sale.orderCode
            itemView.findViewById<TextView>(R.id.tv_number).text = sale.saleAmount
            itemView.findViewById<TextView>(R.id.tv_amount).text = sale.salePrice
            // The flag lives on the model, so rebinding the row redraws its label from isSelect;
            // position is the one captured at this bind.
            itemView.setOnClickListener(View.OnClickListener {
                sale.isSelect = !sale.isSelect
                notifyItemChanged(position)
            })
        }
    }
}
