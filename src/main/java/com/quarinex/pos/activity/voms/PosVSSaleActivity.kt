/*
 * Runs the virtual-service sale on the shared return screen base. A search goes to the fragment
 * presenter's searchGoods, with the member-price flag set when a member is signed in. On
 * settlement, goToSettlement totals price less discount over the chosen services. It serializes
 * each service as a PosVSCashierCardPay with a count of 1 into JSON, then routes the model and
 * bundle to the virtual-service cashier.
 */
package com.quarinex.pos.activity.voms

import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import com.alibaba.fastjson.JSON
import com.quarinex.pos.R
import com.quarinex.pos.dialog.PosSelectMenuDialog
import com.quarinex.pos.fragment.PosVSReturnCommonFragment
import com.quarinex.pos.fragment.PosVSSaleFragment
import com.quarinex.pos.model.PosVSCashierCardPay
import com.quarinex.pos.model.PosVSCashierModel
import com.quarinex.pos.presenter.PosReturnCommonPresenter
import com.quarinex.pos.presenter.PosReturnCommonView
import com.quarinex.router.Router
import java.math.BigDecimal
import route.Route

/**
 * The virtual-service sale: services of the store found by name or code (typed, or from the scan
 * gun), the chosen ones paid at the virtual-service cashier. The function menu reprints a receipt.
 */
@Route(path = "posvirtualservicesale")
class PosVSSaleActivity : PosReturnCommonActivity<PosReturnCommonView, PosReturnCommonPresenter<PosReturnCommonView>>() {

    /**
     * Replaces the base class's title for this screen.
     */
    override val titleText = "虚拟服务销售"

    override fun createPresenter(): PosReturnCommonPresenter<PosReturnCommonView> = PosReturnCommonPresenter()

    override fun getOneTabItems(): Array<PosSelectMenuDialog.MenuOption> = arrayOf(PosSelectMenuDialog.MenuOption.TicketPrint)

    override fun createFragment(): PosVSReturnCommonFragment<*, *, *> = PosVSSaleFragment()

    /**
     * The cast relies on createFragment having put a PosVSSaleFragment under fragmentTag.
     */
    private fun saleFragment() = supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSSaleFragment

    override fun initView() {
        super.initView()
        // Set after super.initView, so this hint is applied once the base class has set up the
        // view.
        findViewById<EditText>(R.id.search_edit).hint = "请输入服务名称或编码"
    }

    override fun onSearchInput(content: String) {
        if (TextUtils.isEmpty(content)) {
            showToast("请输入服务名称或编码")
            return
        }
        // A signed-in member buys at the member price.
        saleFragment().presenter?.searchGoods(content, null, memberLoginInfo != null)
    }

    /**
     * The chosen services go to the cashier as a new sale of what they cost less their discount.
     */
    override fun goToSettlement() {
        val selected = saleFragment().selectedServices()
        if (selected.isEmpty()) {
            showToast("请选择服务")
            return
        }
        var total = BigDecimal.ZERO
        val skuList = selected.map {
            // A service priced 30 with a discount of 5 adds 25; two such services give 50.
            total = total.add(BigDecimal(it.price)).subtract(BigDecimal(it.discount))
            // Each service is sent once (count 1) at its list price; the discount appears only in
            // the total.
            PosVSCashierCardPay(it.skuId, it.goodsCode, it.skuType, it.price, 1)
        }
        val model = PosVSCashierModel()
        // The total is turned into a whole-number string two places to the right: 50 becomes
        // "5000", and anything past two decimals is dropped.
        model.dealRealPay = total.movePointRight(2).toBigInteger().toString()
        // The same JSON string is stored on the model and also put in the bundle as
        // virtual_sku_list.
        model.virtualSkuList = JSON.toJSONString(skuList)
        val bundle = Bundle()
        bundle.putString("posid", macCode)
        bundle.putString("companyid", companyCode)
        // With no member signed in, both memberinfo and uid are null.
        bundle.putSerializable("memberinfo", memberLoginInfo)
        bundle.putString("uid", memberLoginInfo?.uid)
        bundle.putString("order_type", "posvirtualservicesale")
        bundle.putString("virtual_sku_list", model.virtualSkuList)
        // Unlike dealRealPay, this is the decimal total as it stands. Its scale follows the
        // inputs, so it may read "50" or "50.00".
        bundle.putString("sub_amount", total.toString())
        bundle.putParcelable("pos_vs_sale_cashier_model", model)
        Router.getInstance().build("posvirtualservicecashier").with(bundle).navigation(mContext)
    }
}
