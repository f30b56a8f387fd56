/*
 * Runs a refund checkout screen built on a recycler list of money summary rows and refund method
 * rows. onCreate reads the return model and the company and POS ids from the intent extras, and
 * createPresenter builds the presenter from those extras. onPayTypeListLoaded asks the presenter
 * for cashier info, keeps it in resultBean and builds the rows. When that info holds old paid
 * records, only methods matching those records are offered. A tap on a method row goes through
 * listener to an amount dialog or straight to the presenter, and onPayInfoLoaded later patches the
 * summary rows in place; onRefundSuccess then prints or closes according to the POS print setting.
 */
package com.quarinex.pos.activity.voms

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.monitor.Monitor
import com.quarinex.pos.R
import com.quarinex.pos.adapter.PosVSCashierAdapter
import com.quarinex.pos.dialog.PosPayDialog
import com.quarinex.pos.dialog.PosPaySacanInputDialog
import com.quarinex.pos.event.CancelEvent
import com.quarinex.pos.event.ClearEvent
import com.quarinex.pos.event.ReInitEvent
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.MemberLoginInfo
import com.quarinex.pos.model.OldPaidListBean
import com.quarinex.pos.model.PaidListBean
import com.quarinex.pos.model.PayReportModel
import com.quarinex.pos.model.PayTypeInfo
import com.quarinex.pos.model.PosVSCashierPayTypeModel
import com.quarinex.pos.model.PosVSCashierReturnModel
import com.quarinex.pos.presenter.PosVSCashierReturnPresenter
import com.quarinex.pos.presenter.PosVSCashierReturnView
import dialog.ConfirmCallback
import dialog.PrintProgressCallback
import app.event.EventBusHelper
import util.SpUtil
import titlebar.TitleBarHelper
import java.math.BigDecimal
import kotlinx.android.synthetic.main.pos_vs_cashier_activity.*
import amount.DecimalAmount
import setting.PayCategory
import setting.PayInterfaceCode
import setting.PosSettingHelper
import route.Route
import statusbar.StatusBarHelper
import util.money.MoneyFormatter
import toast.ToastUtils

/**
 * Reached by route path; the list rows are PosVSCashierPayTypeModel values, and the class
 * implements the view callbacks that the presenter invokes.
 */
@Route(path = "posvirtualservicecashierreturn")
class PosVSCashierReturnActivity : BaseRecyclerRefreshActivity<PosVSCashierReturnView, PosVSCashierReturnPresenter, PosVSCashierPayTypeModel>(), PosVSCashierReturnView {

    /**
     * Comes from the intent extras; when absent, initDefaultPayState creates one with
     * realReturnPay "0", which makes the pay button send a refund notice instead of confirming
     * cancel.
     */
    private var returnModel: PosVSCashierReturnModel? = null
    /**
     * Read from the extras in onCreate; if this or companyId is empty, initData queries the refund
     * result at once, and createPresenter passes "" for null.
     */
    private var posId: String? = null
    private var companyId: String? = null
    /**
     * Latest cashier info, replaced by onPayTypeListLoaded and onPayInfoLoaded; handlePayment and
     * calcReturnableMoney read unpaidMoney and oldpaidList from it and treat null as zero.
     */
    private var resultBean: CashierPaidInfo.ResultBean? = null

    /**
     * The rows are built only inside the cashier info callback, so the list keeps its default
     * content until that load answers.
     */
    override fun onPayTypeListLoaded(list: List<PayTypeInfo>) {
        presenter?.loadCashierInfo(returnModel) { bean ->
            resultBean = bean
            // Shows "0" formatted when resultBean or its unpaidMoney is null.
            need_pay1.text = MoneyFormatter.format(resultBean?.unpaidMoney?.toString() ?: "0")
            // 总金额， 已支付列表，+ 待支付列表（未退款订单信息列表），
            val posVSCashierPayTypeModelList = ArrayList<PosVSCashierPayTypeModel>().apply {
                add(createTotalMoney(bean.unpaidMoney.toString()))
                add(createPaidInfo(bean.paidMoney.toString(), bean.paidList))
                add(
                    createNeedPayInfo(
                        bean.unpaidMoney.toString(),
                        bean.changMoney.toString()
                    )
                )
                // The top line separates the four summary rows from the method rows;
                // notifyPayTypeChanged touches only PayTypeMode rows, so these four are never
                // redrawn by a tap.
                add(createTopLine())
                //是否有老收银退款列表
                if (bean.oldpaidList?.isNotEmpty() == true) {
                    //跟据老收银返回数据啦渲染页面。
                    collectOldPaidItems(bean).forEach { paid ->
                        for (item in list) {
                            if (TextUtils.equals(
                                    item.interface_code,
                                    paid.oldInterfaceCode
                                )
                            ) {
                                add(
                                    PosVSCashierPayTypeModel.PayTypeMode(
                                        "",
                                        item
                                    )
                                )
                                // The break keeps it to one row per old record, even when several
                                // pay types share that interface code.
                                break
                            }
                        }
                    }
                } else
                    list.forEach { item ->
                        add(PosVSCashierPayTypeModel.PayTypeMode("", item))
                    }
            }
            presenter?.onPayTypesLoaded(posVSCashierPayTypeModelList)
        }
    }


    private fun initView() {
        // The pay button sends a refund notice only when realReturnPay equals "0"; any other
        // value, or a null returnModel, asks the presenter to confirm cancel.
        tv_need_pay_title.text = "还需退款"
        tv_pay.setOnClickListener {
            if (returnModel?.realReturnPay == "0") {
                presenter?.sendRefundNotice()
            } else {
                presenter?.cancelPayConfirm()
            }
        }
    }

    /**
     * Passes ReInitEvent and then CancelEvent to EventBusHelper.register before the activity
     * finishes.
     */
    override fun exitPage() {
        EventBusHelper.register(ReInitEvent())
        EventBusHelper.register(CancelEvent())
        finish()
    }


    private fun createTotalMoney(money: String): PosVSCashierPayTypeModel {
        return PosVSCashierPayTypeModel.TotalMoney(money, false)
    }

    private fun createPaidInfo(
        money: String,
        list: List<PaidListBean>?
    ): PosVSCashierPayTypeModel {
        // The list may be null when the result carries no paid list; the row takes it as is.
        return PosVSCashierPayTypeModel.PaidInfo("已退款", money, list)
    }

    private fun createNeedPayInfo(money: String, change: String): PosVSCashierPayTypeModel {
        return PosVSCashierPayTypeModel.NeedPayInfo("还需退款", money, change)
    }

    private fun createTopLine(): PosVSCashierPayTypeModel {
        return PosVSCashierPayTypeModel.PayTypeTopLine
    }

    /**
     * Placeholder state until onPayTypeListLoaded runs: it makes sure a returnModel exists and
     * shows a zero header with only the total row.
     */
    override fun initDefaultPayState() {
        if (returnModel == null) {
            returnModel = PosVSCashierReturnModel().apply {
                realReturnPay = "0"
            }
        }
        need_pay1.text = MoneyFormatter.format("0")
        val posVSCashierPayTypeModelList =
            ArrayList<PosVSCashierPayTypeModel>().apply {
                add(createTotalMoney("0.00"))
            }
        presenter?.onPayTypesLoaded(posVSCashierPayTypeModelList)
    }

    override fun getLayoutId(): Int {
        return R.layout.pos_vs_cashier_activity
    }

    override fun onRefundSuccess() {
        showToast("退款成功")
        handlePrintAndExit()
    }

    /**
     * ClearEvent and CancelEvent go out first whatever the print setting. With is_print 0 the
     * receipt prints at once, with 1 the screen closes, and with 2 the user is asked. Any other
     * value does nothing and leaves the screen open.
     */
    private fun handlePrintAndExit() {
        EventBusHelper.register(ClearEvent())
        EventBusHelper.register(CancelEvent())
        val posSettingModel = PosSettingHelper.getPosSettingModel()
        when {
            posSettingModel.is_print == 0 -> {
                presenter?.printReturnReceipt("1")
            }
            PosSettingHelper.getPosSettingModel().is_print == 1 -> {
                this.finish()
            }
            PosSettingHelper.getPosSettingModel().is_print == 2 -> {
                BaseConfirmDialog.newInstanceWithCancel("是否打印?",
                    true,
                    object : ConfirmCallback {
                        // On the print paths the screen closes later, through getPrintFinish.
                        override fun onConfirm() {
                            presenter?.printReturnReceipt("1")
                        }

                        override fun onCancel() {
                            // When printing is declined, the presenter's returnOrderCode is saved
                            // under vs_return_last_billno and ReInitEvent is posted before
                            // closing.
                            SpUtil.put("vs_return_last_billno", presenter?.returnOrderCode)
                            EventBusHelper.register(ReInitEvent())
                            finish()
                        }
                    }).show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Back press, a failed pay type load and initData with a missing id all end up in this refund
     * result query.
     */
    override fun requestData() {
        presenter?.queryRefundResult()
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // listener is passed as a function reference, so every method row tap runs
        // notifyPayTypeChanged and then handlePayment.
        return PosVSCashierAdapter(::listener)
    }

    override fun getPayTypeListFailed() {
        requestData()
    }

    /**
     * Closes the screen once printing reports it is done, with no further events posted.
     */
    override fun getPrintFinish() {
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        // The referring URL may be null when the intent lacks key_refer_url; it is passed to
        // Monitor together with this class name and "onResume".
        val referUrl = intent?.getStringExtra("key_refer_url")
        Monitor.onMonitorEnter(
            this,
            "com.quarinex.pos.activity.voms.PosVSCashierReturnActivity",
            "com.quarinex.pos.activity.voms.PosVSCashierReturnActivity",
            "onResume",
            false,
            arrayOf<Any>(),
            null,
            Void.TYPE,
            0,
            null,
            null,
            "",
            null,
            null,
            null,
            referUrl
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        companyId = intent?.extras?.getString("companyid")
        posId = intent?.extras?.getString("posid")
        returnModel = intent?.extras?.getParcelable("pos_vs_cashier_return_model")
        // The extras are read before super.onCreate, so createPresenter sees companyId and posId
        // if the base class calls it during creation.
        super.onCreate(savedInstanceState)
        initData()
        setupTitleBar()
        initView()
    }

    /**
     * Back press never leaves the screen here; it only queries the refund result again.
     */
    override fun onBackPressed() {
        requestData()
    }

    private fun listener(mode: PosVSCashierPayTypeModel.PayTypeMode, callback: (Boolean) -> Unit) {
        notifyPayTypeChanged(mode)
        handlePayment(mode.model, callback)
    }


    /**
     * The refund result is queried at once only when the company id or the POS id is missing.
     */
    private fun initData() {
        if (TextUtils.isEmpty(companyId) ||
            TextUtils.isEmpty(posId)
        ) {
            requestData()
        }
    }

    override fun createPresenter(): PosVSCashierReturnPresenter {
        // A null id becomes an empty string, while the orderid, virtual_sku_list, sub_amount and
        // old_bill_number extras are passed through as nullable.
        return PosVSCashierReturnPresenter(
            companyId ?: "", posId ?: "",
            intent?.extras?.getString("orderid"),
            intent?.extras?.getString("virtual_sku_list"),
            intent?.extras?.getString("sub_amount"),
            intent?.extras?.getString("old_bill_number")
        )
    }

    override fun showReportFailed(
        model: PaidListBean,
        s: String?,
        note: String
    ) {
        // The dialog cannot be dismissed by the user; retrying resubmits the same record and note,
        // and giving up does nothing. Its content falls back to the retry prompt when s is null or
        // empty.
        showFragmentDialog(
            BaseConfirmDialog.Builder().title("上报失败")
                .content(if (TextUtils.isEmpty(s)) "是否重试" else s)
                .cancelable(false)
                .negativeText("放弃")
                .positiveText("重新上报")
                .showCancel(true)
                .callback(object :
                    ConfirmCallback {
                    override fun onConfirm() {
                        presenter?.submitPayRecall(model, note)
                    }

                    override fun onCancel() {
                    }
                }).build()
        )
    }

    private fun setupTitleBar() {
        TitleBarHelper.init(tbl_title, this, "收银台", View.OnClickListener {
            // A null presenter counts as not cancelled and shows the toast.
            if (presenter?.isCancel == true) {//支付取消之后，才能退出当前页面
                showCancelDialog()
            } else {
                showToast("存在已退款金额请完成退单后继续退出")
            }
        }, null, true)
        StatusBarHelper.setStatusBar(
            this,
            tbl_title,
            R.drawable.bzui_titlebar_background,
            255,
            true
        )
    }

    private fun showCancelDialog() {
        BaseConfirmDialog.newInstanceWithTitle(
            "提示",
            "取消支付等于放弃本单，将清空你购物车的商品确定吗？",
            object : ConfirmCallback {
                override fun onConfirm() {
                    // Only the confirm path acts; cancelling leaves every state as it is.
                    presenter?.cancelPay()
                }

                override fun onCancel() {

                }
            }
        ).show(supportFragmentManager, null)
    }

    /**
     * Redraws every method row that differs from the tapped one by equality, so rows equal to it
     * and all summary rows stay as they are.
     */
    private fun notifyPayTypeChanged(model: PosVSCashierPayTypeModel) {
        val data = (recyclerAdapter as PosVSCashierAdapter).dataList
        data.forEachIndexed { index, item ->
            if (item is PosVSCashierPayTypeModel.PayTypeMode) {
                if (item != model) {
                    recyclerAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Takes an old serial number (content0) and a refund amount (content1) for one interface code,
     * then routes by PayCategory. Category 5 queries the virtual SKU refund with the member uid
     * and serial, 6 and 7 request a refund, and all others refund the old paid record. Cancelling
     * reports false to callback; this method never reports true.
     */
    override fun showManualRefundDialog(
        hintSequenceId: String,
        hintMoney: String,
        interfaceCode: String,
        paymentCode: String,
        amount: String?,
        callback: (Boolean) -> Unit
    ) {
        val manualRefundDialog = PosPaySacanInputDialog.newInstance(
            "请输入退货信息",
            hintSequenceId,
            hintMoney,
            true,
            object : PrintProgressCallback {
                override fun onCancel() {
                    callback(false)
                }

                override fun onResult(content0: String, content1: String, force: Boolean) {
                    //原老收银流水号，退款金额
                    val cents = refundCents(content1) ?: return
                    val oldPaidListBean = OldPaidListBean().apply {
                        // Amounts are kept as integer cents, so "12.34" becomes 1234.
                        // More than two decimal places, or a result beyond Int range, is
                        // refused with a toast above.
                        this.canReturnMoney = cents
                        this.oldCenterWaterNo = content0
                        this.oldInterfaceCode = interfaceCode
                        this.oldpaymentCode = paymentCode
                    }
                    val payTypeInfo = PayTypeInfo().apply {
                        this.payment_code = paymentCode
                        this.payment_name = oldPaidListBean.oldPaymentName
                        this.interface_code = interfaceCode
                    }

                    when (PayCategory.getCategory(interfaceCode)) {
                        5 -> {
                            val payDetails = PayReportModel.PayDetails().apply {
                                interface_code = oldPaidListBean.oldInterfaceCode
                                payment_code = oldPaidListBean.oldpaymentCode
                                payment_name = oldPaidListBean.oldPaymentName
                            }
                            presenter?.queryVirtualSkuRefund(
                                resolveMemberUid(),
                                payDetails,
                                content0
                            )
                        }
                        6, 7 -> {
                            // For this branch and the next, the cents come from the amount
                            // parameter, not from the typed content1; "12.30" becomes 1230.
                            presenter.requestRefund(
                                payTypeInfo,
                                DecimalAmount(amount).multiply(BigDecimal("100")).intValueExact(),
                                content0, content1
                            )
                        }
                        else -> {
                            presenter?.refundOldPaid(
                                DecimalAmount(amount).multiply(
                                    BigDecimal("100")
                                ).intValueExact(), content1, oldPaidListBean, payTypeInfo.interface_code
                            )
                        }
                    }
                }
            })
        manualRefundDialog.show(supportFragmentManager, null)
    }

    /**
     * Checks run in order: a market coupon is refused, then an unpaidMoney of 0 is refused, and
     * both report false. The cap is calcReturnableMoney limited to unpaidMoney, so 5000 cents
     * returnable with 3000 unpaid gives 3000, and a null resultBean caps it at 0.
     */
    private fun handlePayment(info: PayTypeInfo, listener: (Boolean) -> Unit) {
        if (TextUtils.equals(info.interface_code, PayInterfaceCode.MARKET_COUPON.interfaceCode)) {
            listener(false)
            ToastUtils.show(this, "不支持的退款方式")
            return
        } else if (resultBean?.unpaidMoney == 0) {
            showToast("支付已完成")
            listener(false)
            return
        }
        val canPayMoney = calcReturnableMoney(info).coerceAtMost(
            resultBean?.unpaidMoney ?: 0
        )
        // The savings card skips the amount dialog and passes empty amount and remark strings to
        // inputPayAmount.
        if (TextUtils.equals(PayInterfaceCode.CZK.interfaceCode, info.interface_code)) {
            //储蓄卡直接退款
            presenter?.inputPayAmount("", "", info, listener)
        } else {
            // canPayMoney is passed both as the text shown and as the numeric cap.
            val dialog = PosPayDialog.newInstance(
                info.payment_name, canPayMoney.toString(),
                info.interface_code, canPayMoney, info.is_change, info.is_remark, true
            )
            dialog.setCallBack(object : PrintProgressCallback {
                override fun onResult(content0: String, content1: String, force: Boolean) {
                    // Zero or negative is refused unless force is set; refundCents then rejects a
                    // bad format, but its cents value is discarded.
                    if (DecimalAmount(content0).compareTo(BigDecimal("0")) <= 0 && !force) {
                        showToast("不可以支付零元")
                        return
                    }
                    refundCents(content0) ?: return
                    // With old records present, only the records whose interface code matches the
                    // chosen method go to refundByPayType; no match shows a toast and does not
                    // call listener.
                    if (resultBean?.oldpaidList?.isNotEmpty() == true) {
                        val stringList = resultBean?.oldpaidList?.filter {
                            TextUtils.equals(it.oldInterfaceCode, info.interface_code)
                        }
                        if ((stringList?.isEmpty()) == true) {
                            showToast("不支持此退款方式")
                        } else {
                            presenter?.refundByPayType(content0, content1, stringList ?: emptyList(), info)
                        }
                    } else {
                        presenter?.inputPayAmount(content0, content1, info, listener)
                    }
                }

                override fun onCancel() {
                    listener(false)
                }
            })
            dialog.show(supportFragmentManager, null)
        }

    }

    /** The yuan text in whole cents, or null after a toast when it has a third decimal or is beyond Int range. */
    private fun refundCents(yuan: String): Int? = try {
        // Example: "12.34" gives 1234, while "12.345" makes intValueExact throw, so the result is
        // null.
        DecimalAmount(yuan).multiply(BigDecimal("100")).intValueExact()
    } catch (e: ArithmeticException) {
        showToast("退款金额格式不正确")
        null
    }

    /**
     * 老收银  储蓄卡退款接口，虚拟品退款， 旧收银退款。
     */
    private fun collectOldPaidItems(bean: CashierPaidInfo.ResultBean): MutableCollection<OldPaidListBean> {
        // LinkedHashMap keeps first-seen key order, and a later record with the same key replaces
        // the value in the earlier slot.
        val collectionMap = LinkedHashMap<String, OldPaidListBean>()
        //查出储蓄卡或者虚拟品的金额，是否可以退款，以及退款金额。
        val oldpaidList = bean.oldpaidList

        val onlySavingCardList = oldpaidList.filter {
            TextUtils.equals(PayInterfaceCode.CZK.interfaceCode, it.oldInterfaceCode)
        }
        // only the first savings card record is queried
        onlySavingCardList.firstOrNull()?.let { oldPaidItem ->
            val payDetails = PayReportModel.PayDetails().apply {
                interface_code = oldPaidItem.oldInterfaceCode
                payment_code = oldPaidItem.oldpaymentCode
                payment_name = oldPaidItem.oldPaymentName
            }

            //查询老收银储蓄卡可退款金额。
            presenter?.queryVirtualSkuRefund(
                resolveMemberUid(),
                payDetails,
                oldPaidItem.oldCenterWaterNo
            )
        }

        oldpaidList.filter {
            !TextUtils.equals(PayInterfaceCode.CZK.interfaceCode, it.oldInterfaceCode)
        }.forEach {
            collectionMap[it.oldInterfaceCode + it.oldPaymentName] = it
        }

        // Returns the map's values view, in insertion order.
        return collectionMap.values
    }

    /**除储蓄卡外，其他退款方式可退金额计算，
     * 老收银可退 减去 已退
     * ，如果没有已退 则 等于可退以及应退*/
    private fun calcReturnableMoney(payTypeInfo: PayTypeInfo): Int {
        // For the JH, WX, ALIPAY, QB and UNIO codes, the result is the sum of canReturnMoney over
        // the old records with that code. For other codes, it is the matching canReturnMoney minus
        // the matching paidList payMoney, or unpaidMoney when there are no old records. The result
        // can be negative, and handlePayment only caps it from above.
        var canReturnPayMoney: Int? = 0
        if (payTypeInfo.interface_code == PayInterfaceCode.JH.interfaceCode ||
            payTypeInfo.interface_code == PayInterfaceCode.WX.interfaceCode ||
            payTypeInfo.interface_code == PayInterfaceCode.ALIPAY.interfaceCode ||
            payTypeInfo.interface_code == PayInterfaceCode.QB.interfaceCode ||
            payTypeInfo.interface_code == PayInterfaceCode.UNIO.interfaceCode
        ) {
            canReturnPayMoney = resultBean?.unpaidMoney
            val onlyYiHuiTong = resultBean?.oldpaidList?.filter {
                TextUtils.equals(it.oldInterfaceCode, payTypeInfo.interface_code)
            }

            // sumBy over an empty match gives 0, so unpaidMoney survives only when oldpaidList is
            // null; records of 2000 and 1500 give 3500.
            canReturnPayMoney = onlyYiHuiTong?.sumBy {
                it.canReturnMoney
            } ?: canReturnPayMoney

        } else {
            val oldpaidList = resultBean?.oldpaidList
            canReturnPayMoney = if (oldpaidList == null) {
                resultBean?.unpaidMoney
            } else if (oldpaidList.isEmpty()) {
                resultBean?.unpaidMoney ?: 0
            } else {
                // Example: 5000 returnable with 1200 already refunded by that code gives 3800.
                oldpaidList.filter {
                    TextUtils.equals(it.oldInterfaceCode, payTypeInfo.interface_code)
                }.sumBy {
                    it.canReturnMoney
                }.minus(
                    ((resultBean?.paidList?.filter {
                        TextUtils.equals(it.interfaceCode, payTypeInfo.interface_code)
                    })?.sumBy { it.payMoney }) ?: 0
                )
            }
        }

        return canReturnPayMoney ?: 0
    }

    private fun resolveMemberUid(): String {
        // Prefers returnModel.uid, then the uid of the memberinfo extra when that extra is a
        // MemberLoginInfo, and falls back to "".
        val uid: String? = returnModel?.uid
            ?: (intent?.extras?.getSerializable("memberinfo") as? MemberLoginInfo)?.uid
        return uid ?: ""
    }

    /**获取退款收银信息*/
    override fun onPayInfoLoaded(model: CashierPaidInfo) {
        // resultBean is replaced even by null before the early return, so handlePayment afterwards
        // sees zero unpaid and caps amounts at 0.
        resultBean = model.result
        if (model.result == null) {
            return
        }
        need_pay1.text = MoneyFormatter.format(model.result.unpaidMoney.toString())
        // Rows are edited in place and each changed index is notified, instead of the list being
        // rebuilt.
        val data = (recyclerAdapter as PosVSCashierAdapter).dataList
        data.forEachIndexed { index, item ->
            if (item is PosVSCashierPayTypeModel.PaidInfo) {
                item.payList = model.result.paidList
                item.paidMoney = model.result.paidMoney.toString()
                recyclerAdapter.notifyItemChanged(index)
            }
            if (item is PosVSCashierPayTypeModel.NeedPayInfo) {
                item.change = model.result.changMoney.toString()
                item.needPay = model.result.unpaidMoney.toString()
                recyclerAdapter.notifyItemChanged(index)
            }

        }

        // Only an unpaidMoney of exactly 0 triggers the confirmation; null maps to -1, so it does
        // not.
        if (( resultBean?.unpaidMoney ?: -1) == 0) {
            presenter?.cancelPayConfirm()
        }

    }

}
