/*
 * Runs the virtual-service return flow. A searched bill number goes to the main presenter's
 * queryReturnable. The returnable lines are handed to the fragment's presenter through
 * showSaleList. On settlement, the fragment's chosen lines go to a second presenter, which groups
 * them by order and calls showAssembleList. That method builds a PosVSCashierReturnModel with the
 * refund total and routes to the return cashier. The base class creates the main presenter; this
 * class attaches and detaches the second one itself.
 */
package com.quarinex.pos.activity.voms

import android.os.Bundle
import android.text.TextUtils
import com.quarinex.pos.R
import com.quarinex.pos.dialog.PosSelectMenuDialog
import com.quarinex.pos.fragment.PosVSReturnCommonFragment
import com.quarinex.pos.fragment.PosVSReturnSaleFragment
import com.quarinex.pos.model.PosVSCashierReturnModel
import com.quarinex.pos.model.PosVsReturnSelectSaleAssemble
import com.quarinex.pos.model.PosVsReturnSelectSaleList
import com.quarinex.pos.presenter.PosVSReturnSalePresenter
import com.quarinex.pos.presenter.PosVSReturnSaleView
import com.quarinex.pos.presenter.PosVSReturnSelectSalePresenter
import com.quarinex.pos.presenter.PosVSReturnSelectSaleView
import com.quarinex.router.Router
import java.math.BigDecimal
import route.Route

/**
 * The virtual-service return: a bill number (typed, or from the scan gun) lists what it may still
 * give back; the chosen lines go to the return cashier. The function menu takes up a pending
 * return bill (违规单) or reprints a return receipt.
 */
@Route(path = "posvirtualservicereturn")
class PosVSReturnSaleActivity : PosReturnCommonActivity<PosVSReturnSaleView, PosVSReturnSalePresenter>(), PosVSReturnSaleView, PosVSReturnSelectSaleView {

    /**
     * Owned by this activity rather than by the base class, so its attach and detach calls are
     * made here by hand.
     */
    private val selectPresenter = PosVSReturnSelectSalePresenter()

    override fun createPresenter(): PosVSReturnSalePresenter = PosVSReturnSalePresenter()

    override fun getOneTabItems(): Array<PosSelectMenuDialog.MenuOption> =
            arrayOf(PosSelectMenuDialog.MenuOption.WGD, PosSelectMenuDialog.MenuOption.TicketPrint)

    override fun createFragment(): PosVSReturnCommonFragment<*, *, *> = PosVSReturnSaleFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Attached before super.onCreate runs and detached before super.onDestroy runs, so its
        // lifetime wraps the base class's lifecycle.
        selectPresenter.attachView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onSearchInput(content: String) {
        if (TextUtils.isEmpty(content)) {
            showToast("请输入销售单号")
            return
        }
        // If presenter is null, the query is skipped. If no member is signed in, a null uid is
        // sent.
        presenter?.queryReturnable(memberLoginInfo?.uid, content)
    }

    override fun showSaleList(saleList: PosVsReturnSelectSaleList) {
        (supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnSaleFragment).presenter?.deliverList(saleList.returnableList)
    }

    override fun goToSettlement() {
        val selected = (supportFragmentManager.findFragmentByTag(fragmentTag) as PosVSReturnSaleFragment).selectedSales()
        // With nothing chosen, the flow stops here and nothing is sent to the second presenter.
        if (selected.isEmpty()) {
            showToast("请选择退货商品")
            return
        }
        selectPresenter.assembleSelectedSales(selected)
    }

    /**
     * The return of the chosen lines, each order with its lines, refunds their price times count.
     */
    override fun showAssembleList(list: List<PosVsReturnSelectSaleAssemble>?) {
        // A null or empty result opens nothing.
        if (list.isNullOrEmpty()) {
            return
        }
        // Summed across every line of every order inside the nested map calls below.
        var refund = BigDecimal.ZERO
        val model = PosVSCashierReturnModel()
        model.uid = memberLoginInfo?.uid ?: ""
        model.returnOrderList = list.map { assemble ->
            PosVSCashierReturnModel.ReturnOrder().apply {
                orderCode = assemble.orderCode
                returnOrderDetailList = assemble.saleList.map { sale ->
                    refund = refund.add(BigDecimal(sale.salePrice).multiply(BigDecimal(sale.saleAmount)))
                    PosVSCashierReturnModel.ReturnOrderDetail().apply {
                        skuId = sale.skuId
                        stkCode = sale.goodsCode
                        stkType = sale.skuType
                        detailSalePrice = sale.salePrice
                        // The line's count is converted to Int to give the detail's trade count.
                        refundDetailTradeNum = sale.saleAmount.toInt()
                    }
                }
            }
        }
        // Shifting the point two places and dropping what is left gives a whole number as a
        // string: 25 becomes "2500", and 25.005 also becomes "2500".
        model.realReturnPay = refund.movePointRight(2).toBigInteger().toString()
        val bundle = Bundle()
        bundle.putString("posid", macCode)
        bundle.putString("companyid", companyCode)
        // The first order's code is used as the old bill number, even when several orders are
        // returned.
        bundle.putString("old_bill_number", list[0].orderCode)
        bundle.putParcelable("pos_vs_cashier_return_model", model)
        Router.getInstance().build("posvirtualservicecashierreturn").with(bundle).navigation(mContext)
    }

    override fun onDestroy() {
        selectPresenter.detachView()
        super.onDestroy()
    }
}
