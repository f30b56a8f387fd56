/*
 * Lists shelves as rows of shelf code and description and passes a tapped ShelfModel to the
 * ShelfSelectListener set by setSelectBack.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import com.telvivio.model_offline_check.daomodel.ShelfModel

/**
 * The shelves to check.
 */
class SelectInventoryShelfAdapter(mContext: Context) : OffLineTextListAdapter<ShelfModel>(mContext) {

    private var selectBack: ShelfSelectListener? = null

    interface ShelfSelectListener {
        fun onSelect(item: ShelfModel)
    }

    fun setSelectBack(selectBack: ShelfSelectListener) {
        this.selectBack = selectBack
    }

    fun setModelList(list: List<ShelfModel>?) {
        // Copies the given list; null clears the rows.
        items = ArrayList(list ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * Null code or description prints as empty text.
     */
    override fun textOf(item: ShelfModel) = "${item.shelf_code ?: ""} ${item.shelf_desc ?: ""}"

    override fun onItemClick(item: ShelfModel) {
        // Without a listener set, taps are ignored.
        selectBack?.onSelect(item)
    }
}
