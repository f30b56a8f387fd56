/*
 * Sends pay, refund and their status-query requests to one gateway endpoint and turns each
 * successful response into a PaidListBean that is handed to the inherited onPaidSuccess. gateway
 * is the single entry point: it shows a loading dialog, calls api.payGateway off the main thread,
 * rejects any response whose return_code is not SUCCESS, and for the two query services polls on a
 * timer while the order is still pending. The response is routed by the map's "service" value to
 * one handler per service. When a handler or the error path sees a pending state, it shows a retry
 * dialog that calls gateway again with a signed query map built from the same request map. The
 * polling counter lives in PaymentConfig.retryConfig and is shared by every call, and gateway
 * resets it at the start of each call.
 */
package pay.gateway

import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.quarinex.basic.network.exception.KResultException
import com.quarinex.common.base.BSBaseView
import com.quarinex.common.dialog.BaseLoadingDialog
import com.quarinex.component.function.net.KidException
import com.quarinex.pos.model.CashierPaidInfo
import com.quarinex.pos.model.PaidListBean
import com.quarinex.pos.model.PayResponseModel
import com.quarinex.pos.model.PayTypeInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import config.ApiPath
import util.KeyUtils

/**
 * 平台收款扩展：
 * 1.提供统一支付收款接口处理
 */
open class PayGateway(
        payTypeInfo: PayTypeInfo,
        erpOrderId: String,
        orderId: String,
        paidBackWriteCallBack: (CashierPaidInfo) -> Unit
) : BasePayTask(payTypeInfo, erpOrderId, orderId, paidBackWriteCallBack) {


    /**
     * Copies payment-type codes from payTypeInfo and the amount split from the response into bean;
     * buildPayBean and buildRefundBean set only the two water numbers before calling it.
     */
    private fun fillPaidBean(bean: PaidListBean, payMoney: Int, model: PayResponseModel) = bean.apply {
        this.payMoney = payMoney
        interfaceCode = payTypeInfo.interface_code
        paymentCode = payTypeInfo.payment_code
        paymentName = payTypeInfo.payment_name
        // Local trade number: current milliseconds followed by a random integer in 0..1000, e.g.
        // millis 123456 and random 42 give "12345642"; the suffix has no fixed width.
        tradingWaterNo = "${System.currentTimeMillis()}${(Math.random() * 1001).toInt()}"

        // Only the first fund channel tagged "bonus" is used; if the list is null or has none,
        // redMoney keeps whatever the bean already held.
        model.fund_channel_list?.filter { fundChannelModel -> TextUtils.equals(fundChannelModel.fund_channel, "bonus") }?.getOrNull(0)?.let {
            redMoney = it.amount
        }
        cardCode = ""
        // The sub-merchant pay type is used only when both sub_mch_id and sub_pay_type are
        // non-empty; otherwise the top-level pay_type is used.
        payFlag = if (!model.sub_mch_id.isNullOrEmpty() && !model.sub_pay_type.isNullOrEmpty())
            model.sub_pay_type else model.pay_type
        // Each known channel fills its own money and discount-type pair; unknown names and null
        // entries are skipped, and if a channel name repeats, the last entry wins.
        model.fund_channel_list?.forEach {
            when (it?.fund_channel) {
                "user" -> {
                    userDType = "1"
                    // Unlike provider and other, user and merchant amounts are copied as they are
                    // and may be null.
                    userMoney = it.amount
                }
                "merchant" -> {
                    merchantMoney = it.amount
                    // The merchant discount type and list come from the response itself, not from
                    // the channel entry.
                    merchantDType = model.discountmode
                    merdiscountlist = model.merdiscountlist
                }
                "provider" -> {
                    providerDType = "1"
                    // A missing amount is stored as "0".
                    providerMoney = it.amount ?: "0"
                }
                "other" -> {
                    otherDType = "1"
                    otherMoney = it.amount ?: "0"
                }
            }
        }
        isallaftersale = model.isallaftersale
        allaftersaleReason = model.allaftersale_reason
    }

    /**
     * A payment bean records the gateway's out_trade_no as its center number and has no previous
     * number.
     */
    private fun buildPayBean(payMoney: Int, model: PayResponseModel): PaidListBean {
        val bean = PaidListBean()
        bean.centerWaterNo = model.out_trade_no
        bean.oldcenterWaterNo = ""
        fillPaidBean(bean, payMoney, model)
        return bean

    }

    /**
     * Builds the "query" request from the original request map: only these keys are carried over,
     * a missing key becomes "", and service is forced to "query"; the result is then passed with
     * signKey to KeyUtils.getSignMap.
     */
    private fun buildQueryParams(map: Map<String, String>, signKey: String?): Map<String, String> =
            mutableMapOf<String, String>().also {
                it["pos_ver"] = map["pos_ver"] ?: ""
                it["mch_id"] = map["mch_id"] ?: ""
                it["sub_mch_id"] = map["sub_mch_id"] ?: ""
                it["service"] = "query"
                it["store_id"] = map["store_id"] ?: ""
                it["terminal_id"] = map["terminal_id"] ?: ""
                it["operator_id"] = map["operator_id"] ?: ""
                it["operator_name"] = map["operator_name"] ?: ""
                it["deal_id"] = map["deal_id"] ?: ""
                it["out_trade_no"] = map["out_trade_no"] ?: ""
                // total_fee is carried over so the query's success handler can read the paid
                // amount from this same map.
                it["total_fee"] = map["total_fee"] ?: ""
            }.let {
                KeyUtils.getSignMap(it, signKey)
            }


    /**
     * A refund bean points at the refund number and keeps the original out_trade_no as
     * oldcenterWaterNo, linking it to the payment it reverses.
     */
    private fun buildRefundBean(payMoney: Int, model: PayResponseModel): PaidListBean =
        PaidListBean().apply {
            centerWaterNo = model.out_refund_no
            oldcenterWaterNo = model.out_trade_no
            fillPaidBean(this, payMoney, model)
        }

    /**
     * Same as buildQueryParams but for "refundquery", carrying out_refund_no and refund_fee
     * instead of the trade number and total fee.
     */
    private fun buildRefundQueryParams(map: Map<String, String>, signKey: String?): Map<String, String> = mutableMapOf<String, String>().also {
        it["pos_ver"] = map["pos_ver"] ?: ""
        it["mch_id"] = map["mch_id"] ?: ""
        it["sub_mch_id"] = map["sub_mch_id"] ?: ""
        it["service"] = "refundquery"
        it["store_id"] = map["store_id"] ?: ""
        it["terminal_id"] = map["terminal_id"] ?: ""
        it["operator_id"] = map["operator_id"] ?: ""
        it["operator_name"] = map["operator_name"] ?: ""
        it["deal_id"] = map["deal_id"] ?: ""
        it["out_refund_no"] = map["out_refund_no"] ?: ""
        it["refund_fee"] = map["refund_fee"] ?: ""
    }.let {
        KeyUtils.getSignMap(it, signKey)
    }


    /**
     * Handles a "pay" response. It runs inside the subscriber's success callback, so RxJava passes
     * the KidException thrown for any other outcome to the subscriber's error callback, which
     * shows its message as a toast.
     */
    private fun <View : BSBaseView> handlePayResult(
            map: Map<String, String>,
            model: PayResponseModel, signKey: String?, tag: String?, view: View) =
            //return_code==SUCCESS&&result_code==SUCCESS=支付成功

            if (TextUtils.equals(model.result_code, "SUCCESS")) {
                // total_fee is a string in the request map; a missing key gives 0, and a
                // non-numeric value throws NumberFormatException, which also ends in the error
                // callback.
                onPaidSuccess(buildPayBean(map["total_fee"]?.toInt() ?: 0, model), tag, view)
            } else if (TextUtils.equals(model.err_code, "USERPAYING")) {
                // USERPAYING means the customer has not confirmed yet: the loading UI is closed
                // and a dialog lets the cashier start a "query" round for the same order.
                view.hideLoadingProgress()
                dismissPayLoadingDialog(view)
                view.showFragmentDialog(createRetryDialog("扣款") {
                    gateway(buildQueryParams(map, signKey), signKey, tag, view)
                })

            } else throw KidException(model.err_code_des)


    /**
     * Handles a "query" response by trade_state; every state other than SUCCESS and USERPAYING,
     * including null, is reported through KidException.
     */
    private fun <View : BSBaseView> handleQueryResult(
            map: Map<String, String>,
            model: PayResponseModel, signKey: String?, tag: String?, view: View) =
        //trade_state:SUCCESS=支付成功,USERPAYING=用户支付中
        when (model.trade_state) {
            "SUCCESS" -> onPaidSuccess(buildPayBean(map["total_fee"]?.toInt() ?: 0, model), tag, view)
            "USERPAYING" -> {
                view.hideLoadingProgress()
                dismissPayLoadingDialog(view)
                view.showFragmentDialog(createRetryDialog("扣款") {
                    gateway(buildQueryParams(map, signKey), signKey, tag, view)
                })
            }
            else -> throw KidException(model.err_code_des)
        }


    /**
     * Handles a "refund" response; PROCESSING leads to a refund-query retry dialog, in the same
     * way handlePayResult handles USERPAYING.
     */
    private fun <View : BSBaseView> handleRefundResult(
            map: Map<String, String>,
            model: PayResponseModel, signKey: String?, tag: String?, view: View) =
            if (TextUtils.equals(model.result_code, "SUCCESS")) {
                //result_code==SUCCESS=退款成功
                onPaidSuccess(buildRefundBean(map["refund_fee"]?.toInt() ?: 0, model), tag, view)
            } else if (TextUtils.equals(model.err_code, "PROCESSING")) {
                view.hideLoadingProgress()
                dismissPayLoadingDialog(view)
                view.showFragmentDialog(createRetryDialog("退款") {
                    gateway(buildRefundQueryParams(map, signKey), signKey, tag, view)
                })
            } else throw KidException(model.err_code_des)


    /**
     * Handles a "refundquery" response by refund_state; a successful refund takes its amount from
     * refund_fee, which buildRefundQueryParams copied over.
     */
    private fun <View : BSBaseView> handleRefundQueryResult(
            map: Map<String, String>,
            model: PayResponseModel, signKey: String?, tag: String?, view: View) =
            when (model.refund_state) {
                "PROCESSING" -> {
                    view.hideLoadingProgress()
                    dismissPayLoadingDialog(view)
                    view.showFragmentDialog(createRetryDialog("退款") {
                        gateway(buildRefundQueryParams(map, signKey), signKey, tag, view)
                    })
                }
                "SUCCESS" -> onPaidSuccess(buildRefundBean(map["refund_fee"]?.toInt()
                        ?: 0, model), tag, view)
                else -> throw KidException(model.err_code_des)
            }


    /**
     * The Disposable returned by subscribe is not kept, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    fun <View : BSBaseView> gateway(map: Map<String, String>, signKey: String? = "",
                                    tag: String?, view: View) {
        // The dialog text follows the service; an unknown service gets an empty tip and is
        // rejected later in the success callback.
        val tip = when (map["service"]) {
            "pay" -> "支付中..."
            "query" -> "支付重查中..."
            "refund" -> "退货中..."
            "refundquery" -> "退货重查中..."
            else -> ""
        }
        view.hideLoadingProgress()
        val dialog = BaseLoadingDialog.newInstance(tip)
        // Only a FragmentActivity can host the dialog fragment. Other views get their own loading
        // indicator, while the dialog object is still created and receives poll progress updates.
        if (view is FragmentActivity) {
            dialog.show(view.supportFragmentManager, PAY_LOADING_DIALOG_TAG)
        } else {
            view.showLoading(tip)
        }
        // Resets the shared poll counter so each call, including one started from a retry dialog,
        // gets the full polling budget.
        PaymentConfig.retryConfig.retryDelay.count = 0
        api
                .payGateway(ApiPath.PAY_GATEWAY_URL, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // A non-SUCCESS return_code ends the chain with a KResultException whose code
                    // is that return_code.
                    if (TextUtils.equals(it.return_code, "SUCCESS")) it
                    else throw KResultException(it.return_code, it.return_msg)
                }
                .flatMap {
                    //用户支付中/退款结果处理中，轮询处理
                    when {
                        // A still-pending query is turned into an error so retryWhen can poll
                        // again; its code lets the error callback tell a pending payment from a
                        // pending refund.
                        TextUtils.equals(map["service"], "query") && TextUtils.equals(it.trade_state, "USERPAYING") ->
                            Observable.error(KResultException("USERPAYING", it.err_code_des))
                        TextUtils.equals(map["service"], "refundquery") && TextUtils.equals(it.refund_state, "PROCESSING") ->
                            Observable.error(KResultException("PROCESSING", it.err_code_des))
                        else -> Observable.just(it)
                    }
                }
                .retryWhen { t: Observable<Throwable?> ->
                    t.flatMap {
                        // Only the two query services are retried, and any error counts, not just
                        // pending states; pay and refund errors go straight to the error callback.
                        // With a maximum of 3: errors 1 and 2 show "1/3" and "2/3" and retry,
                        // error 3 retries without a message update, and error 4 makes the count 4
                        // and is rethrown, so at most max+1 requests are made.
                        if (TextUtils.equals(map["service"], "query") || TextUtils.equals(map["service"], "refundquery")) {
                            if (++PaymentConfig.retryConfig.retryDelay.count < PaymentConfig.retryConfig.POLLING_COUNT_MAX) {
                                dialog?.updateMessage(String.format("支付超时，正在重查(%1\$d/%2\$d)", PaymentConfig.retryConfig.retryDelay.count, PaymentConfig.retryConfig.POLLING_COUNT_MAX))
                            }
                            //延迟后重试查询
                            if (PaymentConfig.retryConfig.retryDelay.count <= PaymentConfig.retryConfig.POLLING_COUNT_MAX)
                                // Each timer emission resubscribes upstream, which repeats the
                                // gateway request after the interval.
                                Observable.timer(PaymentConfig.retryConfig.POLLING_INTERVAL_IN_SECOND, TimeUnit.SECONDS)
                            else Observable.error(it)
                        } else Observable.error(it)
                    }
                }
                .subscribe({ model ->
                    when (map["service"]) {
                        "pay" -> handlePayResult(map, model, signKey, tag, view)
                        "query" -> handleQueryResult(map, model, signKey, tag, view)
                        "refund" -> handleRefundResult(map, model, signKey, tag, view)
                        "refundquery" -> handleRefundQueryResult(map, model, signKey, tag, view)
                        else -> throw KResultException("", "gateway接口service参数错误")
                    }
                },
                        {
                            // Runs for request failures, non-SUCCESS return codes, exhausted
                            // polling and exceptions thrown by the result handlers.
                            view.hideLoadingProgress()
                            dismissPayLoadingDialog(view)
                            view.showToast(it.message)
                            when {
                                // When polling ends on the pending-state KResultException, that
                                // last error keeps its USERPAYING or PROCESSING code, so the
                                // cashier is offered another manual query round.
                                TextUtils.equals("USERPAYING", (it as? KResultException)?.code) ->//支付中，对支付结果轮询查询
                                    view.showFragmentDialog(createRetryDialog("扣款") {
                                        gateway(buildQueryParams(map, signKey), signKey, tag, view)
                                    })
                                TextUtils.equals("PROCESSING", (it as? KResultException)?.code) -> //退款中，对退款结果轮询查询
                                    view.showFragmentDialog(createRetryDialog("退款") {
                                        gateway(buildRefundQueryParams(map, signKey), signKey, tag, view)
                                    })
                            }
                        }
                )
    }
}
