/*
 * Lists the stock batches (validity periods) of one product and sends the cashier's per-batch
 * counts back to the caller. addValidityItem must supply the product and its context before
 * loadFirstPage, which calls confirmValidity to query the batches and fill the list through the
 * stored callback. clearSelection then picks one way to finish. It can return the counts to the
 * caller, add them to the cart, add them as a gift, or update an existing entry. Every finish ends
 * the screen with RESULT_OK.
 */
package com.quarinex.pos.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import pos.api.PosApiService
import callback.ResultCallback
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.quarinex.basic.network.exception.KResultException
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter
import com.quarinex.common.model.BApiDataEntity4
import com.quarinex.pos.adapter.PosSingleValidityPeriodAdapter
import com.quarinex.pos.event.InitShopCarEvent
import com.quarinex.pos.event.QueryShopEvent
import com.quarinex.pos.model.QueryGoodsResponse
import com.quarinex.pos.model.QueryShopCarResponse
import com.quarinex.pos.model.SingleValidityPeriodRequest
import com.quarinex.pos.model.SingleValidityPeriodResponse
import config.ApiPath
import app.event.EventBusHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import service.ServiceFactory
import util.SpUtil as PreferencesUtils
import qd.BSInternal
import state.LoginState
import util.KeyUtils
import setting.PosSettingHelper as PosUtils

/**
 * Loads a single page only: loadFirstPage turns off pull-to-refresh and load-more, and
 * loadNextPage does nothing.
 */
class PosSingleValidityPeriodPresenter : BaseRecyclerRefreshPresenter<PosSingleValidityPeriodContract.View, SingleValidityPeriodResponse.ResultBean.DetailBean>(), PosSingleValidityPeriodContract.ValidityPeriodActions {

    /**
     * Set in loadFirstPage and used by confirmValidity to push rows into the list; it stays null
     * until the first page is requested.
     */
    private var detailCallback: ResultCallback<SingleValidityPeriodResponse.ResultBean.DetailBean>? = null
    /**
     * Set only through addValidityItem. If it is still null, confirmValidity queries with an empty
     * goods code.
     */
    private var product: QueryGoodsResponse.ResultBean.ProductsBean.RowsBean? = null
    /**
     * Every outcome that returns an "index" extra increments this first, so a caller that passed 3
     * receives 4.
     */
    var index = 0
    private val apiService = ServiceFactory.create(PosApiService::class.java)
    /**
     * Filled from the product's erpCode in confirmValidity, then reused by submitValidity and
     * refreshItems.
     */
    var goodsCode: String = ""
    var posid: String = ""
    var uid: String = ""
    /**
     * Together with isZenPin and isGzZenPin, this decides which path clearSelection takes and how
     * confirmValidity handles an empty batch list.
     */
    var isUpdate = false
    var isZenPin = false
    var isGzZenPin = false

    /**
     * The refresh flags are switched off before the query because all batches arrive in one
     * response.
     */
    override fun loadFirstPage(callback: ResultCallback<SingleValidityPeriodResponse.ResultBean.DetailBean>) {
        getView()?.refreshLayout?.setEnableRefresh(false)
        getView()?.refreshLayout?.setEnableLoadMore(false)
        detailCallback = callback
        confirmValidity()
    }

    /**
     * Only stores state and starts no request, so it must run before loadFirstPage.
     */
    override fun addValidityItem(rowsBeans: QueryGoodsResponse.ResultBean.ProductsBean.RowsBean, posid: String, uid: String, index: Int, update: Boolean, zenPin: Boolean, gzZenPin: Boolean) {
        product = rowsBeans
        this.posid = posid
        this.uid = uid
        this.index = index
        this.isUpdate = update
        this.isZenPin = zenPin
        this.isGzZenPin = gzZenPin
    }

    override fun loadNextPage(callback: ResultCallback<SingleValidityPeriodResponse.ResultBean.DetailBean>) {}
    /**
     * Sends the selected counts as an update of the existing line, used when isUpdate is set.
     */
    @SuppressLint("CheckResult")
    override fun selectDate() {
        val batchInfoArray = JSONArray()
        var num = 0
        view?.recyclerAdapter?.let { adapter ->
            (adapter as? PosSingleValidityPeriodAdapter)?.dataList?.forEach {
                if (it.count > 0) {
                    val jsonObject = JSONObject()
                    // Each batch is keyed as "batchNum,productDate,expirateDate". confirmValidity
                    // splits the same comma format to match existing selections.
                    jsonObject["BatchNo"] = "${it.batchNum},${it.productDate},${it.expirateDate}"
                    jsonObject["Num"] = it.count
                    num += it.count
                    batchInfoArray.add(jsonObject)
                }
            }
        }
        // If no row has a positive count, nothing is sent and the screen closes, still advancing
        // index.
        if (batchInfoArray.size == 0) {
            index++
            val resultData = Intent()
            resultData.putExtra("index", index)
            view?.setResultAndFinish(Activity.RESULT_OK, resultData)
            return
        }
        val childInfoArray = JSONArray()
        val childInfoObject = JSONObject()
        childInfoObject["BatchInfo"] = batchInfoArray
        childInfoObject["ChildSkuInfo"] = childInfoArray
        val sku = JSONObject()
        sku["MainSkuInfo"] = childInfoObject
        val map = HashMap<String, String>()
        // Missing login or POS settings become empty strings rather than stopping the request.
        map["renterid"] = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        map["entityid"] = PosUtils.getPosSettingModel()?.deptCode ?: ""
        map["posid"] = posid
        map["uid"] = uid
        map["sequence"] = product?.sequence ?: ""
        // This is the sum of all counts. For example, rows with counts 2 and 3 give "5" and two
        // BatchInfo entries.
        map["number"] = "" + num
        map["batchinfo"] = sku.toJSONString()
        // Success and failure both advance index and close the screen. Only success passes a
        // QueryShopEvent for this uid and posid to EventBusHelper.
        apiService.submitUserRecord(ApiPath.MainSkuInfo, map)
                .compose(errorTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BApiDataEntity4<*>> {
                            index++
                            val resultData = Intent()
                            resultData.putExtra("index", index)
                            EventBusHelper.register(QueryShopEvent(uid, posid))
                            view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                        }, Consumer { throwable ->
                    index++
                    val resultData = Intent()
                    resultData.putExtra("index", index)
                    view?.showToast(throwable.message)
                    view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                })
    }

    /**
     * Queries the batches for the product's erpCode, with a key derived from that code, and
     * decides whether the list can be shown.
     */
    @SuppressLint("CheckResult")
    override fun confirmValidity() {
        // Clears the list at once so old rows do not stay visible while the request runs.
        detailCallback?.onSuccess(ArrayList())
        goodsCode = product?.erpCode ?: ""
        val key = KeyUtils.generateKey(goodsCode)
        val request = SingleValidityPeriodRequest(BSInternal.getInstance().platformNum, PosUtils.getPosSettingModel().deptCode, goodsCode,
                key)
        apiService.queryIsHGBYValidity(ApiPath.POS_SINGLE_VALIDITY_PERIOD, request)
                .compose(loginTransformer(true))
                .subscribe(Consumer { sm ->
                    if (sm?.content?.result?.detail.orEmpty().isNotEmpty()) {
                        // A null or empty detail falls through to the else branch below. A new
                        // entry shows the batches with the counts the server returned.
                        if (!isUpdate) {
                            detailCallback?.onSuccess(sm.content!!.result.detail)
                        } else {
                            // When editing, each returned batch gets the count already stored on
                            // the product for the same batchNum and productDate. For example, a
                            // stored "A,P,E" with num 4 sets count 4 on the batch whose batchNum
                            // is A and productDate is P.
                            val list = ArrayList<SingleValidityPeriodResponse.ResultBean.DetailBean>()
                            sm.content?.result?.detail?.forEach { bean ->
                                product?.batchInfo?.forEach { it ->
                                    val t = it?.batchNo?.split(",".toRegex())?.toTypedArray()
                                    if (TextUtils.equals(bean?.batchNum, t?.get(0))
                                            && TextUtils.equals(bean?.productDate, it?.batchNo?.split(",".toRegex())?.toTypedArray()?.get(1))) {
                                        bean.count = it.num

                                    }

                                }
                                // Batches with no stored match are still listed, keeping the
                                // counts the server sent.
                                list.add(bean)
                            }
                            detailCallback?.onSuccess(list)
                        }
                    } else {
                        // With no batches, a normal sale shows a stock warning and skips ahead
                        // with index+1.
                        if (!isGzZenPin) {
                            index++
                            val resultData = Intent()
                            resultData.putExtra("index", index)
                            view?.showToast("效期商品库存不足不能售卖!")
                            view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                        } else {
                            // In the isGzZenPin case, the product goes back unchanged with
                            // ValidType "2" and no index.
                            val resultData = Intent()
                            resultData.putExtra("ValidType", "2")
                            resultData.putExtra("products", product)
                            view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                        }
                    }
                }, Consumer { throwable ->
                    index++
                    val resultData = Intent()
                    // A failed query also advances index and closes, so the caller moves on to the
                    // next item.
                    resultData.putExtra("index", index)
                    view?.showToast(throwable.message)
                    view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                })
    }

    /**
     * Sends no request. It writes the positive counts into the product's batchInfo and returns the
     * product to the caller.
     */
    override fun cancelSelection() {

        val list = ArrayList<QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean>()
        view?.recyclerAdapter?.let { adapter ->
            (adapter as? PosSingleValidityPeriodAdapter)?.dataList?.forEach {
                if (it.count > 0) {
                    val batchInfo = QueryShopCarResponse.SkuListBean.ChildInfoBean.BatchInfoBean()
                    batchInfo.batchNo = "${it.batchNum},${it.productDate},${it.expirateDate}"
                    batchInfo.num = it.count
                    list.add(batchInfo)
                }
            }
        }
        // The product's previous batchInfo is replaced, not merged. If no row has a count, it
        // becomes an empty list.
        product?.batchInfo = list
        //单效期保存
        val resultData = Intent()
        // ValidType "1" marks a product returned with its selection, unlike "2" from
        // confirmValidity.
        resultData.putExtra("ValidType", "1")
        resultData.putExtra("products", product)
        view?.setResultAndFinish(Activity.RESULT_OK, resultData)
    }

    /**
     * Chooses the finishing path in a fixed order. isGzZenPin goes first, to cancelSelection.
     * Next, an update goes to selectDate. Otherwise the choice is refreshItems, or submitValidity
     * when isZenPin is set.
     */
    override fun clearSelection() {
        if (isGzZenPin) {
            cancelSelection()
            return
        }
        if (!isUpdate) {
            if (!isZenPin) {
                refreshItems()
            } else {
                // 按照效期添加赠品
                submitValidity()
                return
            }
        } else {
            selectDate()
        }
    }

    /**
     * Adds the selected batches to the cart as a gift line for goodsCode, with num as the total of
     * all counts.
     */
    @SuppressLint("CheckResult")
    override fun submitValidity() {
        val shopCarInfoList = JSONArray()
        var num = 0
        view?.recyclerAdapter?.let { adapter ->
            (adapter as? PosSingleValidityPeriodAdapter)?.dataList?.forEach {
                if (it.count > 0) {
                    num += it.count
                    val jsonObject = JSONObject()
                    jsonObject["BatchNo"] = "${it.batchNum},${it.productDate},${it.expirateDate}"
                    jsonObject["Num"] = it.count
                    shopCarInfoList.add(jsonObject)
                }
            }
        }
        val childInfoArray = JSONArray()
        val mainObject = JSONObject()
        mainObject["BatchInfo"] = shopCarInfoList
        mainObject["ChildSkuInfo"] = childInfoArray
        // goodsCode was set in confirmValidity, so this depends on the batch query having run
        // first.
        mainObject["ErpCode"] = goodsCode
        mainObject["Num"] = num
        JSONArray().add(mainObject)
        val mainSkuInfo = JSONObject()
        mainSkuInfo["GiftInfoList"] = mainObject

        val map = HashMap<String, String>()
        map["renterid"] = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        map["entityid"] = PosUtils.getPosSettingModel()?.deptCode ?: ""
        map["posid"] = posid
        map["uid"] = uid
        // The gift code and a quantity of 1 are sent as one comma-joined string, separate from the
        // batch totals in giftnew.
        map["giftinfo"] = "$goodsCode,1"
        // The salesperson code and name come from preferences and default to empty strings.
        map["trademanid"] = PreferencesUtils.getString("sale_code_1", "")
        map["trademanname"] = PreferencesUtils.getString("sale_man_1", "")
        map["giftnew"] = mainSkuInfo.toJSONString()
        apiService.queryShopCart(ApiPath.MainSkuInfoNew, map)
                .compose(errorTransformer())
                .subscribe(Consumer<BApiDataEntity4<*>> {
                    index++
                    val resultData = Intent()
                    resultData.putExtra("index", index)
                    EventBusHelper.register(QueryShopEvent(uid, posid))
                    view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                }, Consumer { throwable ->
                    index++
                    val resultData = Intent()
                    resultData.putExtra("index", index)
                    view?.showToast(throwable.message)
                    // Error code "12311" sets LoginState.state to -1, posts InitShopCarEvent("1")
                    // and closes the view without setting a result. Any other error returns the
                    // advanced index.
                    if (TextUtils.equals("12311", (throwable as? KResultException)?.code)) {
                        LoginState.state = -1
                        EventBusHelper.register(InitShopCarEvent("1"))
                        view?.closeView()
                    } else {
                        view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                    }
                })
    }

    /**
     * Adds the selected batches to the cart as an ordinary item. This is the default path from
     * clearSelection.
     */
    @SuppressLint("CheckResult")
    override fun refreshItems() {
        val shopCarInfoList = JSONArray()
        view?.recyclerAdapter?.let { adapter ->
            (adapter as? PosSingleValidityPeriodAdapter)?.dataList?.forEach {
                if (it.count > 0) {
                    val jsonObject = JSONObject()
                    jsonObject["BatchNo"] = "${it.batchNum},${it.productDate},${it.expirateDate}"
                    jsonObject["Num"] = it.count
                    shopCarInfoList.add(jsonObject)
                }
            }
        }
        // As in selectDate, an empty selection closes the screen with index+1 and sends nothing.
        if (shopCarInfoList.size == 0) {
            index++
            val resultData = Intent()
            resultData.putExtra("index", index)
            view?.setResultAndFinish(Activity.RESULT_OK, resultData)
            return
        }
        val childInfoArray = JSONArray()
        val childInfoObject = JSONObject()
        childInfoObject["BatchInfo"] = shopCarInfoList
        childInfoObject["ChildSkuInfo"] = childInfoArray
        val sku = JSONObject()
        sku["MainSkuInfo"] = childInfoObject
        val map = HashMap<String, String>()
        // Unlike the other request builders, these two read the login and settings models without
        // null fallbacks.
        map["renterid"] = BSInternal.getInstance().lsLoginInfoModel.platformNum
        map["entityid"] = PosUtils.getPosSettingModel().deptCode
        map["posid"] = posid
        map["uid"] = uid
        map["goodscode"] = goodsCode
        // The request marks the item with goodstype "1", and the batch list goes in as serialized
        // MainSkuInfo JSON.
        map["goodstype"] = "1"
        map["trademanid"] = PreferencesUtils.getString("sale_code_1", "")
        map["trademanname"] = PreferencesUtils.getString("sale_man_1", "")
        map["batchinfo"] = sku.toJSONString()
        apiService.queryShopCart(ApiPath.SAVE_CART_NEW, map)
                .compose(errorTransformer())
                .subscribe(Consumer<BApiDataEntity4<*>> {
                    index++
                    val resultData = Intent()
                    resultData.putExtra("index", index)
                    EventBusHelper.register(QueryShopEvent(uid, posid))
                    view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                }, Consumer { throwable ->
                    index++
                    val resultData = Intent()
                    resultData.putExtra("index", index)
                    view?.showToast(throwable.message)
                    // This handles code "12311" the same way as submitValidity: it resets the
                    // login state, posts the cart-init event and closes the view.
                    if (TextUtils.equals("12311", (throwable as? KResultException)?.code)) {
                        LoginState.state = -1
                        EventBusHelper.register(InitShopCarEvent("1"))
                        view?.closeView()
                    } else {
                        view?.setResultAndFinish(Activity.RESULT_OK, resultData)
                    }
                })
    }
}
