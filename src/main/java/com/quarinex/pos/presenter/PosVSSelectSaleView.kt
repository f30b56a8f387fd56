package com.quarinex.pos.presenter

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact

/**
 * The list of salable services that PosVSSelectSalePresenter fills.
 */
interface PosVSSelectSaleView : BaseRecyclerRefreshContact.View
