/*
 * Lists goods found by a search as rows of bar code and goods name, passing a tapped item to the
 * SelectCallback set through setSelectBack.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import com.telvivio.model_offline_check.daomodel.GoodsDetailsModel

/**
 * Goods found by a search: bar code and name.
 */
class SearchGoodsAdapter(mContext: Context) : OffLineTextListAdapter<GoodsDetailsModel>(mContext) {

    private var selectBack: SelectCallback? = null

    interface SelectCallback {
        fun onSelect(item: GoodsDetailsModel)
    }

    fun setSelectBack(selectBack: SelectCallback) {
        this.selectBack = selectBack
    }

    fun setModelList(list: List<GoodsDetailsModel>?) {
        // A null result clears the rows; a non-null one is copied first.
        items = ArrayList(list ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * Null fields print as empty, so an item with no name shows its bar code followed by a space.
     */
    override fun textOf(item: GoodsDetailsModel) = "${item.bar_code ?: ""} ${item.goods_name ?: ""}"

    override fun onItemClick(item: GoodsDetailsModel) {
        selectBack?.onSelect(item)
    }
}
