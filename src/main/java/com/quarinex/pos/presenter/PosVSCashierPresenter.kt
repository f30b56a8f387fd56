/*
 * Runs a virtual-service sale or recharge from pay-type list to receipt. loadFirstPage fetches the
 * gateway sign key into signKey and the store's pay types; the view builds rows from those types
 * and hands them back through setPayTypeList. createOrder posts the order and then loads its
 * cashier. pay signs its gateway call with signKey, so the key request must have answered first.
 * answerPay sorts each gateway answer into success, unknown (re-asked through queryPayStatus) or
 * error. reportPay records a payment on the cashier, and commitBill reloads the cashier and
 * finishes only when the unpaid amount is 0.
 */
package com.quarinex.pos.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import callback.ResultCallback
import com.alibaba.fastjson.JSON
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.GetKeyRequest
import com.quarinex.pos.model.GetPrintTextRequest
import com.quarinex.pos.model.LoadCashierRequest
import com.quarinex.pos.model.MemberLoginInfo
import com.quarinex.pos.model.PaidListBean
import com.quarinex.pos.model.PayListRequest
import com.quarinex.pos.model.PayResponseModel
import com.quarinex.pos.model.PayTypeInfo
import com.quarinex.pos.model.PayrecallRequest
import com.quarinex.pos.model.PosCashierPayTypeByInterface
import com.quarinex.pos.model.PosVSCashierModel
import com.quarinex.pos.model.PosVSCashierPayTypeModel
import config.ApiPath
import io.reactivex.functions.Consumer
import login.LoginManager
import pos.api.PosApiService
import service.ServiceFactory
import setting.PosSettingHelper
import util.KeyUtils

/**
 * The virtual-service cashier (a service sale, or a recharge when isCharge): the store's pay
 * types, the order opened for the sale (vs_cashier) and its cashier (pay number, paid, unpaid),
 * the payments reported on it, the gateway and recharge cards, the bill closed when nothing is
 * left to pay, and its receipt. Amounts in fen.
 */
class PosVSCashierPresenter(private val companyId: String, private val posId: String,
                            private val isCharge: Boolean, private val virtualSkuList: String?)
    : BaseRecyclerRefreshPresenter<PosVSCashierView, PosVSCashierPayTypeModel>() {

    /**
     * One API service per presenter, shared by every request below.
     */
    private val posApi = ServiceFactory.create(PosApiService::class.java)
    /**
     * Held from loadFirstPage until setPayTypeList; before loadFirstPage it is null, so
     * setPayTypeList then does nothing.
     */
    private var listCallback: ResultCallback<PosVSCashierPayTypeModel>? = null
    /**
     * Written only by getPayKey's success; buildPayParams and queryPayStatus sign with it, so it
     * is null until that answer arrives.
     */
    var signKey: String? = null
        private set

    /**
     * An absent platform number becomes "", so the request fields and signed maps never hold null.
     */
    private fun platformNum(): String = LoginManager.getInstance().platformNum ?: ""

    private fun deptCode(): String = PosSettingHelper.getPosSettingModel().deptCode ?: ""

    /**
     * Refresh and load-more are off: the pay-type list is filled once, through loadFirstPage.
     */
    override fun isEnableRefresh(): Boolean = false

    override fun isEnableLoadMore(): Boolean = false

    override fun loadFirstPage(callback: ResultCallback<PosVSCashierPayTypeModel>?) {
        // The rows come later through setPayTypeList, once the screen has built them.
        listCallback = callback
        // The key request and the pay-type request are sent one after the other without waiting,
        // so either may answer first.
        getPayKey()
        getPayTypeList()
    }

    /**
     * Empty, since load-more is disabled.
     */
    override fun loadNextPage(callback: ResultCallback<PosVSCashierPayTypeModel>?) {
    }

    fun setPayTypeList(list: List<PosVSCashierPayTypeModel>) {
        listCallback?.onSuccess(list)
    }

    @SuppressLint("CheckResult")
    private fun getPayKey() {
        val request = GetKeyRequest()
        request.set_platform_num(platformNum())
        // The current milliseconds serve as the nonce, and the same value is signed on the next
        // line.
        request.setNonce_str(System.currentTimeMillis().toString())
        // Only the platform number and the nonce are signed here, with KeyUtils.sign rather than
        // signCashier.
        request.setSign(KeyUtils.sign(mapOf("_platform_num" to platformNum(), "nonce_str" to request.nonce_str)))
        // On failure only a toast shows, and signKey keeps whatever value it had.
        posApi.fetchKey(ApiPath.PAY_KEY, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer { signKey = it.content?.result }, Consumer { view?.showToast(it.message) })
    }

    @SuppressLint("CheckResult")
    private fun getPayTypeList() {
        // The timestamp is taken once so the request field and the signed map carry the same
        // value.
        val timestamp = System.currentTimeMillis().toString()
        val request = PayListRequest()
        request.set_platform_num(platformNum())
        request.setReplacement_flag("2")
        request.setDeptcode(deptCode())
        request.setTimestamp(timestamp)
        request.setSign(KeyUtils.signCashier(mapOf("_platform_num" to platformNum(), "replacement_flag" to "2", "timestamp" to timestamp)))
        // A missing result reaches the view as an empty list; a failure notifies the view only
        // while it is attached.
        posApi.queryPayTypes(ApiPath.PAY_TYPE_LIST, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer { view?.onPayTypeList(it.content?.result ?: ArrayList<PayTypeInfo>()) },
                        Consumer {
                            if (isViewAttached) {
                                view.showToast(it.message)
                                view.getPayTypeListFailed()
                            }
                        })
    }

    /**
     * Shared by loadCashier and commitBill; the argument goes in as the bill number, and the sign
     * covers only the platform, node code, bill number and timestamp.
     */
    private fun cashierRequest(billNumber: String): LoadCashierRequest {
        val timestamp = System.currentTimeMillis().toString()
        val request = LoadCashierRequest()
        request.set_platform_num(platformNum())
        request.setNodeCode(deptCode())
        request.setBillNumber(billNumber)
        request.setOrderSource("6")
        // A recharge presenter (isCharge) sends "2"; a sale sends "1".
        request.setOrderType(if (isCharge) "2" else "1")
        request.setOwner("ztxx")
        request.setBillMode("3")
        request.setReplacementFlag("0")
        request.setOldbillNumber("")
        request.setTimestamp(timestamp)
        request.setPosid(posId)
        request.setCompanyCode(companyId)
        request.setSign(KeyUtils.signCashier(mapOf("_platform_num" to platformNum(), "nodeCode" to deptCode(),
                "billNumber" to billNumber, "timestamp" to timestamp)))
        return request
    }

    /**
     * Opens the order of the sale (the given order, or a new one for the cashier model) and its
     * cashier; the pay type asked for comes back with it.
     */
    @SuppressLint("CheckResult")
    fun createOrder(orderCode: String?, model: PosVSCashierModel?, type: PosCashierPayTypeByInterface?) {
        // A given model is used itself, so dealCode is written into the caller's object.
        val request = model ?: PosVSCashierModel()
        // A null or empty order code leaves the model's own dealCode as it is.
        if (!TextUtils.isEmpty(orderCode)) {
            request.dealCode = orderCode
        }
        // One progress spans both calls: loadCashier's callbacks or this call's error hide it.
        view?.showLoadingProgress()
        posApi.postVsCashier(ApiPath.ROOT + "vs_cashier", request)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // The order code reaches the view before the cashier is loaded, so the screen
                    // has it even if that load fails.
                    view.onOrderCode(it.data)
                    // The requested pay type is passed through untouched to onOrderCreated.
                    loadCashier(it.data, type)
                }, Consumer {
                    view?.hideLoadingProgress()
                    view?.showToast(it.message)
                })
    }

    @SuppressLint("CheckResult")
    private fun loadCashier(orderCode: String, type: PosCashierPayTypeByInterface?) {
        posApi.loadCashier(ApiPath.LOAD_CASHIER, cashierRequest(orderCode))
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    view.hideLoadingProgress()
                    view.onOrderCreated(it.content?.result, type)
                }, Consumer {
                    view?.hideLoadingProgress()
                    view?.showToast(it.message)
                })
    }

    /**
     * Closes the bill: it is done only when nothing is left to pay.
     */
    @SuppressLint("CheckResult")
    fun commitBill(payNumber: String?) {
        // With no pay number, no request goes out; after this check the non-null assertion below
        // cannot fail.
        if (TextUtils.isEmpty(payNumber)) {
            view?.showToast("请先选择支付方式")
            return
        }
        posApi.loadCashier(ApiPath.LOAD_CASHIER, cashierRequest(payNumber!!))
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // A missing content or result compares unequal to 0 and takes the "not paid"
                    // branch; for example, unpaidMoney 500 shows that toast, and 0 calls
                    // onPaySuccess.
                    if (it.content?.result?.unpaidMoney == 0) {
                        view.onPaySuccess()
                    } else {
                        view.showToast("订单未支付完成")
                    }
                }, Consumer { view?.showToast(it.message) })
    }

    /**
     * Cancels the order; one with payments on it cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    fun cancelOrder(payNumber: String?, orderCode: String) {
        // The order code and the fixed "9" go to the delete path; success tells the view.
        posApi.cancelDeal(ApiPath.PATH_DELETE_ORDER, orderCode, "9")
                .compose(loginTransformer(true))
                .subscribe(Consumer { view.onCancelOrderSuccess() }, Consumer { view?.showToast(it.message) })
    }

    /**
     * Wallet and recharge card payments go on once the order is known to be open.
     */
    fun checkPayType(payNumber: String, type: PosCashierPayTypeByInterface) {
        // No request is made; the view gets the same type back at once.
        view?.onPayTypeChecked(type)
    }

    private fun cardQuery(uid: String?, orderCode: String?, paid: Int): String {
        // Null uid or order code is sent as "", paid as its decimal string, and the store code is
        // the dept code.
        return JSON.toJSONString(mapOf("uid" to (uid ?: ""), "orderCode" to (orderCode ?: ""),
                "paid" to paid.toString(), "storeCode" to deptCode()))
    }

    /**
     * How many of the member's recharge cards still hold money.
     */
    @SuppressLint("CheckResult")
    fun getCardCount(uid: String) {
        // An empty uid returns without calling onCardCount.
        if (TextUtils.isEmpty(uid)) {
            return
        }
        posApi.queryCardList(ApiPath.CARD_LIST, cardQuery(uid, "", 0), virtualSkuList ?: "")
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // Counts the cards whose surplusTotalAmount is above 0; for example, surpluses
                    // 0, 300 and 50 give 2. Missing data gives 0, and an error is ignored.
                    view.onCardCount(it.data?.cardRealPayItem?.count { card -> card.surplusTotalAmount > 0 } ?: 0)
                }, Consumer { })
    }

    @SuppressLint("CheckResult")
    fun getCardList(memberInfo: MemberLoginInfo?, orderCode: String?, paid: Int, payType: PosCashierPayTypeByInterface) {
        // A null member sends uid "".
        posApi.queryCardList(ApiPath.CARD_LIST, cardQuery(memberInfo?.uid, orderCode, paid), virtualSkuList ?: "")
                .compose(loginTransformer(true))
                .subscribe(Consumer { view.onCardList(it.data, paid, payType, virtualSkuList ?: "") },
                        Consumer { view?.showToast(it.message) })
    }

    /**
     * The parameters of a gateway payment of this order: store, bill, amount, code scanned, signed
     * with the pay key.
     */
    fun buildPayParams(params: Map<String, String>, orderCode: String, payAmount: Int, authCode: String,
                       interfaceCode: String): Map<String, String> {
        // The caller's map is copied, and the keys set below overwrite any of the same name in it.
        val map = HashMap(params)
        map["service"] = "pay"
        map["_platform_num"] = platformNum()
        map["dept_code"] = deptCode()
        map["bill_number"] = orderCode
        map["interface_code"] = interfaceCode
        // The amount goes as fen in decimal, for example 1250 as "1250".
        map["total_fee"] = payAmount.toString()
        map["auth_code"] = authCode
        // The trade number is the dept code, then the order code, then the milliseconds modulo
        // 10,000,000 padded to seven digits; a remainder of 12345 gives "0012345".
        map["out_trade_no"] = deptCode() + orderCode + String.format("%07d", System.currentTimeMillis() % 10000000)
        // This is a separate clock read, so it can differ from the one in out_trade_no.
        map["nonce_str"] = System.currentTimeMillis().toString()
        // The sign is computed last, over every entry put above; an entry added after it would not
        // be covered.
        map["sign"] = KeyUtils.signParams(map, signKey)
        return map
    }

    /**
     * A payment through the pay gateway, by a scanned code or the member's password (isPassword).
     */
    @SuppressLint("CheckResult")
    fun pay(orderCode: String?, payAmount: Int, code: String, interfaceCode: String, uid: String, isPassword: Boolean) {
        val params = HashMap<String, String>()
        params["uid"] = uid
        // A password payment puts the code under "password" and sends an empty auth_code; a scan
        // sends the code as auth_code.
        if (isPassword) {
            params["password"] = code
        }
        // answerPay or the error branch hides this progress.
        view?.showLoadingProgress()
        posApi.submitPayment(ApiPath.PAY_GATEWAY_URL, buildPayParams(params, orderCode ?: "", payAmount, if (isPassword) "" else code, interfaceCode))
                .compose(bindToLifecycle())
                .subscribe(Consumer { model -> answerPay(orderCode ?: "", model, payAmount) }, Consumer {
                    view?.hideLoadingProgress()
                    view?.showToast(it.message)
                })
    }

    private fun answerPay(orderCode: String, model: PayResponseModel, payAmount: Int) {
        view.hideLoadingProgress()
        // Success needs both isSuccessful and result_code equal to SUCCESS. Trade state USERPAYING
        // is treated as unknown and passes the trade number on for re-querying. Anything else
        // shows err_code_des, or return_msg when that is empty.
        if (model.isSuccessful && PayResponseModel.SUCCESS == model.result_code) {
            view.onPayResult(model, payAmount)
        } else if (TextUtils.equals("USERPAYING", model.trade_state)) {
            view.onPayResultUnknown(orderCode, model.out_trade_no ?: "")
        } else {
            view.showToast(if (TextUtils.isEmpty(model.err_code_des)) model.return_msg else model.err_code_des)
        }
    }

    /**
     * Asks the gateway again about a payment whose answer was unknown.
     */
    @SuppressLint("CheckResult")
    fun queryPayStatus(orderCode: String, outTradeNo: String) {
        // Only service, platform, trade number and nonce are signed for a query.
        val map = HashMap<String, String>()
        map["service"] = "query"
        map["_platform_num"] = platformNum()
        map["out_trade_no"] = outTradeNo
        map["nonce_str"] = System.currentTimeMillis().toString()
        map["sign"] = KeyUtils.signParams(map, signKey)
        view?.showRetryLoading("支付重查中...")
        posApi.submitPayment(ApiPath.PAY_GATEWAY_URL, map)
                .compose(bindToLifecycle())
                .subscribe(Consumer { model ->
                    view.dismissRetryLoading()
                    // The amount passed is 0, so a successful re-query reaches onPayResult with
                    // amount 0.
                    answerPay(orderCode, model, 0)
                }, Consumer {
                    view?.dismissRetryLoading()
                    view?.showToast(it.message)
                })
    }

    /**
     * Reports one payment on the order; what is paid and left comes back, a failure offers to
     * report it again.
     */
    @SuppressLint("CheckResult")
    fun reportPay(payNumber: String?, bean: PaidListBean, response: PayResponseModel, remark: String?) {
        val timestamp = System.currentTimeMillis().toString()
        // The detail is serialized once, so the request and the signed map carry the same string.
        val detail = JSON.toJSONString(bean)
        val request = PayrecallRequest()
        request.set_platform_num(platformNum())
        request.setPaynumber(payNumber ?: "")
        request.setPayDetail(detail)
        request.setTimestamp(timestamp)
        request.setSign(KeyUtils.signCashier(mapOf("_platform_num" to platformNum(), "paynumber" to (payNumber ?: ""),
                "payDetail" to detail, "timestamp" to timestamp)))
        // The remark is set after signing and is not part of the sign.
        request.setRemark(remark ?: "")
        view?.showLoadingProgress()
        posApi.payCallback(ApiPath.PAY_RECALL, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    view.hideLoadingProgress()
                    view.onPaidInfo(it.content)
                }, Consumer {
                    view?.hideLoadingProgress()
                    // The view gets the gateway response, the interface code ("" when null) and
                    // the paid money, which are what it needs to report the payment again.
                    view?.onReportFailed(it.message, response, bean.interfaceCode ?: "", bean.payMoney)
                })
    }

    /**
     * Prints the receipt of the order (channel "1" a sale, "2" a recharge); the page closes either
     * way.
     */
    @SuppressLint("CheckResult")
    fun printBill(orderCode: String, channel: String) {
        val timestamp = System.currentTimeMillis().toString()
        val request = GetPrintTextRequest()
        request.setPlatformNum(platformNum())
        request.setBillNumber(orderCode)
        request.setSaleTag(0)
        request.setDeptCode(deptCode())
        request.setOverType(1)
        request.setOwner("ztxx")
        request.setBillMode("3")
        request.setTimestamp(timestamp)
        request.setVomsDealType(channel)
        // KeyUtils.sign is used here under camel-case keys, unlike the cashier requests.
        request.setSign(KeyUtils.sign(mapOf("platformNum" to platformNum(), "billNumber" to orderCode,
                "deptCode" to deptCode(), "timestamp" to timestamp)))
        posApi.getPrintText(ApiPath.GET_PRINT_TEXT, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // Prints the text with the view's context; getPrintFinish is called on success
                    // and on failure alike.
                    PosSettingHelper.printText(view.provideContext(), it.content?.result)
                    view.getPrintFinish()
                }, Consumer {
                    view?.showToast(it.message)
                    view?.getPrintFinish()
                })
    }
}
