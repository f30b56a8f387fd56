/*
 * Makes two independent requests through FurnitureApi, each tagged with the platform number from
 * the login info. queryPunchClock reports a delivery's existing punches to the view. punchClock
 * posts the fields the punch page gathered and reports the accepted punch.
 */
package com.telvivio.furniture.presenter

import android.annotation.SuppressLint
import com.quarinex.common.base.BSBasePresenter
import login.LoginManager
import service.ServiceFactory

/**
 * Asks whether a delivery was already punched, and punches it.
 */
class FPunchClockPresenter : BSBasePresenter.BSBasePresenterImpl<FPunchClockView>() {

    @SuppressLint("CheckResult")
    fun queryPunchClock(deliveryTaskId: String, wholesalerId: String, contractId: String) {
        val query = HashMap<String, String>()
        query["_platform_num"] = LoginManager.getInstance().lsLoginInfoModel?.platformNum ?: ""
        query["deliveryTaskId"] = deliveryTaskId
        query["wholesalerId"] = wholesalerId
        query["contractId"] = contractId
        ServiceFactory.create(FurnitureApi::class.java).queryPunchClock(FurnitureApi.URL_PUNCH_LIST, query)
            .compose(loginTransformer(false))
            .subscribe({
                // The list may be null on success too, when the response has no data.
                view?.onPunchDataLoaded(it.data)
            }, {
                // Null tells the view the query failed; the error text then goes to handleError.
                view?.onPunchDataLoaded(null)
                handleError(it, "打卡信息查询失败")
            })
    }

    @SuppressLint("CheckResult")
    fun punchClock(params: Map<String, String>) {
        // The map is copied, so adding the platform number leaves the caller's map unchanged. A
        // _platform_num the caller passed is overwritten.
        val query = HashMap(params)
        query["_platform_num"] = LoginManager.getInstance().lsLoginInfoModel?.platformNum ?: ""
        ServiceFactory.create(FurnitureApi::class.java).punchClock(FurnitureApi.URL_PUNCH, query)
            .compose(loginTransformer(true))
            .subscribe({
                // Only a punch carried in the response reaches onPunchClocked.
                it.data?.let { model -> view?.onPunchClocked(model) }
            }, {
                handleError(it, "打卡失败")
            })
    }
}
