package com.quarinex.pos.activity.voms

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.quarinex.pos.activity.PosProductSaleActivity
import com.quarinex.pos.dialog.PosSelectMenuDialog
import com.quarinex.pos.fragment.BasePosSaleFragment
import com.quarinex.pos.fragment.PosVSRechargeFragment
import com.quarinex.pos.model.PosVSCashierModel
import com.quarinex.router.Router
import java.math.BigDecimal
import java.math.RoundingMode
import route.Route

/**
 * The virtual-service recharge: the member found in the search box chooses recharge rules
 * (PosVSRechargeFragment); 结算 pays them at the virtual-service cashier as a recharge order whose
 * lines are the rules. No gifts; the function menu reprints a receipt.
 */
@Route(path = "posvirtualservicerecharge")
class PosVSRechargeActivity : PosProductSaleActivity() {

    override fun createSaleFragment(): BasePosSaleFragment<*, *, *> = PosVSRechargeFragment()

    override fun isGiftAllowed(): Boolean = false

    override fun getMenuItems(): Array<PosSelectMenuDialog.MenuOption> = arrayOf(PosSelectMenuDialog.MenuOption.TicketPrint)

    /**
     * 结算: each rule costs its discounted money when it has a discount, else its money; the rules,
     * with the member's uid, are the order's lines.
     */
    override fun requestGiftInfo() {
        val fragment = saleFragment as PosVSRechargeFragment
        val member = fragment.memberLoginModel
        var total = BigDecimal.ZERO
        val lines = JSONArray()
        fragment.getRechargeList().forEach {
            val discount = BigDecimal(it.discount ?: "0")
            val pay = (if (discount.signum() > 0) discount else BigDecimal(it.money)).setScale(0, RoundingMode.HALF_UP)
            total = total.add(pay)
            lines.add((JSON.toJSON(it) as JSONObject).fluentPut("uid", member?.uid).fluentPut("shouldPay", pay.toString()))
        }
        val model = PosVSCashierModel()
        model.dealRealPay = total.toString()
        model.virtualSkuList = lines.toJSONString()
        val bundle = Bundle()
        bundle.putString("posid", presenter.posid)
        bundle.putString("companyid", presenter.companyid)
        bundle.putSerializable("memberinfo", member)
        bundle.putString("uid", member?.uid)
        bundle.putString("order_type", "posvirtualservicerecharge")
        bundle.putString("virtual_sku_list", model.virtualSkuList)
        bundle.putString("sub_amount", total.movePointLeft(2).toString())
        bundle.putParcelable("pos_vs_sale_cashier_model", model)
        Router.getInstance().build("posvirtualservicecashier").with(bundle).navigation(context)
    }
}
