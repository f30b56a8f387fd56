/*
 * Backs a return-sale list screen that never fetches data itself. loadFirstPage keeps the list
 * callback and reports an empty list, so the screen starts on the empty view. Later, deliverList
 * pushes records into the list through that same callback. Refresh and load-more are turned off,
 * so the first-page path is the only one the list uses. The empty view is built in code as a
 * centred grey hint with an icon above it.
 */
package com.quarinex.pos.presenter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import callback.ResultCallback
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter
import com.quarinex.pos.R
import com.quarinex.pos.model.PosVsReturnSelectSaleModel

class PosVSReturnSaleListPresenter : BaseRecyclerRefreshPresenter<PosVSReturnSaleListView, PosVsReturnSelectSaleModel>() {
    /**
     * Set only by loadFirstPage. Because it is lateinit, calling deliverList before the first page
     * has loaded throws UninitializedPropertyAccessException.
     */
    lateinit var callback: ResultCallback<PosVsReturnSelectSaleModel>

    override fun loadFirstPage(callback: ResultCallback<PosVsReturnSelectSaleModel>) {
        this.callback = callback
        // An empty first page makes the list show getEmptyView until deliverList supplies records.
        callback.onSuccess(listOf())
    }

    override fun loadNextPage(callback: ResultCallback<PosVsReturnSelectSaleModel>?) {

    }

    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    override fun getEmptyView(): View {
        val layout = LinearLayout(view.provideContext())
        layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        layout.gravity = Gravity.CENTER


        val emptyText = TextView(view.provideContext())
        emptyText.text = "暂时没有内容哦~"
        emptyText.textSize = 14f

        val drawableDivider = ContextCompat.getDrawable(view.provideContext(),
                R.drawable.pos_icon_empty)!!
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the icon's minimum size first.
        drawableDivider.setBounds(0, 0, drawableDivider.minimumWidth,
                drawableDivider.minimumHeight)
        emptyText.setCompoundDrawables(null, drawableDivider, null, null)
        emptyText.compoundDrawablePadding = 10

        emptyText.setTextColor(Color.parseColor("#666666"))
        emptyText.gravity = Gravity.CENTER_HORIZONTAL

        layout.addView(emptyText)
        return layout
    }

    /**
     * Replaces the shown records with this list through the callback stored by loadFirstPage.
     */
    fun deliverList(list: List<PosVsReturnSelectSaleModel>) {
        callback.onSuccess(list)
    }

}
