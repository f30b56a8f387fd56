/*
 * View contract for showing the grouped return selections, with loading and toast support from
 * BSBaseView.
 */
package com.quarinex.pos.presenter

import com.quarinex.common.base.BSBaseView
import com.quarinex.pos.model.PosVsReturnSelectSaleAssemble

interface PosVSReturnSelectSaleView : BSBaseView{
    fun showAssembleList(list: List<PosVsReturnSelectSaleAssemble>?)
}
