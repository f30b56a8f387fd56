/*
 * Runs the cashier side of an exchange return that can refund money and virtual card stock. It
 * creates a return order or reuses one, loads a cashier session whose payNumber it keeps, and then
 * refunds through the chosen payment type. Each refund is reported to the server through
 * submitPayRecall. For JH, WX, ALIPAY and QB types, the recall response lists the original payment
 * entries that still hold money, and that list drives the next refund round until refundMoney is
 * used up. Virtual stock refunds go through queryVirtualSkuRefund and then refundVirtualSku,
 * switching to timed re-queries when the network layer reports -1003. Most requests carry a sign
 * computed over a string map that mirrors the request fields.
 */
package com.quarinex.pos.presenter

import service.ServiceFactory
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import callback.ResultCallback
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.quarinex.basic.network.exception.KResultException
import com.quarinex.basic.network.exception.KRetrofitException
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter
import com.quarinex.common.dialog.BaseConfirmDialog
import com.quarinex.common.model.BaseDataEntity7
import com.quarinex.component.base.KidBaseActivity
import com.quarinex.component.function.net.KidException
import com.quarinex.pos.dialog.LoadingDialog
import com.quarinex.pos.model.CancelPayRequest
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.GetPrintTextRequest
import com.quarinex.pos.model.GetPrintTextResponse
import com.quarinex.pos.model.LoadCashierRequest
import com.quarinex.pos.model.OldPaidListBean
import com.quarinex.pos.model.PaidListBean
import com.quarinex.pos.model.PayReportModel
import com.quarinex.pos.model.PayResponseModel
import com.quarinex.pos.model.PayTypeInfo
import com.quarinex.pos.model.PayrecallRequest
import com.quarinex.pos.model.PosCashierResultModel
import com.quarinex.pos.model.PosVSCashierCardPay
import com.quarinex.pos.model.PosVSCashierPayTypeModel
import com.quarinex.pos.model.PosVSCashierReturnModel
import com.quarinex.pos.model.RefundNotice
import com.quarinex.pos.model.ReturnTryRefundModel
import util.SpUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import dialog.ConfirmCallback
import payment.RefundableGoodsPayTask
import payment.ApiPayTask as PayTask
import pay.gateway.PaymentConfig
import pos.api.PosApiService
import config.ApiPath
import api.RecheckCounter
import helper.CashierPayHelper
import amount.DecimalAmount
import util.DeviceHelper
import util.KeyUtils
import setting.PayCategory
import setting.PayInterfaceCode
import setting.PosSettingHelper
import util.money.MoneyFormatter
import login.LoginManager
import java.util.concurrent.TimeUnit

/**
 * 更换商品充值卡退货
 *
 */
class PosVSCashierReturnPresenter(var companyCode: String,
                                  var posId: String,
                                  var returnOrderCode: String?,
                                  var virtualSkuJSON: String?,
                                  var subAmount: String?, var oldBillNumber: String?)
    : BaseRecyclerRefreshPresenter<PosVSCashierReturnView, PosVSCashierPayTypeModel>() {

    /**
     * Set by loadFirstPage and used by onPayTypesLoaded to deliver the list. It stays null until
     * the first page is requested, so a list delivered earlier is dropped by the safe call.
     */
    private var payTypeCallback: ResultCallback<PosVSCashierPayTypeModel>? = null
    private fun onRefundPlaceholder(cardCode: String, inputMoney: String, type: PayTypeInfo) {

    }

    /**
     * Sends order type "2" when there is no original bill number and "1" otherwise. payHelper
     * passes the list to view.showPayTypes, and a failure to getPayTypeListFailed.
     */
    fun getPayTypeList() {
        val orderType = if (TextUtils.isEmpty(oldBillNumber)) "2" else "1"
        payHelper.loadPayTypes(orderType, { list -> view?.showPayTypes(list) },
                { view?.getPayTypeListFailed() })
    }

    /**
     * Load-more is switched off below, so no next page is ever requested.
     */
    override fun loadNextPage(callback: ResultCallback<PosVSCashierPayTypeModel>?) {
    }

    /**
     * Refresh and load-more are both off, so the list is filled once, through loadFirstPage.
     */
    override fun isEnableRefresh(): Boolean {
        return false
    }

    override fun isEnableLoadMore(): Boolean {
        return false
    }

    /**
     * Keeps the callback for onPayTypesLoaded and then starts two loads that are not chained to
     * each other. The pay key must arrive before requestRefund hands payHelper.payKey to a refund
     * task.
     */
    override fun loadFirstPage(callback: ResultCallback<PosVSCashierPayTypeModel>?) {
        payTypeCallback = callback
        getPayKey()
        getPayTypeList()
    }

    /**
     * Property initializers run in declaration order, so posApi already exists when payHelper is
     * built with it on the next line.
     */
    private val posApi = ServiceFactory.create(PosApiService::class.java)
    /**
     * Besides loading pay types and the pay key, it supplies the parameter map that refundOldPaid
     * and requestRefund fill, sign and send.
     */
    private val payHelper = CashierPayHelper<PosVSCashierReturnView, PosVSCashierReturnPresenter>(posApi, this)
    /**
     * Cashier session number, set by loadCashier from the response and null until then. cancelPay
     * and cancelPayConfirm check it before sending. submitPayRecall and requestRefund send "" in
     * its place when it is null.
     */
    private var payNumber: String? = null
    /**
     * Delay between re-queries in ms: the stored "times" value multiplied by 1000, so the default
     * of 5 gives 5000.
     */
    private var retryDelay = SpUtil.getInt("times", 5) * 1000
    /**
     * Upper bound on re-queries in queryPayResultWithRetry, read from the stored "numbers" value
     * with a default of 12.
     */
    private var retryCount = SpUtil.getInt("numbers", 12)
    /**
     * Readable from outside but written only here. It starts true, becomes false once
     * requestRefund starts or a refund succeeds, and turns true again when the virtual stock
     * refund call fails.
     */
    var isCancel = true
        private set
    /**
     * Amount still to refund, as the integer produced by intValueExact on the parsed input.
     * refundByPayType sets it from the entered amount, tryRefundByPayType overwrites it with each
     * round's amount, and requestRefund's callback subtracts what each round refunded.
     */
    private var refundMoney = 0
    /**
     * Turns the first return order's detail lines into card pay entries (sku id, stock code, stock
     * type, sale price, returned quantity) and stores their JSON in virtualSkuJSON. With no return
     * order or no detail list the previous value stays. An empty detail list yields "[]".
     */
    private fun buildVirtualSkuJson(model: PosVSCashierReturnModel) {
        val list = mutableListOf<PosVSCashierCardPay>()
        model.getReturnOrderList()?.getOrNull(0)?.getReturnOrderDetailList()?.let { detailList ->
            detailList.forEach {
                list.add(PosVSCashierCardPay(it.getSkuId(), it.getStkCode(), it.getStkType(), it.getDetailSalePrice(), it.getRefundDetailTradeNum()))
            }
            virtualSkuJSON = JSON.toJSONString(list)
        }
    }

    /**
     * 支付方式，生成对应的请求并提交
     *
     */
    private fun tryRefundByPayType(refundAmount: Int, note: String, oldPaidList: List<OldPaidListBean>, interfaceCode: String): Boolean {

        // Only these four codes continue the refund chain against original entries. The amount
        // becomes refundMoney, and refundFromOldPaidList sends at most one refund. Any other code
        // returns false, so submitPayRecall hides the loading progress.
        when (interfaceCode) {
            PayInterfaceCode.JH.code,
            PayInterfaceCode.WX.code,
            PayInterfaceCode.ALIPAY.code,
            PayInterfaceCode.QB.code,
            -> {
                this.refundMoney = refundAmount
                refundFromOldPaidList(note, oldPaidList, interfaceCode)
                // True when refundAmount is positive and an entry still has money to return. The
                // caller then leaves the loading progress visible for the refund just started.
                return refundAmount > 0 && oldPaidList.any { it.getCanReturnMoney() > 0 }
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Closes the dialog opened by showLoadingRetryDialog, found through the same tag. Like the
     * opener, it acts only when the view is a KidBaseActivity.
     */
    private fun dismissRetryDialog() {
        if (view is KidBaseActivity) {
            val fragment = (view as KidBaseActivity).supportFragmentManager
                    .findFragmentByTag("loading_retry_dialog") as DialogFragment?
            // 在Activity销毁时，调用dismissAllowingStateLoss()不会将该dialog的信息保存在Activity的状态里，
            // 从而避免Activity状态不同步导致的异常
            fragment!!.dismissAllowingStateLoss()
        }
    }

    /**
     * Sends one refund at most, because the loop returns after the first entry that has money
     * left. It asks for the smaller of refundMoney and that entry's limit. Example: refundMoney
     * 500 with refundable 0, 300, 400 sends 300 against the second entry, and the other 200 is
     * asked for in the round started by the recall response. Entries are not matched by interface
     * code here.
     */
    private fun refundFromOldPaidList(note: String, oldPaidList: List<OldPaidListBean>, interfaceCode: String) {
        if (refundMoney <= 0) {
            return
        }
        val oldBillList: MutableList<OldPaidListBean> = mutableListOf()
        for (item in oldPaidList) {
            if (item.getCanReturnMoney() > 0) {
                oldBillList.add(item)
            }
        }
        for (bean in oldBillList) {
            refundOldPaid(refundMoney.coerceAtMost(bean.getCanReturnMoney()), note, bean, interfaceCode)
            return
        }
    }

    /*
   退虚拟库存
    */
    @SuppressLint("CheckResult")
    private fun refundVirtualSku(uid: String?, payDetails: PayReportModel.PayDetails, dealCode: String, refundCode: String, virtualSkuList: String) {

        // Needs a uid; with a null or empty one no request is sent.
        if (TextUtils.isEmpty(uid)) {
            return
        }

        // tradeEnvironment holds the deal and refund codes, the logged-in operator's code and
        // name, the store from POS settings, source "1", the virtual flag and the uid. It is sent
        // as one JSON string next to the serialized sku list.
        val jsonObject = JSONObject()
        jsonObject["omsDealCode"] = dealCode
        jsonObject["omsRefundCode"] = refundCode
        jsonObject["createPin"] = LoginManager.getInstance().lsLoginInfoModel.code
        jsonObject["createPinName"] = LoginManager.getInstance().lsLoginInfoModel.name
        jsonObject["storeCode"] = PosSettingHelper.getPosSettingModel().deptCode
        jsonObject["storeName"] = PosSettingHelper.getPosSettingModel().deptName
        jsonObject["source"] = "1"
        jsonObject["virtualSku"] = true
        jsonObject["uid"] = uid

        val map = HashMap<String, String>()
        map["tradeEnvironment"] = jsonObject.toJSONString()
        map["virtualSkuList"] = virtualSkuList
        posApi.queryReturnTryRefundStatus(ApiPath.RETURN_TRY_REFUND, map)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // On success the refunded card amount from the response is reported through
                    // submitPayRecall as a new paid entry. The refund code becomes its center
                    // water number and the deal code its original one.
                    view.showToast("商品充值卡退货成功")
                    view?.hideLoadingProgress()
                    isCancel = false
                    val bean = PaidListBean()
                    bean.setPaymentCode(payDetails.payment_code)
                    bean.setInterfaceCode(payDetails.interface_code)
                    bean.setPayMoney(it.data.dealCardRefundRealPay)
                    // The trading water number is the current milliseconds as text followed by a
                    // random 0 to 1000. For example, millis text ending in "123" plus 42 ends in
                    // "12342".
                    bean.setTradingWaterNo(System.currentTimeMillis().toString() + (Math.random() * 1001).toInt())
                    bean.setCardCode("")
                    bean.setRedMoney("0")
                    bean.setCenterWaterNo(refundCode)
                    bean.setOldcenterWaterNo(dealCode)
                    bean.setPayFlag("")
                    submitPayRecall(bean, "")
                },
                        Consumer {
                            // No refund went through, so the order counts as cancelled again.
                            isCancel = true
                            view.showToast(it.message)
                            view?.hideLoadingProgress()
                            // A -1003 from the network layer leaves the outcome unknown, so
                            // instead of failing, the deal is re-queried with retries.
                            if (it is KRetrofitException && it.code == -1003) {
                                queryPayResultWithRetry(dealCode, payDetails)
                            } else if (isViewAttached) {
                                view.showToast(it.message)
                            }
                        })
    }

    /**
     * Returns null when the view is not a KidBaseActivity, and the caller then falls back to
     * view.showLoading. The tag is how dismissRetryDialog finds this dialog later.
     */
    private fun showLoadingRetryDialog(message: String): LoadingDialog? {
        if (view is KidBaseActivity) {
            val progressDialog = LoadingDialog.newInstance(message, false)
            progressDialog.show((view as KidBaseActivity).supportFragmentManager, "loading_retry_dialog")
            return progressDialog
        }
        return null
    }

    /**
     * Re-queries the virtual stock refund result until the server answers or retryCount re-queries
     * have failed. On an answer it finishes the refund the way refundVirtualSku's success does,
     * reporting the returned amount through submitPayRecall. The progress and retry dialog stay up
     * across all attempts and are closed on either outcome.
     */
    @SuppressLint("CheckResult")
    private fun queryPayResultWithRetry(paynumber: String, payDetails: PayReportModel.PayDetails) {
        val map = HashMap<String, String>()
        map["omsDealCode"] = paynumber
        map["virtualSku"] = "true"
        // With no return order code, "" is sent as the refund code.
        map["omsRefundCode"] = returnOrderCode ?: ""

        // One counter is shared by all retries of this query; each call of the method starts a
        // fresh one.
        val retryState = RecheckCounter(retryCount, retryDelay)
        // The text is formatted once, before the first query, from the counter's starting count.
        val message = String.format("支付超时，正在重查（%1\$d/%2\$d）", retryState.count, retryCount)
        val dialog = showLoadingRetryDialog(message)
        if (dialog == null) {
            view.showLoading("支付重查中...")
        }
        // The query runs on the io scheduler and is handled on the main thread. Only
        // dealCardRefundRealPay from the response is passed on.
        posApi.queryPosPayInfo(ApiPath.QUERY_POS_PAY, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { Observable.just(it.data.dealCardRefundRealPay) }
                .retryWhen { errors ->
                    errors.flatMap { throwable ->
                        // 未超过重查次数时延时重查
                        if (retryState.count < retryCount) {
                            // Each failure moves the shared counter forward and re-subscribes
                            // after retryDelay ms. Once count reaches retryCount, the last error
                            // goes to the error consumer. With the defaults that is up to 12
                            // re-queries 5000 ms apart.
                            retryState.count++
                            Observable.timer(retryDelay.toLong(), TimeUnit.MILLISECONDS)
                        } else {
                            // The retry budget is used up, so the error passes through and ends
                            // the chain in the error consumer.
                            Observable.error<Long>(throwable)
                        }
                    }
                }
                .subscribe(object : Consumer<Int> {
                    override fun accept(paidMoney: Int) {
                        // The screen may be gone after several delayed re-queries; in that case
                        // nothing is touched.
                        if (!isViewAttached) {
                            return
                        }
                        view.hideLoadingProgress()
                        dismissRetryDialog()
                        isCancel = false
                        view.showToast("商品充值卡退货成功")
                        val bean = PaidListBean()
                        bean.setPaymentCode(payDetails.payment_code)
                        bean.setInterfaceCode(payDetails.interface_code)
                        bean.setPayMoney(paidMoney)
                        bean.setTradingWaterNo(System.currentTimeMillis().toString() + (Math.random() * 1001).toInt())
                        bean.setCardCode("")
                        bean.setRedMoney("0")
                        // The center water number is returnOrderCode, the same value
                        // refundVirtualSku receives as refundCode. The original one is the
                        // paynumber that was queried.
                        bean.setCenterWaterNo(returnOrderCode)
                        bean.setOldcenterWaterNo(paynumber)
                        bean.setPayFlag("")
                        submitPayRecall(bean, "")
                    }
                }, Consumer { throwable ->
                    if (!isViewAttached) {
                        return@Consumer
                    }
                    // Closes both the progress and the retry dialog, so neither outlives a failed
                    // re-query.
                    view.hideLoadingProgress()
                    dismissRetryDialog()
                    view.showToast(throwable.message)
                })
    }

    private fun showRetryConfirmDialog(callback: ConfirmCallback) {
        val dialog = BaseConfirmDialog.newInstance("请与顾客确认手机是否扣款成功？\n如果扣款成功请点击“重查”，如果扣款失败请点击“取消”",
                false, true, "取消", "重查", callback)
        view.showFragmentDialog(dialog)
    }

    /**
     * 线下支付
     *
     */
    private fun refundByOldBill(payTypeInfo: PayTypeInfo, oldPaidList: List<OldPaidListBean>, oldOrderId: String?) {
        //筛选出符合此支付方式的且可退金额>0，取最后一条
        val res = oldPaidList.lastOrNull { b -> b.getCanReturnMoney() > 0 && TextUtils.equals(b.getOldInterfaceCode(), payTypeInfo.interface_code) }
                ?: return
        // Example: refundMoney 800 with matching entries refundable 500 and then 600 takes the
        // last one and requests 600, leaving 200 for the next round in requestRefund's callback.
        // With no matching entry, the method returns with no request and no message.
        requestRefund(payTypeInfo, refundMoney.coerceAtMost(res.getCanReturnMoney()), res.getOldCenterWaterNo(), oldOrderId)
    }

    /**
     * Starts one refund through a task from PaymentConfig, and through the task's callback keeps
     * refunding from the refreshed original entries until refundMoney is used up. The parameter
     * refundMoney is this round's amount and shadows the field of the same name, which is reached
     * through this.
     */
    fun requestRefund(payTypeInfo: PayTypeInfo, refundMoney: Int, out_trade_no: String?, oldOrderId: String?) {
        // Needs an original flow number of at least 17 characters, and null counts as length 0.
        // The goods-refund branch below relies on this when it takes characters 4 to 16 as the
        // deal id.
        if ((out_trade_no?.length ?: 0) < 17) {
            view.showToast("请输入正确的原单流水")
            return
        }
        // Marked as not cancelled as soon as a refund task is about to start.
        this.isCancel = false
        // PaymentConfig yields either a PayTask or a RefundableGoodsPayTask. Any other result sends
        // nothing. Null payNumber and returnOrderCode become "".
        val payTask = PaymentConfig.provider.createTask(payTypeInfo, payNumber ?: "", returnOrderCode ?: "") { cashierPaidInfo ->
            this.refundMoney = this.refundMoney - refundMoney
            if (this.refundMoney > 0) {
                refundByOldBill(payTypeInfo, cashierPaidInfo.result?.oldpaidList!!, oldOrderId)
            }
            view?.showCashierPaidInfo(cashierPaidInfo)
        }
        if (payTask is PayTask) {
            // Request type "02" goes to the task's builder. The flow number cannot be null here,
            // because the length check above passed.
            val params = payTask.buildRequest("02")
            payTask.start(params, refundMoney, oldOrderId, out_trade_no!!, "支付中...", view)
        } else if (payTask is RefundableGoodsPayTask) {
            // Builds the same refund parameters as refundOldPaid, without total_fee, and gives
            // them to the task together with the pay key loaded by getPayKey.
            val payInterface = PayInterfaceCode.fromCode(payTypeInfo.interface_code)
            val refundNo = PayCategory.generateRefundNo(returnOrderCode)
            val parameter = payHelper.parameter
            parameter["mch_id"] = companyCode
            parameter["sub_mch_id"] = companyCode
            parameter["service"] = "refund"
            parameter["store_id"] = PosSettingHelper.getPosSettingModel().deptCode
            parameter["terminal_id"] = DeviceHelper.getTerminalId(view.provideContext())
            parameter["operator_id"] = LoginManager.getInstance().lsLoginInfoModel.code
            parameter["operator_name"] = LoginManager.getInstance().lsLoginInfoModel.name
            // Example: with no return order code and flow number "ABCD1234567890123XY", deal_id
            // becomes "1234567890123".
            parameter["deal_id"] = if (TextUtils.isEmpty(returnOrderCode)) out_trade_no!!.substring(4, 17) else returnOrderCode ?: ""
            parameter["out_trade_no"] = out_trade_no ?: ""
            parameter["out_refund_no"] = refundNo
            parameter["refund_fee"] = refundMoney.toString()
            parameter["pay_type"] = payInterface.payType
            parameter["extra_param"] = "normal"
            // The sign uses the POS setting's pay key, while payHelper.payKey is passed to the
            // task separately.
            val signMap = KeyUtils.getSignMap(parameter, PosSettingHelper.getPosSettingModel().payKey)
            payTask.refund(signMap, payHelper.payKey, oldOrderId, view)
        }
    }

    /**
     * 充值重打
     */
    @SuppressLint("CheckResult")
    fun printReturnReceipt(vomsDealType: String) {
        // Fetches the receipt text for the return order and prints it. getPrintFinish is called
        // whether this works or not.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.showToast("订单号不能为空")
            return
        }

        val timestamp = System.currentTimeMillis().toString() + ""
        // This string map mirrors the request fields and is used only to compute the sign. A field
        // changed on the request must change here too, with the same value.
        val map = HashMap<String, String>()
        map["billNumber"] = returnOrderCode!!
        map["platformNum"] = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        map["saleTag"] = "1"
        map["deptCode"] = PosSettingHelper.getPosSettingModel().deptCode
        map["overType"] = "0"               // 固定传0
        map["owner"] = "ztxx"               // 固定传ztxx
        map["billMode"] = "3"
        map["timestamp"] = timestamp
        map["vomsDealType"] = vomsDealType

        // The bill number is stored under "vs_return_last_billno" before the request, so it is
        // kept even if printing fails.
        SpUtil.putString("vs_return_last_billno", returnOrderCode)

        val request = GetPrintTextRequest()
        request.platformNum = LoginManager.getInstance().lsLoginInfoModel.platformNum
        request.billNumber = returnOrderCode
        request.saleTag = 1
        request.deptCode = PosSettingHelper.getPosSettingModel().deptCode
        request.overType = 0
        request.owner = "ztxx"
        request.billMode = "3"
        request.timestamp = timestamp
        request.sign = KeyUtils.getSign(map)
        request.vomsDealType = vomsDealType

        posApi.getPrintText(ApiPath.PRINT_TEXT, request)
                .compose(errorTransformer())
                .subscribe(Consumer { entity ->
                    var printText = entity.content.result
                    // Throwing inside the success consumer makes RxJava dispose the stream and
                    // pass the exception to the error consumer below. That consumer shows it and
                    // still calls getPrintFinish.
                    if (TextUtils.isEmpty(printText)) {
                        throw KidException("打印数据未空")
                    }
                    PosSettingHelper.printText(view.provideContext(), printText)
                    view?.getPrintFinish()
                }, Consumer { e ->
                    view?.showToast(e.message)
                    view?.getPrintFinish()
                })
    }

    /**
     * 查询退货单状态
     *
     */
    @SuppressLint("CheckResult")
    fun queryRefundResult() {
        // With no return order there is nothing to query, and the view is told at once. Otherwise
        // onRefundQueried runs only after the server answers. On failure the progress is hidden
        // and the flow stops.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.onRefundQueried()
            return
        }
        val map = mutableMapOf(
                "refundDealCode" to returnOrderCode
        )
        posApi.queryStringResult(ApiPath.QUERY_REFUND_RESULT, map)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    view?.onRefundQueried()
                }, Consumer {
                    view?.showToast(it.message)
                    view?.hideLoadingProgress()
                })
    }

    /**
     * 线下退货   原单流向初始化
     */
    @SuppressLint("CheckResult")
    fun loadCashierInfo(model: PosVSCashierReturnModel?, loadCashierCallback: (CashierPaidInfo.ResultBean) -> Unit) {
        //获取退货单号，有则说明该单子，已经有退货单了
        if (!TextUtils.isEmpty(returnOrderCode)) {
            // An existing return order with a subAmount of exactly "0" needs no payment. Any other
            // value, null included, loads the cashier.
            if (subAmount == "0") {//无需支付
                view?.showNoPayNeeded()
                return
            }
            loadCashier(oldBillNumber, loadCashierCallback)
            return
        }
        if (model == null) {
            view?.showToast("充值model不能为空")
            return
        }

        // The sku JSON is built before the order is submitted, so queryVirtualSkuRefund has a list
        // to send later.
        buildVirtualSkuJson(model)
        // Creation and refund time are both set to the moment of submission.
        model.setCreateTime(System.currentTimeMillis())
        model.setRefundTime(System.currentTimeMillis())
        posApi.submitVsCashierReturn(ApiPath.SUBMIT_VS_CASHIER_RETURN, model)
                .compose(errorTransformer())
                .subscribe(Consumer {
                    val data = it.data
                    // An empty order code is thrown to the error consumer, the same RxJava path as
                    // in printReturnReceipt. Only a message appears, and returnOrderCode stays
                    // unset.
                    if (TextUtils.isEmpty(data)) {
                        throw KidException("接口返回订单号为空")
                    }
                    // Stored so that later calls for cashier loading, recall, refunds and printing
                    // all use this order.
                    returnOrderCode = data
                    // Only an exact "0" real return amount skips the cashier.
                    if (model.getRealReturnPay() == "0") {
                        view?.showNoPayNeeded()
                        return@Consumer

                    }
                    loadCashier(oldBillNumber, loadCashierCallback)
                },
                        Consumer { view?.showToast(it.message) })
    }

    /**
     * 退款流程：线下支付
     * oldPaidListBean 原流水
     */
    @SuppressLint("CheckResult")
    fun refundOldPaid(amount: Int, note: String, oldPaidListBean: OldPaidListBean, interfaceCode: String) {
        // Sends one online refund against an original payment entry. On success it reports the
        // refund as a paid entry through submitPayRecall, which decides whether another round is
        // needed. The note travels on as the recall's remark.
        val payInterface = PayInterfaceCode.fromCode(interfaceCode)
        // This refund number is sent as out_refund_no and later becomes the reported entry's
        // center water number.
        val refundNo = PayCategory.generateRefundNo(returnOrderCode)
        val parameter = payHelper.parameter
        parameter["mch_id"] = companyCode
        parameter["sub_mch_id"] = companyCode
        parameter["service"] = "refund"
        parameter["store_id"] = PosSettingHelper.getPosSettingModel().deptCode
        parameter["terminal_id"] = DeviceHelper.getTerminalId(view.provideContext())
        parameter["operator_id"] = LoginManager.getInstance().lsLoginInfoModel.code            //操作人
        parameter["operator_name"] = LoginManager.getInstance().lsLoginInfoModel.name    //操作人姓名
        // With no return order code, the original flow number must have at least 17 characters,
        // since characters 4 to 16 become the deal id.
        parameter["deal_id"] = if (TextUtils.isEmpty(returnOrderCode)) oldPaidListBean.getOldCenterWaterNo().substring(4, 17) else returnOrderCode ?: ""        //订单编号
        parameter["out_trade_no"] = oldPaidListBean.getOldCenterWaterNo()         //原支付流水
        parameter["out_refund_no"] = refundNo  //商户退款单号
        parameter["refund_fee"] = amount.toString()     //退款金额
        // total_fee is sent only for a positive refundable total.
        if (oldPaidListBean.getCanReturnMoney() > 0) {
            parameter["total_fee"] = oldPaidListBean.getCanReturnMoney().toString()  //可退总金额
        }
        parameter["pay_type"] = payInterface.payType //交易类型
        parameter["extra_param"] = "normal"
        val signMap = KeyUtils.getSignMap(parameter, PosSettingHelper.getPosSettingModel().getPayKey())
        posApi.submitPaymentRetry(ApiPath.PAYMENT_RETRY, signMap)
                .compose(dialogTransformer<PayResponseModel>("正在退款,请稍等"))
                .filter { it != null }
                .subscribe(Consumer {
                    // Reached only with a non-null response. The sub pay type from that response
                    // is kept as the entry's payFlag.
                    isCancel = false
                    // oldPaidListBean 原流水
                    var bean = PaidListBean()
                    bean.paymentCode = oldPaidListBean.getOldpaymentCode()
                    bean.interfaceCode = oldPaidListBean.getOldInterfaceCode()
                    bean.payMoney = amount
                    bean.tradingWaterNo = System.currentTimeMillis().toString() + (Math.random() * 1001).toInt()
                    bean.centerWaterNo = refundNo
                    bean.oldcenterWaterNo = oldPaidListBean.getOldCenterWaterNo()
                    bean.payFlag = it.sub_pay_type
                    bean.cardCode = ""
                    bean.redMoney = "0"
                    submitPayRecall(bean, note)
                },
                        Consumer {
                            view.showToast(it.message)
                        })
    }

    /**
     * 选择的支付方式，输入金额相关逻辑判断，以及提示用户输入原订单流水号
     */
    fun inputPayAmount(inputMoney: String, contentDesc: String, type: PayTypeInfo, callback: (Boolean) -> Unit) {
        // Types with an original payment open an input dialog for the original flow number or
        // order number, and the WX one also asks for the original amount. The callback goes on to
        // that dialog. Any other type is reported at once as a paid entry for the entered amount.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.showToast("订单号为空")
            return
        }
        val interfaceCode = type.interface_code
        when (interfaceCode) {
            PayInterfaceCode.JH.code,
            PayInterfaceCode.ALIPAY.code,
            PayInterfaceCode.QB.code,
            PayInterfaceCode.UNIO.code,
            -> {
                view.showInputDialog("请输入原单流水", "", type.interface_code, type.getPayment_code(), inputMoney, callback)
            }
            PayInterfaceCode.CZK.code -> {
                view.showInputDialog("请输入原订单号", "", type.interface_code, type.getPayment_code(), inputMoney, callback)
            }
            PayInterfaceCode.WX.code -> {
                view.showInputDialog("请输入原单流水", "请输入原单金额", type.interface_code, type.getPayment_code(), inputMoney, callback)
            }
            PayInterfaceCode.NH_JH.code,
            PayInterfaceCode.NH_ALIPAY.code,
            PayInterfaceCode.NH_WXPAY.code,
            PayInterfaceCode.NH.code,
            PayInterfaceCode.YS_JH.code,
            PayInterfaceCode.YS_ALIPAY.code,
            PayInterfaceCode.YS_WXPAY.code,
            -> {
                view.showInputDialog("请输入原单流水", "", type.interface_code, type.getPayment_code(), inputMoney, callback)
            }
            else -> {
                // Types with no original flow number are reported directly, with empty water
                // numbers and the note as remark.
                var bean = PaidListBean()
                bean.setPaymentCode(type.getPayment_code())
                bean.setInterfaceCode(type.getInterface_code())
                // The entered amount is parsed and converted with intValueExact to the integer
                // form refundMoney also uses.
                bean.setPayMoney(DecimalAmount(MoneyFormatter.parse(inputMoney)).intValueExact())
                bean.tradingWaterNo = System.currentTimeMillis().toString() + (Math.random() * 1001).toInt()
                bean.cardCode = ""
                bean.redMoney = "0"
                bean.centerWaterNo = ""           //商户退款单号
                bean.oldcenterWaterNo = ""//原支付流水
                bean.payFlag = ""
                //选择的支付方式
                submitPayRecall(bean, contentDesc)
            }
        }
    }


    /**
     * Cancels the cashier payment and then re-checks the refund order. With no payNumber, only the
     * re-check runs.
     */
    @SuppressLint("CheckResult")
    fun cancelPay() {
        if (TextUtils.isEmpty(payNumber)) {
            queryRefundResult()
            return
        }
        view?.showLoadingProgress()
        // LinkedHashMap keeps the signed fields in insertion order, and the same three values are
        // set on the request.
        val map = LinkedHashMap<String, String>()
        val timeStamp = System.currentTimeMillis().toString()
        map["_platform_num"] = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        map["paynumber"] = payNumber!!
        map["timestamp"] = timeStamp
        val request = CancelPayRequest()
        request.set_platform_num(LoginManager.getInstance().lsLoginInfoModel.platformNum)
        request.setPaynumber(payNumber)
        request.setTimestamp(timeStamp)
        request.sign = KeyUtils.getSign(map)
        posApi.cancelPayment(ApiPath.CANCEL_PAYMENT, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    queryRefundResult()
                },
                        Consumer {
                            view?.showToast(it.message)
                            view?.hideLoadingProgress()
                        })
    }

    /**
     * 获取支付秘钥
     */
    fun getPayKey() {
        // The result is ignored here; requestRefund later reads payHelper.payKey.
        payHelper.loadPayKey { }
    }

    /**
     * Finishes the page load started by loadFirstPage with the loaded list. Nothing happens before
     * loadFirstPage has stored a callback.
     */
    fun onPayTypesLoaded(list: List<PosVSCashierPayTypeModel>) {
        payTypeCallback?.onSuccess(list)
    }

    /**
     * 更换商品退货收银台加载
     */
    @SuppressLint("CheckResult")
    fun loadCashier(oldBillNo: String?, loadCashierCallback: (CashierPaidInfo.ResultBean) -> Unit) {
        // Loads the cashier session for the return order and keeps its paynumber, which recall,
        // cancel and refund calls send. The result goes to loadCashierCallback.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.showToast("退单号为空")
            return
        }
        val timeStamp = System.currentTimeMillis().toString() + ""
        // The signed map and the request carry the same fixed values: order source "6", order type
        // "1", bill mode "3" and replacement flag "1". Keep both in step.
        val map = HashMap<String, String>()
        map["_platform_num"] = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        map["nodeCode"] = PosSettingHelper.getPosSettingModel().deptCode
        map["billNumber"] = returnOrderCode!!
        map["orderSource"] = "6"
        map["orderType"] = "1"
        map["owner"] = "ztxx" //固定传ztxx
        map["billMode"] = "3"
        map["replacementFlag"] = "1"
        // A null original bill number is sent as "".
        map["oldbillNumber"] = if (oldBillNo != null) oldBillNo else ""
        map["timestamp"] = timeStamp
        map["posid"] = posId
        map["companyCode"] = companyCode
        val request = LoadCashierRequest()
        request.set_platform_num(if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum)
        request.setNodeCode(PosSettingHelper.getPosSettingModel().deptCode)
        request.setBillNumber(returnOrderCode!!)
        request.setOrderSource("6")
        request.setOrderType("1")
        request.setOwner("ztxx")
        request.setBillMode("3")
        request.setReplacementFlag("1")
        request.setOldbillNumber(if (oldBillNo != null) oldBillNo else "")
        request.setTimestamp(timeStamp)
        request.setPosid(posId)
        request.setCompanyCode(companyCode)
        request.setSign(KeyUtils.getSign(map))
        posApi.loadCashierInfo(ApiPath.LOAD_CASHIER, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // payNumber is assigned before the null check, so an empty result clears it.
                    // The exception thrown then reaches the error consumer's message.
                    payNumber = it.content.result?.paynumber
                    if (it.content.result == null) {
                        throw KidException("加载收银台数据为空")
                    } else {
                        loadCashierCallback(it.content.result!!)
                    }
                },
                        Consumer { view?.showToast(it.message) })
    }

    /**
     * 开始退货
     * 准备提交的流水
     */
    @SuppressLint("CheckResult")
    fun submitPayRecall(detail: PaidListBean, note: String) {
        // Reports one paid or refunded entry to the cashier and uses the answer to decide whether
        // another online refund round is needed. The sign covers platform, paynumber, detail JSON
        // and timestamp; the remark is sent unsigned.
        view?.showLoadingProgress()
        val timestamp = System.currentTimeMillis().toString()
        val platformNum = LoginManager.getInstance().lsLoginInfoModel?.platformNum ?: ""
        val map = mutableMapOf(
                "_platform_num" to platformNum,
                "paynumber" to (payNumber ?: ""),
                "payDetail" to JSON.toJSONString(detail),
                "timestamp" to timestamp)
        val request = PayrecallRequest()
        request.set_platform_num(LoginManager.getInstance().lsLoginInfoModel.platformNum)
        request.setPaynumber(payNumber ?: "")
        request.setPayDetail(JSON.toJSONString(detail))
        request.setTimestamp(timestamp)
        request.setSign(KeyUtils.getSign(map))
        request.setRemark(note)
        posApi.payCallback(ApiPath.PAY_RECALL, request)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    val result = it.content.result//退货结果
                    // Only original entries with the same interface code as the reported entry are
                    // candidates for the next round.
                    val oldBillList = result?.oldpaidList?.filter { b -> TextUtils.equals(detail.interfaceCode, b.getOldInterfaceCode()) }
                    // Example: refundMoney 500, detail.payMoney 300 and unpaidMoney 250 give a
                    // next amount of min(250, 200) = 200. A null or empty candidate list skips
                    // tryRefundByPayType, leaves refundMoney unchanged and hides the progress. A
                    // null unpaidMoney counts as 0, which also ends the chain.
                    if (!(oldBillList != null &&
                                    oldBillList.isNotEmpty() &&
                                    tryRefundByPayType(
                                            //最多能退的金额   不要多退
                                            (it.content.result?.unpaidMoney ?: 0).coerceAtMost(refundMoney - detail.payMoney),
                                            note,
                                            oldBillList,
                                            detail.interfaceCode))) {
                        //能退完  或不需要在找老单进行退款了
                        view?.hideLoadingProgress()
                    }
                    // The cashier view is refreshed on every successful answer, including when a
                    // further round has just started.
                    view?.showCashierPaidInfo(it.content)
                },
                        Consumer {
                            view?.hideLoadingProgress()
                            view?.showToast(it.message)
                            // Result code "-1" opens a retry dialog holding the same detail and
                            // note, so that same entry can be sent again.
                            if (it is KResultException) {
                                if (TextUtils.equals("-1", it.code))
                                    view.showRecallRetryDialog(detail, it.message, note)
                            }
                        })
    }

    /**
     *线下退货流向判断
     */
    fun refundByPayType(inputMoney: String, contentDesc: String, oldPaidList: List<OldPaidListBean>, type: PayTypeInfo) {
        // Starts the return refund for the chosen type, with the entered amount as refundMoney.
        // JH, WX, ALIPAY and QB refund from the first original entry with money left. NH and YS
        // types refund from the last matching entry through a payment task. Any other type is
        // reported directly as paid.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.showToast("订单号为空")
            return
        }
        // Set before branching, since every branch reads the field.
        refundMoney = DecimalAmount(MoneyFormatter.parse(inputMoney)).intValueExact()
        val interfaceCode = type.interface_code
        if (interfaceCode == PayInterfaceCode.JH.code || interfaceCode == PayInterfaceCode.WX.code
                || interfaceCode == PayInterfaceCode.ALIPAY.code || interfaceCode == PayInterfaceCode.QB.code) {

            refundFromOldPaidList(contentDesc, oldPaidList, type.interface_code)

        } else if (interfaceCode == PayInterfaceCode.NH.code
                || interfaceCode == PayInterfaceCode.NH_ALIPAY.code
                || interfaceCode == PayInterfaceCode.NH_JH.code
                || interfaceCode == PayInterfaceCode.NH_WXPAY.code
                || interfaceCode == PayInterfaceCode.YS_WXPAY.code
                || interfaceCode == PayInterfaceCode.YS_ALIPAY.code
                || interfaceCode == PayInterfaceCode.YS_JH.code
        ) {
            // contentDesc is passed on as the oldOrderId argument.
            refundByOldBill(type, oldPaidList, contentDesc)
        } else {
            var bean = PaidListBean()
            bean.setPaymentCode(type.getPayment_code())
            bean.setInterfaceCode(type.getInterface_code())
            bean.setPayMoney(refundMoney)
            bean.tradingWaterNo = System.currentTimeMillis().toString() + (Math.random() * 1001).toInt()
            bean.cardCode = ""
            bean.redMoney = "0"
            bean.centerWaterNo = ""           //商户退款单号
            bean.oldcenterWaterNo = ""//原支付流水
            bean.payFlag = ""
            //选择的支付方式
            submitPayRecall(bean, contentDesc)
        }
    }

    @SuppressLint("CheckResult")
    fun sendRefundNotice() {
        val map = mutableMapOf(
                "refundDealCode" to returnOrderCode,
                "realRefundAmount" to "0")
        // A return order code is required before the notice with a real refund amount of "0" is
        // sent. Success calls onRefundNoticeSent.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.showToast("退单号不能为空")
            return
        }
        val request = RefundNotice(returnOrderCode!!, "0")
        posApi.submitRefundNotice(ApiPath.REFUND_NOTICE, request)
                .compose(errorTransformer())
                .subscribe(Consumer { view.onRefundNoticeSent() },
                        Consumer { view?.showToast(it.message) })
    }

    /**
     * 取消支付
     */
    @SuppressLint("CheckResult")
    fun cancelPayConfirm() {
        // Without a payNumber the user is told to pay first. Otherwise it cancels through
        // CANCEL_PAY, signing the same three fields as cancelPay, and reports success through
        // onRefundNoticeSent.
        if (TextUtils.isEmpty(payNumber)) {
            view.showToast("请付款")
            return
        }
        val timeStamp = System.currentTimeMillis().toString()
        val map = HashMap<String, String>()
        map["_platform_num"] = if (LoginManager.getInstance().lsLoginInfoModel == null) "" else LoginManager.getInstance().lsLoginInfoModel.platformNum
        map["paynumber"] = payNumber!!
        map["timestamp"] = timeStamp
        val request = CancelPayRequest()
        request.set_platform_num(LoginManager.getInstance().lsLoginInfoModel.platformNum)
        request.setPaynumber(payNumber)
        request.setTimestamp(timeStamp)
        request.sign = KeyUtils.getSign(map)
        posApi.cancelPay(ApiPath.CANCEL_PAY, request)
                .compose(loginTransformer(true))
                .subscribe(Consumer { view.onRefundNoticeSent() },
                        Consumer { view.showToast(it.message) })
    }

    /**
     * 充值流程：退虚拟库存时线程充值卡信息
     */
    @SuppressLint("CheckResult")
    fun queryVirtualSkuRefund(authCode: String?, payDetails: PayReportModel.PayDetails, paynumber: String) {
        // First step of the virtual stock refund: it asks the server how much card refund is
        // available for the deal. It goes on to refundVirtualSku, with authCode as uid, only when
        // that amount is non-zero. Both returnOrderCode and virtualSkuJSON, which loadCashierInfo
        // fills, are required.
        if (TextUtils.isEmpty(returnOrderCode)) {
            view?.showToast("订单号为空")
            return
        }
        if (TextUtils.isEmpty(virtualSkuJSON)) {
            view?.showToast("商品详情列表为空")
            return
        }

        view?.showLoadingProgress()

        var map = mutableMapOf(
                "omsDealCode" to paynumber,
                "omsRefundCode" to if (returnOrderCode != null) returnOrderCode else "",
                "virtualSku" to "true",
                "virtualSkuList" to virtualSkuJSON)
        posApi.queryReturnTryRefundStatus(ApiPath.VIRTUAL_SKU_REFUND, map)
                .compose(loginTransformer(false))
                .subscribe(Consumer {
                    // A zero amount is thrown to the error consumer. It is not a -1003 network
                    // error, so the message is shown and no re-query starts.
                    if (it.data.dealCardRefundRealPay == 0) {
                        throw KidException("无可用商品充值卡退款金额~")
                    }
                    refundVirtualSku(authCode, payDetails, paynumber, returnOrderCode!!, virtualSkuJSON!!)
                },
                        Consumer {
                            view.showToast(it.message)
                            view?.hideLoadingProgress()
                            // Same -1003 handling as refundVirtualSku: the deal is re-queried with
                            // retries.
                            if (it is KRetrofitException && it.code == -1003) {
                                queryPayResultWithRetry(paynumber, payDetails)
                            } else if (isViewAttached) {
                                view.showToast(it.message)
                            }
                        })
    }

}
