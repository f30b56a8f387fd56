package com.quarinex.pos.presenter

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact

/**
 * The list of a virtual-service return: the returnable lines found for a member or a bill.
 */
interface PosVSReturnSaleListView : BaseRecyclerRefreshContact.View
