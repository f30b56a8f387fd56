/*
 * Asks the server for a member's or an order's sales that can still be returned. The request
 * filters by whichever of uid and orderCode is non-empty. A non-empty returnable list goes to the
 * view. An empty or missing list becomes a toast that depends on which filter was given. Request
 * errors, after errorTransformer, are shown as a toast with the error message.
 */
package com.quarinex.pos.presenter

import service.ServiceFactory
import android.annotation.SuppressLint
import android.text.TextUtils
import com.quarinex.pos.model.PosVsReturnSelectSaleList
import io.reactivex.functions.Consumer
import pos.api.PosApiService
import config.ApiPath

class PosVSReturnSalePresenter : PosReturnCommonPresenter<PosVSReturnSaleView>() {
    @SuppressLint("CheckResult")
    fun queryReturnable(uid: String?, orderCode: String?) {
        val map = mutableMapOf<String, String>()
        // groupType is always sent as "1"; uid and orderCode are added only when they are
        // non-empty.
        map["groupType"] = "1"
        if (!TextUtils.isEmpty(uid)) {
            map["uid"] = uid!!
        }
        if (!TextUtils.isEmpty(orderCode)) {
            map["orderCode"] = orderCode!!
        }

        ServiceFactory.create(PosApiService::class.java)
                .queryReturnSaleList(ApiPath.RETURN_SALE_LIST, map)
                .compose(errorTransformer())
                .subscribe(Consumer {
                    val returnableList = it.data.returnableList
                    // Both a null and an empty returnableList fall through to the toast branch.
                    if (returnableList != null && !returnableList.isEmpty()) {
                        view.showSaleList(it.data)
                    } else {
                        // uid is checked first, so when both filters are given the member message
                        // wins. When neither is given, msg stays empty and the toast is shown with
                        // that.
                        var msg = ""
                        if (!TextUtils.isEmpty(uid)) {
                            msg = "该会员无可退订单"
                        } else if (!TextUtils.isEmpty(orderCode)) {
                            msg = "该单号不存在"
                        }
                        view.showToast(msg)
                    }
                }, Consumer {
                    view.showToast(it.message)
                })
    }
}
