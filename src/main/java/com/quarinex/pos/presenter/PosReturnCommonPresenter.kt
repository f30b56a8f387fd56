/*
 * Gives the return screens two shared actions. One registers this device through CommonPresenter
 * and passes the result to the view. The other fetches a return receipt's text by bill number and
 * sends it to the printer, and reloadData only repeats the registration.
 */
package com.quarinex.pos.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.pos.model.GetPrintTextRequest
import com.quarinex.pos.model.RegisterDeviceModel
import io.reactivex.functions.Consumer
import config.ApiPath
import login.LoginManager
import pos.api.PosApiService
import service.ServiceFactory
import setting.PosSettingHelper
import util.DeviceHelper
import util.KeyUtils

/**
 * What the return screens share: this device registered at the store (again after the settings
 * change), and a return receipt printed again by its bill number.
 */
open class PosReturnCommonPresenter<V : PosReturnCommonView> : BSBasePresenterImpl<V>() {
    val commonPresenter = CommonPresenter()
    val posApi: PosApiService = ServiceFactory.create(PosApiService::class.java)

    fun getShopList() {
        // The device model is read from the view's context, and a failed registration only shows a
        // toast.
        commonPresenter.registerDevice(DeviceHelper.getDeviceModel(view.provideContext()), object : CommonContract.ResultCallback {
            override fun onSuccess(result: Any) {
                view?.onRegisterDeviceResult(result as RegisterDeviceModel)
            }

            override fun onFailure(message: String) {
                view?.showToast(message)
            }
        })
    }

    fun reloadData() {
        getShopList()
    }

    @SuppressLint("CheckResult")
    fun reprintTicket(billNumber: String) {
        val timestamp = System.currentTimeMillis().toString()
        // Every field of the request is also in the signed map, with the numeric tags as strings,
        // so the sign covers them all. The request takes the platform and store from this map, so
        // both agree.
        val map = hashMapOf("billNumber" to billNumber, "platformNum" to LoginManager.getInstance().lsLoginInfoModel.platformNum,
                "saleTag" to "1", "deptCode" to PosSettingHelper.getPosSettingModel().deptCode, "overType" to "1",
                "owner" to "ztxx", "billMode" to "3", "timestamp" to timestamp)
        val request = GetPrintTextRequest()
        request.platformNum = map["platformNum"]
        request.billNumber = billNumber
        request.saleTag = 1
        request.deptCode = map["deptCode"]
        request.overType = 1
        request.owner = "ztxx"
        request.billMode = "3"
        request.timestamp = timestamp
        request.sign = KeyUtils.getSign(map)
        posApi.getPrintText(ApiPath.PRINT_TEXT, request)
                .compose(errorTransformer())
                .subscribe(Consumer {
                    // An empty receipt text shows a toast instead of printing, and a failed
                    // request shows its message.
                    if (TextUtils.isEmpty(it.content.result)) {
                        view?.showToast("获取打印内容失败")
                    } else {
                        PosSettingHelper.printText(view.provideContext(), it.content.result)
                    }
                }, Consumer { view?.showToast(it.message) })
    }
}
