/*
 * Builds signed requests to the POS pay service on behalf of a presenter and hands the results to
 * caller lambdas. Both loads use the logged-in platform number, or an empty string when there is
 * none, and both go through the presenter's login transformer. loadPayKey also keeps the returned
 * key in payKey, and parameter builds a fresh map with a new nonce on each read.
 */
package helper

import android.annotation.SuppressLint
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.base.BSBaseView
import com.quarinex.pos.model.GetKeyRequest
import com.quarinex.pos.model.PayListRequest
import com.quarinex.pos.model.PayTypeInfo
import config.ApiPath
import io.reactivex.functions.Consumer
import login.LoginManager
import pos.api.PosApiService
import setting.PosSettingHelper
import util.KeyUtils

/**
 * What a cashier presenter asks of the pay service: the store's pay types (replacement flag "1"
 * a replacement, "2" otherwise), the pay key, and the base parameters of a gateway request.
 */
class CashierPayHelper<V : BSBaseView, P : BSBasePresenterImpl<V>>(private val api: PosApiService, private val presenter: P) {

    /**
     * Null until loadPayKey gets a reply. Only that method sets it, and it becomes null again if a
     * reply has no content or result.
     */
    var payKey: String? = null
        private set

    /** A new map of the parameters every gateway request carries. */
    val parameter: HashMap<String, String>
        get() = hashMapOf("_platform_num" to platformNum(), "nonce_str" to KeyUtils.createNonce())

    private fun platformNum(): String = LoginManager.getInstance().platformNum ?: ""

    @SuppressLint("CheckResult")
    fun loadPayTypes(replacementFlag: String, onLoaded: (List<PayTypeInfo>) -> Unit, onFailed: () -> Unit) {
        // One timestamp goes both into the request and into the signed map, so the signature
        // covers the value that is sent.
        val timestamp = System.currentTimeMillis().toString()
        val request = PayListRequest()
        request.set_platform_num(platformNum())
        request.setReplacement_flag(replacementFlag)
        request.setDeptcode(PosSettingHelper.getPosSettingModel().deptCode)
        request.setTimestamp(timestamp)
        // The signed map holds the platform number, replacement flag and timestamp; the dept code
        // is not among them.
        request.setSign(KeyUtils.signCashier(mapOf("_platform_num" to platformNum(), "replacement_flag" to replacementFlag,
                "timestamp" to timestamp)))
        // A reply without content or result reaches onLoaded as an empty list rather than null.
        api.queryPayTypes(ApiPath.PAY_TYPE_LIST, request)
                .compose(presenter.loginTransformer(false))
                .subscribe(Consumer { onLoaded(it.content?.result ?: ArrayList()) }, Consumer {
                    // The toast and onFailed happen only while the view is attached; after it
                    // detaches, a failure produces no call at all.
                    if (presenter.isViewAttached) {
                        presenter.view.showToast(it.message)
                        onFailed()
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun loadPayKey(onLoaded: (String?) -> Unit) {
        val request = GetKeyRequest()
        request.set_platform_num(platformNum())
        // The nonce is the current time in milliseconds, and the same value is read back from the
        // request into the signed map.
        request.setNonce_str(System.currentTimeMillis().toString())
        request.setSign(KeyUtils.sign(mapOf("_platform_num" to platformNum(), "nonce_str" to request.nonce_str)))
        // The error consumer does nothing, so when the key request fails onLoaded is never called
        // and payKey keeps its previous value.
        api.fetchKey(ApiPath.PAY_KEY, request)
                .compose(presenter.loginTransformer(false))
                .subscribe(Consumer {
                    payKey = it.content?.result
                    onLoaded(payKey)
                }, Consumer { })
    }
}
