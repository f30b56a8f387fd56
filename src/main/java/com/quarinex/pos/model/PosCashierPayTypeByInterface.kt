package com.quarinex.pos.model

import setting.PayCategory
import setting.PayInterfaceCode

/**
 * A pay type by the way the cashier takes it (its interface code's category): cash, a scanned
 * code, the wallet, a recharge card, on account, the ABC or YinSheng terminal; CommitBill closes
 * the bill with no payment.
 */
sealed class PosCashierPayTypeByInterface(val model: PayTypeInfo) {

    class CashPay(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class NetPay(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class WalletPay(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class RechargeCardPay(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class CreditPay(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class AgriculturalBankPayType(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class YinShengPayType(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)
    class CommitBill(model: PayTypeInfo) : PosCashierPayTypeByInterface(model)

    companion object {
        @JvmStatic
        fun from(model: PayTypeInfo): PosCashierPayTypeByInterface {
            if (model.interface_code == PayInterfaceCode.QB.interfaceCode) {
                return WalletPay(model)
            }
            return when (PayCategory.getCategory(model.interface_code)) {
                2 -> NetPay(model)
                4 -> CreditPay(model)
                5 -> RechargeCardPay(model)
                6 -> AgriculturalBankPayType(model)
                7 -> YinShengPayType(model)
                else -> CashPay(model)
            }
        }
    }
}
