/*
 * One list adapter for two kinds of entries. The rows are whatever objects setDataList receives,
 * and each row's text and tap action are chosen by its runtime type. Locations go to onSelect and
 * stock batches to onDelete on the registered callback. Taps do nothing until setSelectBack is
 * called.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import com.telvivio.model_offline_check.daomodel.StocksBatchModel
import com.telvivio.model_offline_check.daomodel.StocksLocModel

/**
 * The input screen's choose dialog: locations (type 0) or stock batches to add (type 1).
 */
class OffLineDialogSelectAdapter(mContext: Context) : OffLineTextListAdapter<Any>(mContext) {

    /**
     * Holds a single listener; a later setSelectBack replaces it.
     */
    private var selectBack: DialogSelectCallback? = null

    interface DialogSelectCallback {
        fun onSelect(stocksLocModel: StocksLocModel)

        /** A stock batch was picked. */
        fun onDelete(stocksBatchModel: StocksBatchModel)
    }

    fun setSelectBack(selectBack: DialogSelectCallback) {
        this.selectBack = selectBack
    }

    fun setDataList(list: List<Any>?, type: Int) {
        // A null list clears the rows. The list is copied, so the caller may go on changing its
        // own.
        items = ArrayList(list ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * A batch shows only its non-empty bar code, batch number, production date and expiry date,
     * joined by spaces. For example, a batch with only a batch number and an expiry date shows
     * those two.
     */
    override fun textOf(item: Any) = when (item) {
        is StocksLocModel -> item.location_name ?: ""
        is StocksBatchModel -> listOf(item.validity_bar_code, item.batch_num, item.product_date, item.expirate_date)
            .filter { !it.isNullOrEmpty() }.joinToString(" ")
        else -> item.toString()
    }

    override fun onItemClick(item: Any) {
        // Rows of any other type are shown but do nothing when tapped.
        when (item) {
            is StocksLocModel -> selectBack?.onSelect(item)
            is StocksBatchModel -> selectBack?.onDelete(item)
        }
    }
}
