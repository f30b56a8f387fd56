/*
 * Receives the cashier presenter's results: for an order, onOrderCode comes first and then
 * onOrderCreated, and each gateway payment ends in onPayResult, onPayResultUnknown or a toast.
 */
package com.quarinex.pos.presenter

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact
import com.quarinex.pos.model.CardListResponse
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.PayResponseModel
import com.quarinex.pos.model.PayTypeInfo
import com.quarinex.pos.model.PosCashierPayTypeByInterface

/**
 * The virtual-service cashier screen, as PosVSCashierPresenter answers it.
 */
interface PosVSCashierView : BaseRecyclerRefreshContact.View {

    fun onPayTypeList(list: List<PayTypeInfo>)

    fun getPayTypeListFailed()

    fun onOrderCode(orderCode: String)

    /**
     * The result is null when the cashier answer has no content.
     */
    fun onOrderCreated(result: CashierPaidInfo.ResultBean?, type: PosCashierPayTypeByInterface?)

    fun onPaidInfo(model: CashierPaidInfo)

    fun onPayTypeChecked(payType: PosCashierPayTypeByInterface)

    fun onPayResult(model: PayResponseModel, amount: Int)

    /**
     * The screen can hand these two values back to queryPayStatus.
     */
    fun onPayResultUnknown(orderCode: String, outTradeNo: String)

    fun onReportFailed(message: String?, centerNo: PayResponseModel, interfaceCode: String, payAmount: Int)

    fun onPaySuccess()

    /**
     * Amount is in fen; virtualSkuList is "" when the presenter has none.
     */
    fun onCardList(response: CardListResponse, amount: Int, payType: PosCashierPayTypeByInterface, virtualSkuList: String)

    /**
     * The number of the member's cards whose balance is above zero.
     */
    fun onCardCount(count: Int)

    fun onCancelOrderSuccess()

    fun getPrintFinish()

    fun showRetryLoading(tips: String)

    fun dismissRetryLoading()
}
