/*
 * Base for return and sale list screens that only show local rows. It turns off pull-to-refresh
 * and load-more once the view exists, and it can report whether any rows are present. Subclasses
 * decide which dialogs and which hold or recall actions are offered.
 */
package com.quarinex.pos.fragment

import android.os.Bundle
import android.view.View
import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact
import com.quarinex.common.base.refresh.BaseRecyclerRefreshFragment
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter

abstract class PosVSReturnCommonFragment<V : BaseRecyclerRefreshContact.View, P : BaseRecyclerRefreshPresenter<V, Model>, Model> : BaseRecyclerRefreshFragment<V, P, Model>() {

    abstract fun isShowSaleManDialog(): Boolean

    abstract fun isShowGuaDan(): Boolean

    abstract fun isShowDiaoDan(): Boolean

    abstract fun isShowGiftDialog(): Boolean

    abstract fun resetData()

    /**
     * True only while the adapter holds at least one row.
     */
    fun isDataIn(): Boolean {
        return recyclerAdapter.itemCount > 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base setup so that these settings stay in effect.
        setEnableLoadMore(false)
        setEnableRefresh(false)
    }

}
