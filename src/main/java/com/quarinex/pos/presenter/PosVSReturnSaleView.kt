/*
 * View contract that adds showing the queried returnable sales to the shared return view.
 */
package com.quarinex.pos.presenter

import com.quarinex.pos.model.PosVsReturnSelectSaleList

interface PosVSReturnSaleView : PosReturnCommonView{
    fun showSaleList(saleList: PosVsReturnSelectSaleList)
}
