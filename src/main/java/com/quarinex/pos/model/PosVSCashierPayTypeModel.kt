package com.quarinex.pos.model

/**
 * The rows of the virtual-service cashier's list, in the order the screens build it: the total,
 * what is paid (or refunded) with its entries, what is still to pay (or refund) with the change,
 * a divider, then one row per pay type. Amounts are in fen, as text.
 */
sealed class PosVSCashierPayTypeModel {

    /** isSale false labels the total as a refund. */
    class TotalMoney(var totalMoney: String, var isSale: Boolean = true) : PosVSCashierPayTypeModel()

    class PaidInfo(var title: String, var paidMoney: String, var payList: List<PaidListBean>?) : PosVSCashierPayTypeModel()

    class NeedPayInfo(var title: String = "还需支付", var needPay: String, var change: String) : PosVSCashierPayTypeModel()

    object PayTypeTopLine : PosVSCashierPayTypeModel()

    /** cardNum: the member's usable recharge cards, shown on the recharge card row. */
    class PayTypeMode(var cardNum: String, val model: PayTypeInfo) : PosVSCashierPayTypeModel()
}
