/*
 * Lists check plans as one-line rows of plan bill number, department name and count date, and
 * hands a tapped plan to the onItemBackListener set with setItemBack.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import com.telvivio.model_offline_check.model.DataModel

/**
 * The check plans to choose from: bill number, department and date.
 */
class OffLinePlanSelectAdapter(mContext: Context) : OffLineTextListAdapter<DataModel>(mContext) {

    private var itemBack: onItemBackListener? = null

    interface onItemBackListener {
        fun onItemBack(dataModel: DataModel)
    }

    fun setItemBack(itemBack: onItemBackListener) {
        this.itemBack = itemBack
    }

    fun setModelList(list: List<DataModel>?) {
        // Copies the list so later changes to the caller's list don't alter the rows; null gives
        // no rows.
        items = ArrayList(list ?: ArrayList())
        notifyDataSetChanged()
    }

    override fun textOf(item: DataModel) = "${item.planBillNum ?: ""} ${item.deptName ?: ""} ${item.countDate ?: ""}"

    override fun onItemClick(item: DataModel) {
        itemBack?.onItemBack(item)
    }
}
