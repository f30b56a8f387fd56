/*
 * Lists stores as rows of department code and name and passes a tapped StoreInfo to the
 * OnDeptClickListener set by setItemBack.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import com.telvivio.model_offline_check.model.StoreInfo

/**
 * The departments (stores) the user may check.
 */
class SelectDeptListAdapter(mContext: Context) : OffLineTextListAdapter<StoreInfo>(mContext) {

    private var itemBack: OnDeptClickListener? = null

    interface OnDeptClickListener {
        fun onDeptClick(storeInfo: StoreInfo)
    }

    fun setItemBack(itemBack: OnDeptClickListener) {
        this.itemBack = itemBack
    }

    fun setModelList(list: List<StoreInfo>?) {
        // Copies the given list; null shows no rows.
        items = ArrayList(list ?: ArrayList())
        notifyDataSetChanged()
    }

    /**
     * Null code or name prints as empty text.
     */
    override fun textOf(item: StoreInfo) = "${item.deptCode ?: ""} ${item.deptName ?: ""}"

    override fun onItemClick(item: StoreInfo) {
        // With no listener set, a tap does nothing.
        itemBack?.onDeptClick(item)
    }
}
