package com.quarinex.pos.presenter

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.PaidListBean
import com.quarinex.pos.model.PayTypeInfo

/**
 * The virtual-service return cashier screen. The presenter tells it what happened under the names
 * on the right; each goes to the screen's handler under the name on the left.
 */
interface PosVSCashierReturnView : BaseRecyclerRefreshContact.View {

    fun onPayTypeListLoaded(list: List<PayTypeInfo>)

    fun getPayTypeListFailed()

    fun onPayInfoLoaded(model: CashierPaidInfo)

    /** Nothing is to be refunded: the list shows a zero total and the bill only sends the notice. */
    fun initDefaultPayState()

    fun onRefundSuccess()

    fun exitPage()

    /** Asks the refund's state again (the page then closes). */
    fun requestData()

    fun getPrintFinish()

    fun showReportFailed(model: PaidListBean, s: String?, note: String)

    fun showManualRefundDialog(hintSequenceId: String, hintMoney: String, interfaceCode: String, paymentCode: String,
                               amount: String?, callback: (Boolean) -> Unit)

    fun showPayTypes(list: List<PayTypeInfo>) = onPayTypeListLoaded(list)

    fun showCashierPaidInfo(model: CashierPaidInfo) = onPayInfoLoaded(model)

    fun showNoPayNeeded() = initDefaultPayState()

    fun onRefundNoticeSent() = onRefundSuccess()

    fun onRefundQueried() = exitPage()

    fun showRecallRetryDialog(model: PaidListBean, s: String?, note: String) = showReportFailed(model, s, note)

    fun showInputDialog(hintSequenceId: String, hintMoney: String, interfaceCode: String, paymentCode: String,
                        amount: String?, callback: (Boolean) -> Unit) =
            showManualRefundDialog(hintSequenceId, hintMoney, interfaceCode, paymentCode, amount, callback)
}
