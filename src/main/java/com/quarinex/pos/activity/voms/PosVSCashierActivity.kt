/*
 * Runs the cashier screen for a virtual-service sale or recharge order. It reads the order and the
 * member from the launching intent, shows the totals and the pay-type rows in a recycler, and
 * sends each tapped pay type through checks, order creation and a payment path. A payment needs
 * both an order code and a pay number. ensureOrder asks the presenter to create the order, and
 * onOrderCreated later resumes the chosen pay type through dispatchPay. Cash is submitted at once,
 * scan payments open the scanner and continue in onEventMainThread, and wallet and recharge-card
 * payments are checked by the presenter first. When onPaidInfo sees nothing unpaid, it commits the
 * bill, and printAndFinish prints or closes as the POS setting says.
 */
package com.quarinex.pos.activity.voms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.common.function.event.LSScanToH5Event
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.monitor.Monitor
import com.quarinex.pos.R
import com.quarinex.pos.adapter.PosVSCashierAdapter
import com.quarinex.pos.dialog.LoadingDialog
import com.quarinex.pos.dialog.PosMemberLoginDialog
import com.quarinex.pos.dialog.PosPayDialog
import com.quarinex.pos.dialog.PosPayPasswordStateDialog
import com.quarinex.pos.dialog.PosSelectPassDialog
import com.quarinex.pos.event.CancelEvent
import com.quarinex.pos.event.ReInitEvent
import com.quarinex.pos.model.CardListResponse
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.MemberLoginInfo
import com.quarinex.pos.model.PaidListBean
import com.quarinex.pos.model.PayResponseModel
import com.quarinex.pos.model.PayTypeInfo
import com.quarinex.pos.model.PosCashierPayTypeByInterface
import com.quarinex.pos.model.PosProductDetailModel
import com.quarinex.pos.model.PosVSCashierModel
import com.quarinex.pos.model.PosVSCashierPayTypeModel
import com.quarinex.pos.presenter.PosVSCashierPresenter
import com.quarinex.pos.presenter.PosVSCashierView
import com.quarinex.router.Router

import route.Route

import util.money.MoneyFormatter
import toast.ToastUtils

import app.event.EventBusHelper

import util.SpUtil
import titlebar.TitleBarHelper

import dialog.ConfirmCallback

import dialog.PrintCallback
import dialog.PrintProgressCallback

import pay.gateway.GoodsPayTask as GoodsQueryTask
import pay.gateway.PaymentConfig
import pay.gateway.ScanPayTask

import statusbar.StatusBarHelper

import amount.DecimalAmount
import setting.PayCategory
import setting.PayInterfaceCode
import setting.PosSettingHelper

import java.math.BigDecimal

/**
 * Registered under a router path. The activity is both the screen and the PosVSCashierView that
 * the presenter reports back to.
 */
@Route(path = "posvirtualservicecashier")
class PosVSCashierActivity : BaseRecyclerRefreshActivity<PosVSCashierView, PosVSCashierPresenter, PosVSCashierPayTypeModel>(), PosVSCashierView {

    /**
     * Order passed in by the caller. Until paidResult exists, its dealRealPay stands in for the
     * total and unpaid amounts in every summary row and check.
     */
    private var cashierModel: PosVSCashierModel? = null

    /**
     * Either comes from the intent or is set later by onOrderCode. returnToOrder cancels through
     * the presenter only when this is not empty.
     */
    private var orderCode: String? = null
    /**
     * Taken from the paynumber of the created order. ensureOrder treats an empty value as meaning
     * no order exists yet.
     */
    private var payNumber: String? = null
    /**
     * Set from the intent or by a member login. checkCardPay and recharge-card dispatch refuse to
     * continue while it is null.
     */
    private var memberInfo: MemberLoginInfo? = null
    private var uid: String? = null
    /**
     * Kept across the trip to the scanner page, so that the scan event knows which pay type the
     * code belongs to.
     */
    private var selectedPayType: PosCashierPayTypeByInterface? = null
    /**
     * Remark from the pay dialog or the card page. It is sent with every payment report and
     * gateway call.
     */
    private var contentDesc: String? = null
    /**
     * Amount of the current payment in hundredths, as converted in payByType. It stays 0 until a
     * pay dialog is confirmed.
     */
    private var payAmount: Int = 0
    /**
     * Latest totals for the order. It is null until an order is created or paid info arrives, and
     * every summary falls back to cashierModel while it is null.
     */
    private var paidResult: CashierPaidInfo.ResultBean? = null
    private var payTypes: List<PayTypeInfo>? = null
    private var orderType: String? = null
    /**
     * Every payment bean this screen has submitted. A bean is added before its report is sent, so
     * the list also keeps payments whose report failed. checkCardPay scans it to allow one
     * recharge card per bill.
     */
    private val payItems = ArrayList<PaidListBean>()

    override fun getLayoutId(): Int {
        return R.layout.pos_vs_cashier_activity
    }

    /**
     * The extras are stored before super.onCreate. createPresenter reads orderType, so that value
     * must be in place before the presenter is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        orderCode = intent?.extras?.getString("orderid")
        cashierModel = intent?.extras?.getParcelable<PosVSCashierModel>("pos_vs_sale_cashier_model")
        orderType = intent?.extras?.getString("order_type")
        super.onCreate(savedInstanceState)
        initData()
        initView()
        initTitleBar()
        // Posts the activity itself as a sticky event. onDestroy removes it again before the
        // screen goes away.
        EventBusHelper.postSticky(this)
    }

    override fun onDestroy() {
        EventBusHelper.removeStickyEvent(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val referUrl = intent?.getStringExtra("key_refer_url")
        // Reports the screen entry to Monitor, together with the referring URL taken from the
        // intent.
        Monitor.onMonitorEnter(this, "com.quarinex.pos.activity.voms.PosVSCashierActivity",
                "com.quarinex.pos.activity.voms.PosVSCashierActivity", "onResume", false, arrayOf<Any>(), null,
                Void.TYPE, 0, null, null, "", null, null, null, referUrl)
    }

    /**
     * A missing company or POS id becomes an empty string. isCharge is true only for the recharge
     * order type.
     */
    override fun createPresenter(): PosVSCashierPresenter {
        val companyid = intent?.extras?.getString("companyid") ?: ""
        val posid = intent?.extras?.getString("posid") ?: ""
        val isCharge = TextUtils.equals(orderType, "posvirtualservicerecharge")
        val virtualSkuList = intent?.extras?.getString("virtual_sku_list")
        return PosVSCashierPresenter(companyid, posid, isCharge, virtualSkuList)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // Rows call listener with the tapped model and a callback. This class passes false to that
        // callback whenever a tap is refused or cancelled.
        return PosVSCashierAdapter(this::listener)
    }

    /**
     * Finishes the page when there is neither an order code nor a cashier model, or when the
     * company id or the POS id is missing. Otherwise it loads the uid and the member from the
     * extras.
     */
    private fun initData() {
        if (TextUtils.isEmpty(orderCode) && cashierModel == null) {
            showToast("订单数据不能为空")
            finishPage()
            return
        }
        val companyId = intent?.extras?.getString("companyid")
        if (!TextUtils.isEmpty(companyId)) {
            val posId = intent?.extras?.getString("posid")
            if (!TextUtils.isEmpty(posId)) {
                uid = intent?.extras?.getString("uid")
                // The safe cast leaves memberInfo null when the extra is absent or holds another
                // type.
                memberInfo = intent?.extras?.getSerializable("memberinfo") as? MemberLoginInfo
                return
            }
        }
        finishPage()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_pay).setOnClickListener {
            // Without an order, the order is created with a CommitBill type, and onOrderCreated
            // then reaches printAndFinish through dispatchPay. With an order, the presenter
            // commits the bill directly.
            if (!ensureOrder(PosCashierPayTypeByInterface.CommitBill(PayTypeInfo()))) {
                presenter?.commitBill(payNumber)
            }
        }
    }

    private fun initTitleBar() {
        // The title bar's back action goes through returnToOrder, so an open order is cancelled
        // before the page closes.
        TitleBarHelper.setTitleBar(findViewById<TitleBarLayout>(R.id.tbl_title), this, "收银台", View.OnClickListener { returnToOrder() }, null, true)
        StatusBarHelper.setStatusBar(this, findViewById<TitleBarLayout>(R.id.tbl_title), R.drawable.bzui_titlebar_background, 0xFF, true)
    }

    /**
     * With an order code, the page closes only after onCancelOrderSuccess. Without one, it closes
     * at once.
     */
    private fun returnToOrder() {
        if (!TextUtils.isEmpty(orderCode)) {
            presenter?.cancelOrder(payNumber, orderCode!!)
        } else {
            finishPage()
        }
    }

    /**
     * Builds or refreshes the rows and then asks for the member's card count. If the intent
     * already carried an order code, ensureOrder(null) creates the missing pay number, and
     * dispatchPay does nothing for the null type.
     */
    override fun onPayTypeList(list: List<PayTypeInfo>) {
        payTypes = list
        refreshPayTypeList()
        presenter?.getCardCount(currentUid())
        if (!TextUtils.isEmpty(orderCode)) {
            ensureOrder(null)
        }
    }

    /**
     * Closes every open dialog fragment and copies the new paid and unpaid totals into their rows.
     * For example, if unpaidMoney comes back as 0, the bill is committed with the current pay
     * number.
     */
    override fun onPaidInfo(model: CashierPaidInfo) {
        paidResult = model.result
        supportFragmentManager.fragments.forEach {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
        findViewById<TextView>(R.id.need_pay1).text = MoneyFormatter.format(model.result?.unpaidMoney?.toString() ?: "0")
        val list = (recyclerAdapter as PosVSCashierAdapter).dataList
        list.forEachIndexed { index, item ->
            if (item is PosVSCashierPayTypeModel.PaidInfo) {
                item.paidMoney = model.result?.paidMoney?.toString() ?: "0"
                item.payList = model.result?.paidList
                recyclerAdapter.notifyItemChanged(index)
            }
            if (item is PosVSCashierPayTypeModel.NeedPayInfo) {
                item.needPay = model.result?.unpaidMoney?.toString() ?: "0"
                item.change = model.result?.changMoney?.toString() ?: "0"
                recyclerAdapter.notifyItemChanged(index)
            }
        }
        if (model.result!!.unpaidMoney == 0) {
            presenter?.commitBill(payNumber)
        }
    }

    override fun onOrderCode(orderCode: String) {
        this.orderCode = orderCode
    }

    override fun getPayTypeListFailed() {
        finishPage()
    }

    /**
     * Only pay-type rows act. The recharge-card interface code goes through the card checks, and
     * every other code goes through the amount dialog.
     */
    private fun listener(model: PosVSCashierPayTypeModel, callBack: (Boolean) -> Unit) {
        if (model is PosVSCashierPayTypeModel.PayTypeMode) {
            notifyOtherPayTypes(model)
            if (TextUtils.equals(PayInterfaceCode.CZK.INTERFACE_TYPE, model.model.interface_code)) {
                checkCardPay(model, callBack)
            } else {
                payByType(PosCashierPayTypeByInterface.from(model.model), callBack)
            }
        }
    }

    /**
     * Reached from the presenter after an order is created, or called directly with the current
     * paidResult when the order already exists. In both cases the pending pay type then continues
     * in dispatchPay.
     */
    override fun onOrderCreated(result: CashierPaidInfo.ResultBean?, type: PosCashierPayTypeByInterface?) {
        paidResult = result
        payNumber = result?.paynumber
        refreshPayTypeList()
        dispatchPay(type)
    }

    /**
     * Redraws every pay-type row except the tapped one, so the others rebind after a selection.
     */
    private fun notifyOtherPayTypes(model: PosVSCashierPayTypeModel.PayTypeMode) {
        val list = (recyclerAdapter as PosVSCashierAdapter).dataList
        list.forEachIndexed { index, element ->
            if (element is PosVSCashierPayTypeModel.PayTypeMode) {
                if (element != model) {
                    recyclerAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The checks run in this order: order already paid, no member logged in, a card count of "0",
     * and a recharge card already used on this bill. Each refusal shows a toast and answers the
     * row with false.
     */
    private fun checkCardPay(model: PosVSCashierPayTypeModel.PayTypeMode, callBack: (Boolean) -> Unit) {
        if ((paidResult?.unpaidMoney ?: cashierModel?.dealRealPay?.toInt() ?: 0) == 0) {
            callBack(false)
            showToast("订单已支付完成")
            return
        }
        if (memberInfo == null) {
            showToast("会员未登录")
            callBack(false)
            return
        }
        if (model.cardNum == "0") {
            showToast("无可用商品充值卡")
            callBack(false)
            return
        }
        for (item in payItems) {
            if (TextUtils.equals(item.interfaceCode, PayInterfaceCode.CZK.INTERFACE_TYPE)) {
                showToast("单笔只能使用一次充值卡")
                callBack(false)
                return
            }
        }
        // When the order already exists, the flow resumes at onOrderCreated instead of waiting for
        // the presenter.
        if (!ensureOrder(PosCashierPayTypeByInterface.from(model.model))) {
            onOrderCreated(paidResult!!, PosCashierPayTypeByInterface.from(model.model))
        }
    }

    /**
     * Cash is reported immediately with an empty response and payAmount. Network and the two bank
     * types open the scanner. Wallet and recharge card are checked by the presenter and continue
     * in onPayTypeChecked. Credit and null do nothing, and CommitBill prints.
     */
    private fun dispatchPay(type: PosCashierPayTypeByInterface?) {
        when (type) {
            is PosCashierPayTypeByInterface.CashPay -> submitPay(PayResponseModel(), type.model.interface_code, payAmount)
            is PosCashierPayTypeByInterface.NetPay -> scanCode(type)
            is PosCashierPayTypeByInterface.WalletPay -> presenter?.checkPayType(payNumber!!, type)
            is PosCashierPayTypeByInterface.RechargeCardPay -> {
                if (memberInfo != null) {
                    presenter?.checkPayType(payNumber!!, type)
                } else {
                    showToast("会员未登录")
                }
            }
            is PosCashierPayTypeByInterface.CreditPay -> {}
            is PosCashierPayTypeByInterface.AgriculturalBankPayType, is PosCashierPayTypeByInterface.YinShengPayType -> scanCode(type)
            is PosCashierPayTypeByInterface.CommitBill -> printAndFinish()
            null -> {}
        }
    }

    /**
     * Returns true when an order had to be requested, which means the caller waits for
     * onOrderCreated. Returns false when both codes exist and the caller continues itself. For
     * example, orderCode "A1" with a null payNumber still calls createOrder and returns true.
     */
    private fun ensureOrder(type: PosCashierPayTypeByInterface?): Boolean {
        if (TextUtils.isEmpty(orderCode) || TextUtils.isEmpty(payNumber)) {
            presenter?.createOrder(orderCode, cashierModel, type)
            return true
        }
        return false
    }

    /**
     * Market coupons are refused, and so is an order with nothing unpaid. The dialog opens
     * prefilled with the unpaid amount taken from paidResult, or else from dealRealPay.
     */
    private fun payByType(type: PosCashierPayTypeByInterface, callBack: (Boolean) -> Unit) {
        if (TextUtils.equals(type.model?.interface_code, PayInterfaceCode.MARKET_COUPON.INTERFACE_TYPE)) {
            callBack(false)
            ToastUtils.show(this, "不支持的支付方式")
            return
        }
        val needPayNum = paidResult?.unpaidMoney ?: (cashierModel?.dealRealPay?.toInt() ?: 0)
        if (needPayNum == 0) {
            callBack(false)
            showToast("订单已支付完成")
            return
        }
        val dialog = PosPayDialog.getInstance(type.model.payment_name, needPayNum.toString(), type.model.interface_code, needPayNum, type.model.is_change, type.model.is_remark, false)
        dialog.setCallBack(object : PrintProgressCallback {
            override fun onCancel() {
                callBack(false)
            }

            // Empty input only shows a toast and pays nothing.
            override fun onResult(input: String, remark: String, limit: Boolean) {
                if (TextUtils.isEmpty(input)) {
                    showToast("请输入支付金额")
                    return
                }
                val inputDec = BigDecimal(input)
                // A positive amount is accepted, and so is any amount when the dialog reports
                // limit as true.
                if (inputDec.compareTo(BigDecimal(0)) == 1 || limit) {
                    // The entered yuan amount becomes whole hundredths, so "12.34" gives 1234. A third
                    // decimal or a result beyond Int range is refused, and BigDecimal(input) throws
                    // on non-numeric text.
                    payAmount = try {
                        inputDec.multiply(BigDecimal("100")).intValueExact()
                    } catch (e: ArithmeticException) {
                        showToast("支付金额格式不正确")
                        return
                    }
                    // The remark is kept for the report, then the order is created or the payment
                    // resumes directly.
                    contentDesc = remark
                    if (!ensureOrder(type)) {
                        onOrderCreated(paidResult!!, type)
                    }
                } else {
                    showToast("输入金额需大于0")
                }
            }
        })
        dialog.show(supportFragmentManager, null)
    }

    /**
     * A logged-in member's uid wins over the uid from the intent. The result is empty when neither
     * exists.
     */
    private fun currentUid(): String {
        return memberInfo?.uid ?: uid ?: ""
    }

    /**
     * Wallet payments ask for a password choice when the stored wallPayPass flag is "1" and scan
     * directly otherwise. Recharge-card payments request the member's card list with the amount
     * already paid, or 0, and the answer arrives in onCardList.
     */
    override fun onPayTypeChecked(payType: PosCashierPayTypeByInterface) {
        if (payType is PosCashierPayTypeByInterface.WalletPay) {
            if (TextUtils.equals("1", SpUtil.getString("wallPayPass"))) {
                showWalletPassword(payType)
            } else {
                scanCode(payType)
            }
        } else if (payType is PosCashierPayTypeByInterface.RechargeCardPay) {
            val num = paidResult?.paidMoney ?: 0
            presenter?.getCardList(memberInfo, orderCode, num, payType)
        }
    }

    /**
     * A result of "0" goes to the scanner. A result of "1" asks for the pay password when a uid
     * exists and does not start with "900", and asks for a member login otherwise. Any other
     * result does nothing.
     */
    private fun showWalletPassword(payType: PosCashierPayTypeByInterface) {
        PosSelectPassDialog.newInstance("钱包", payAmount.toString(), true, object : PrintCallback {
            override fun onFailure(result: String) {
                if (TextUtils.equals("0", result)) {
                    scanCode(payType)
                } else if (TextUtils.equals("1", result)) {
                    val currentUid = currentUid()
                    if (!TextUtils.isEmpty(currentUid) && !currentUid.startsWith("900")) {
                        showPayPassword(payType)
                    } else {
                        showMemberLogin(payType)
                    }
                }
            }

            override fun onCancel() {}
        }).show(supportFragmentManager, null)
    }

    /**
     * The entered password is sent as the credential with payAmount. The final flag is true here
     * and false for scanned codes.
     */
    private fun showPayPassword(payType: PosCashierPayTypeByInterface) {
        val dialog = PosPayPasswordStateDialog.getInstance()
        dialog.setInputListener(object : PosPayPasswordStateDialog.InputListener {
            override fun onInput(password: String) {
                presenter?.pay(orderCode, payAmount, password, payType.model.interface_code, currentUid(), true)
            }
        })
        dialog.show(supportFragmentManager, null)
    }

    private fun showMemberLogin(payType: PosCashierPayTypeByInterface) {
        // The member-code hint is shown only when the stored flag equals "1". An empty or any
        // other value gives the broader hint.
        val hint = if (TextUtils.isEmpty(SpUtil.getString("membersmustscancode")) || !TextUtils.equals("1", SpUtil.getString("membersmustscancode"))) {
            "请刷卡/输入手机号/卡号/会员码/名称"
        } else {
            "请会员出示会员码"
        }
        PosMemberLoginDialog.newInstance(mContext, "会员登录", hint, this, this, object : PosMemberLoginDialog.LoginCallback {
            override fun onLoginResult(dialog: DialogFragment, info: MemberLoginInfo?, message: String) {
                // A successful login replaces both uid and memberInfo, so currentUid then returns
                // the new member's uid before the password dialog opens.
                if (info != null) {
                    uid = info.uid
                    memberInfo = info
                    showPayPassword(payType)
                    dialog.dismissAllowingStateLoss()
                } else {
                    showToast(message)
                }
            }

            override fun onCancel(dialog: DialogFragment) {
                dialog.dismissAllowingStateLoss()
            }
        }).show(supportFragmentManager, null)
    }

    override fun onPaySuccess() {
        showToast("支付成功")
        printAndFinish()
    }

    /**
     * Maps the gateway pay_type to its interface code for four known types. Any other type becomes
     * an empty code, so buildPaidBean finds no matching row and leaves the payment code and name
     * unset.
     */
    override fun onPayResult(model: PayResponseModel, amount: Int) {
        val interfaceCode = when (model.pay_type) {
            PayInterfaceCode.ALIPAY.PAY_TYPE -> PayInterfaceCode.ALIPAY.INTERFACE_TYPE
            PayInterfaceCode.WX.PAY_TYPE -> PayInterfaceCode.WX.INTERFACE_TYPE
            PayInterfaceCode.JH.PAY_TYPE -> PayInterfaceCode.JH.INTERFACE_TYPE
            PayInterfaceCode.QB.PAY_TYPE -> PayInterfaceCode.QB.INTERFACE_TYPE
            else -> ""
        }
        // Without an explicit amount the paid total of the response is used
        submitPay(model, interfaceCode, if (amount == 0) DecimalAmount(model.total_fee).intValueExact() else amount)
    }

    /**
     * The callback name given to the scanner is the one that onEventMainThread matches.
     */
    private fun scanCode(type: PosCashierPayTypeByInterface?) {
        selectedPayType = type
        Router.getInstance().build("lsscan").withString("type", "3").withString("callbackName", "vs_sale_result").navigation(mContext)
    }

    private fun buildTopLine(): PosVSCashierPayTypeModel = PosVSCashierPayTypeModel.PayTypeTopLine

    private fun buildTotalMoney(): PosVSCashierPayTypeModel {
        val total = paidResult?.saleMoney?.toString() ?: cashierModel?.dealRealPay ?: "0"
        return PosVSCashierPayTypeModel.TotalMoney(total)
    }

    private fun buildPaidInfo(): PosVSCashierPayTypeModel {
        val paid = paidResult?.paidMoney?.toString() ?: "0"
        return PosVSCashierPayTypeModel.PaidInfo("已付款", paid, paidResult?.paidList)
    }

    private fun buildNeedPayInfo(): PosVSCashierPayTypeModel {
        val need = paidResult?.unpaidMoney?.toString() ?: cashierModel?.dealRealPay ?: "0"
        val change = paidResult?.changMoney?.toString() ?: "0"
        return PosVSCashierPayTypeModel.NeedPayInfo(needPay = need, change = change)
    }

    /**
     * On the first call the adapter is empty, so the rows are built in a fixed order: total, paid,
     * still to pay, top line, then one row per pay type with an empty cardNum. That list is handed
     * to the presenter. Later calls update the three summary rows in place.
     */
    private fun refreshPayTypeList() {
        val count = recyclerAdapter.itemCount
        if (count == 0) {
            val list = ArrayList<PosVSCashierPayTypeModel>()
            list.add(buildTotalMoney())
            list.add(buildPaidInfo())
            list.add(buildNeedPayInfo())
            list.add(buildTopLine())
            payTypes?.forEach { payType -> list.add(PosVSCashierPayTypeModel.PayTypeMode("", payType)) }
            presenter?.setPayTypeList(list)
        } else {
            val list = (recyclerAdapter as PosVSCashierAdapter).dataList
            list.forEachIndexed { index, model ->
                if (model is PosVSCashierPayTypeModel.TotalMoney) {
                    model.totalMoney = (paidResult?.saleMoney?.toString() ?: cashierModel?.dealRealPay ?: "0")
                    recyclerAdapter.notifyItemChanged(index)
                } else if (model is PosVSCashierPayTypeModel.PaidInfo) {
                    model.paidMoney = paidResult?.paidMoney?.toString() ?: "0"
                    model.payList = paidResult?.paidList
                    recyclerAdapter.notifyItemChanged(index)
                } else if (model is PosVSCashierPayTypeModel.NeedPayInfo) {
                    model.needPay = paidResult?.unpaidMoney?.toString() ?: cashierModel?.dealRealPay ?: "0"
                    model.change = paidResult?.changMoney?.toString() ?: "0"
                    recyclerAdapter.notifyItemChanged(index)
                }
            }
        }
        // The header always shows the unpaid amount, falling back to dealRealPay and then to "0".
        findViewById<TextView>(R.id.need_pay1).text = MoneyFormatter.format((paidResult?.unpaidMoney?.toString()) ?: (cashierModel?.dealRealPay) ?: "0")
    }

    /**
     * The payment fields are copied from the pay-type row with the same interface code. If several
     * rows match, the last one wins.
     */
    private fun buildPaidBean(payResponse: PayResponseModel, interfaceCode: String, amount: Int): PaidListBean {
        val item = PaidListBean()
        item.payMoney = amount
        val list = (recyclerAdapter as PosVSCashierAdapter).dataList
        list.forEach {
            if (it is PosVSCashierPayTypeModel.PayTypeMode) {
                if (TextUtils.equals(it.model.interface_code, interfaceCode)) {
                    item.interfaceCode = it.model.interface_code
                    item.paymentCode = it.model.payment_code
                    item.paymentName = it.model.payment_name
                }
            }
        }
        // The current millis are followed by a random number from 0 to 1000 written as digits. For
        // example, "123456789" and 42 give "12345678942".
        item.tradingWaterNo = System.currentTimeMillis().toString() + (Math.random() * (1000 + 1)).toInt()
        item.centerWaterNo = payResponse.out_trade_no
        // Only a "bonus" fund channel sets redMoney, and the last such channel wins.
        payResponse.fund_channel_list?.forEach {
            if (TextUtils.equals(it.fund_channel, "bonus")) {
                item.redMoney = it.amount
            }
        }
        item.cardCode = ""
        item.oldcenterWaterNo = ""
        // The sub pay type is used only when both the sub merchant id and the sub pay type are
        // present. Otherwise the main pay_type is used.
        if (!TextUtils.isEmpty(payResponse.sub_mch_id) && !TextUtils.isEmpty(payResponse.sub_pay_type)) {
            item.payFlag = payResponse.sub_pay_type
        } else {
            item.payFlag = payResponse.pay_type
        }
        return item
    }

    /**
     * A null interface code becomes "". The bean is recorded in payItems before the report is
     * sent.
     */
    private fun submitPay(payResponse: PayResponseModel, interfaceCode: String?, amount: Int) {
        val paidBean = buildPaidBean(payResponse, interfaceCode ?: "", amount)
        payItems.add(paidBean)
        presenter?.reportPay(payNumber, paidBean, payResponse, contentDesc)
    }

    /**
     * The channel is "2" for recharge orders and "1" otherwise. An is_print of 0 prints now, and
     * getPrintFinish closes the page. A value of 1 closes without printing, and 2 asks first. Any
     * other value leaves the page open.
     */
    fun printAndFinish() {
        EventBusHelper.register(ReInitEvent())
        EventBusHelper.register(CancelEvent())
        val channel = if (TextUtils.equals(orderType, "posvirtualservicerecharge")) "2" else "1"
        if (PosSettingHelper.getPosSettingModel().is_print == 0) {
            presenter?.printBill(orderCode ?: "", channel)
        } else if (PosSettingHelper.getPosSettingModel().is_print == 1) {
            hideLoadingProgress()
            finishPage()
        } else if (PosSettingHelper.getPosSettingModel().is_print == 2) {
            hideLoadingProgress()
            BaseConfirmDialog.newInstance("是否打印?", true, object : ConfirmCallback {
                override fun onConfirm() {
                    presenter?.printBill(orderCode ?: "", if (TextUtils.equals(orderType, "posvirtualservicerecharge")) "2" else "1")
                }

                // Declining the print stores the order code under a last-bill key for the order
                // type, then closes the page.
                override fun onCancel() {
                    if (TextUtils.equals(orderType, "posvirtualservicesale")) {
                        SpUtil.putString("vs_sale_last_billno", orderCode)
                    } else if (TextUtils.equals(orderType, "posvirtualservicerecharge")) {
                        SpUtil.putString("vs_recharge_last_billno", orderCode)
                    }
                    finishPage()
                }
            }).show(supportFragmentManager, "")
        }
    }

    override fun getPrintFinish() {
        finishPage()
    }

    override fun onCancelOrderSuccess() {
        EventBusHelper.register(ReInitEvent())
        EventBusHelper.register(CancelEvent())
        finishPage()
    }

    override fun dismissRetryLoading() {
        val existFragment = supportFragmentManager.findFragmentByTag("loading_retry_dialog")
        if (existFragment is LoadingDialog) {
            existFragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Keeps a single loading dialog under a fixed tag. A second call only replaces the message of
     * the existing dialog.
     */
    override fun showRetryLoading(tips: String) {
        val existFragment = supportFragmentManager.findFragmentByTag("loading_retry_dialog")
        if (existFragment == null) {
            val dialog = LoadingDialog.newInstance(tips, false)
            dialog.show(supportFragmentManager, "loading_retry_dialog")
            dialog.setMessage(tips)
        } else {
            if (existFragment is LoadingDialog) {
                existFragment.setMessage(tips)
            }
        }
    }

    /**
     * Opens the card page with request code 202, and onActivityResult handles its result.
     */
    override fun onCardList(response: CardListResponse, amount: Int, payType: PosCashierPayTypeByInterface, virtualSkuList: String) {
        Router.getInstance().build("card").withSerializable("info", response).withString("orderid", orderCode)
                .withSerializable("memberinfo", memberInfo).withInt("paid", amount)
                .withInt("is_remark", payType.model.is_remark).withString("virtual_sku_list", virtualSkuList)
                .navigation(this, 202)
    }

    /**
     * Only a positive count is written into the recharge-card rows. A count of 0 leaves their
     * previous value.
     */
    override fun onCardCount(count: Int) {
        if (count > 0) {
            val list = (recyclerAdapter as PosVSCashierAdapter).dataList
            list.forEachIndexed { index, element ->
                if (element is PosVSCashierPayTypeModel.PayTypeMode) {
                    if (TextUtils.equals(PayInterfaceCode.CZK.INTERFACE_TYPE, element.model.interface_code)) {
                        element.cardNum = count.toString()
                        recyclerAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onPayResultUnknown(orderCode: String, outTradeNo: String) {
        // Confirming asks the presenter to query the payment again with the same order code and
        // trade number. Cancelling does nothing.
        showFragmentDialog(BaseConfirmDialog.getInstance("请与顾客确认手机是否扣款成功？如果扣款成功请点击“重查”，如果扣款失败请点击“取消”", false, true, "取消", "重查", object : ConfirmCallback {
            override fun onConfirm() {
                presenter?.queryPayStatus(orderCode, outTradeNo)
            }

            override fun onCancel() {}
        }))
    }

    /**
     * Each retry builds a fresh bean from the same response, code and amount, so it carries a new
     * tradingWaterNo. payItems keeps the bean from the first attempt.
     */
    override fun onReportFailed(message: String?, centerNo: PayResponseModel, interfaceCode: String, payAmount: Int) {
        showFragmentDialog(BaseConfirmDialog.Builder().setTitle("上报失败").setContent(if (TextUtils.isEmpty(message))
            "是否重试" else message).setCancelable(false).setCancelText("放弃").setConfirmText("重新上报").setShowCancel(true).setCallback(object : ConfirmCallback {
            override fun onConfirm() {
                presenter?.reportPay(payNumber, buildPaidBean(centerNo, interfaceCode, payAmount), centerNo, contentDesc)
            }

            override fun onCancel() {}
        }).build())
    }

    /**
     * Handles only scanner results tagged with this screen's callback name. A null result is
     * ignored silently, and an empty one shows a toast. Category 5 is dropped, categories 6 and 7
     * use a gateway task, and every other category goes to presenter.pay.
     */
    fun onEventMainThread(event: LSScanToH5Event?) {
        if (event != null && event.scanResult != null && TextUtils.equals("vs_sale_result", event.h5CallBack)) {
            if (TextUtils.isEmpty(event.scanResult)) {
                showToast("扫码结果失败")
                return
            }
            val payCategory = PayCategory.getCategory(selectedPayType?.model?.interface_code)
            if (payCategory == 5) {
                return
            }
            if (payCategory == 6 || payCategory == 7) {
                // For the NH interface code, the scanned code must start with one of the three
                // listed prefixes.
                if (TextUtils.equals(selectedPayType?.model?.interface_code, PayInterfaceCode.NH.INTERFACE_TYPE)) {
                    if (!event.scanResult.startsWith("523561")
                            && !event.scanResult.startsWith("623561")
                            && !event.scanResult.startsWith("625561")) {
                        ToastUtils.show(this, "请使用农行掌银二维码支付")
                        return
                    }
                }
                // The task reports new totals through onPaidInfo, and that callback can commit the
                // bill.
                val payGateway = PaymentConfig.provider.createTask(selectedPayType?.model ?: throw NullPointerException(), payNumber
                        ?: "", orderCode ?: "") { show ->
                    this@PosVSCashierActivity.onPaidInfo(show)
                }
                if (payGateway is ScanPayTask) {
                    val map = payGateway.resolveType("01")
                    payGateway.startPay(map, event.scanResult, payAmount, contentDesc, "支付中...", this)
                } else if (payGateway is GoodsQueryTask) {
                    // The logistics type is "2" for recharge orders and "1" otherwise. The loaded
                    // goods are sent as JSON under goods_info and signed with the presenter's key.
                    val logisticsType = if (TextUtils.equals(orderType, "posvirtualservicerecharge")) "2" else "1"
                    payGateway.loadProducts(orderCode ?: "", "1", "6", logisticsType, this) { goodsList: List<PosProductDetailModel> ->
                        val subParam = HashMap<String, String>()
                        subParam["goods_info"] = Gson().toJson(goodsList)
                        payGateway.startPay(presenter!!.buildPayParams(subParam, orderCode
                                ?: "", payAmount, event.scanResult, selectedPayType?.model?.interface_code
                                ?: ""), presenter!!.signKey, contentDesc, this)
                    }
                }
            } else {
                presenter?.pay(orderCode, payAmount, event.scanResult, selectedPayType?.model?.interface_code
                        ?: "", currentUid(), false)
            }
        }
    }

    /**
     * Only OK results that carry data are handled. Codes 201 and 200 are accepted but do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                201 -> {
                }
                200 -> {
                }
                // Result of the card payment page
                202 -> {
                    // A missing fee gives 0. The card page's remark replaces contentDesc, and the
                    // payment is reported under the recharge-card code with the order code as its
                    // trade number.
                    val cardAmount = data.getIntExtra("fee", 0)
                    contentDesc = data.getStringExtra("contentDesc")
                    presenter?.getCardCount(currentUid())
                    val responseModel = PayResponseModel()
                    responseModel.out_trade_no = orderCode
                    submitPay(responseModel, PayInterfaceCode.CZK.INTERFACE_TYPE, cardAmount)
                }
            }
        }
    }

}
