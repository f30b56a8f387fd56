/*
 * Shows a mixed list of locations, shelves and batches as one-line rows and routes a tap to the
 * SelectBackListener method that matches the tapped item's runtime class.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import com.telvivio.model_offline_check.daomodel.ShelfModel
import com.telvivio.model_offline_check.model.BatchGoodsDTO
import com.telvivio.model_offline_check.model.LocationArchivesListDTO

/**
 * The replay edit dialog's list: locations (type 0), batches (type 1) or shelves (type 2).
 */
class OffLineReplayDialogSelectAdapter(mContext: Context) : OffLineTextListAdapter<Any>(mContext) {

    private var selectBack: SelectBackListener? = null

    interface SelectBackListener {
        fun onLocationSelected(selectedLocation: LocationArchivesListDTO)
        fun onShelfSelected(selectedShelf: ShelfModel)
        fun onBatchSelected(selectedBatch: BatchGoodsDTO)
    }

    fun setSelectBack(selectBack: SelectBackListener) {
        this.selectBack = selectBack
    }

    fun setData(list: List<Any>, type: Int) {
        // The list is copied, so changes to the caller's list don't show until setData is called
        // again.
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    /**
     * For a batch only non-null, non-empty fields are joined with one space, so values "A", null,
     * "", "B", null give "A B" with no doubled spaces; locations and shelves print nulls as empty
     * text, and any other item shows its toString().
     */
    override fun textOf(item: Any) = when (item) {
        is LocationArchivesListDTO -> item.locationName ?: ""
        is ShelfModel -> "${item.shelf_code ?: ""} ${item.shelf_desc ?: ""}"
        is BatchGoodsDTO -> listOf(item.validityBarCode, item.batchNum, item.productDate, item.expirateDate, item.goodsShelf)
            .filter { !it.isNullOrEmpty() }.joinToString(" ")
        else -> item.toString()
    }

    /**
     * A tapped item of any other class is ignored, and with no listener set every tap does
     * nothing.
     */
    override fun onItemClick(item: Any) {
        when (item) {
            is LocationArchivesListDTO -> selectBack?.onLocationSelected(item)
            is ShelfModel -> selectBack?.onShelfSelected(item)
            is BatchGoodsDTO -> selectBack?.onBatchSelected(item)
        }
    }
}
