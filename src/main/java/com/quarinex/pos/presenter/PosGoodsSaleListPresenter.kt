/*
 * Runs the point-of-sale cart screen. It loads the cashier's cart, searches goods by code or
 * keyword, adds and updates cart lines, recalls and deletes orders, and resets the cart, all
 * through apiService calls whose results go to the view or to dataCallback. The cart requests send
 * the uid and posId stored by setPosInfo or changeUid. A scanned code passes from
 * onDiscountApplied to queryGoodsByCode, which falls back to queryGoodsByKeyword on any error.
 * Either search then calls onGoodsUpdated or onGoodsAdded, or routes to a selection screen for
 * several, lot-controlled or combination goods. Error code 12311 leads to initCashier in
 * setPosInfo, onGoodsAdded and onGoodsUpdated.
 */
package com.quarinex.pos.presenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.quarinex.basic.network.exception.KResultException
import com.quarinex.common.model.BApiDataEntity4
import com.quarinex.component.function.net.KidException
import com.quarinex.pos.model.PosGoodsSaleAddItemData
import com.quarinex.pos.model.QueryGoodsResponse
import com.quarinex.pos.model.QueryShopCarResponse
import com.quarinex.router.Router
import util.SpUtil as PreferencesUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import qd.BSInternal
import config.ApiPath
import setting.PosSettingHelper

/**
 * Cart lines reach the list only through dataCallback.onSuccess, while dialogs, toasts and
 * navigation go through the view. The view is cast to PosGoodsListContract.View? at each use, so a
 * detached view turns those calls into no-ops.
 */
class PosGoodsSaleListPresenter : BasePosGoodsListPresenter<PosGoodsListContract.View, QueryShopCarResponse.SkuListBean>() {

    /**
     * Delivering an empty list, rather than skipping the callback, lets the list side clear any
     * lines it still shows.
     */
    override fun finishWithEmptyList() {
        dataCallback.onSuccess(ArrayList<QueryShopCarResponse.SkuListBean>())
    }

    @SuppressLint("CheckResult")
    override fun setPosInfo(
        uid: String,
        posId: String,
        companyCode: String,
        jiFen: String,
        showList: Boolean
    ) {
        this.uid = uid
        this.posId = posId
        this.jifen = jiFen
        this.companyCode = companyCode
        // The department code comes from the POS settings. Without it or a uid, no cart request is
        // sent and only a toast is shown.
        val deptCode = PosSettingHelper.getPosSettingModel()?.deptCode ?: ""
        if(TextUtils.isEmpty(deptCode) || TextUtils.isEmpty(uid)){
            (view as PosGoodsListContract.View?)?.showToast("参数缺少，初始化购物车失败，请重新设置店铺")
            return
        }
        val params = hashMapOf<String, String>()
        // The same four keys (renterid, entityid, posid, uid) are built again in resetShopCart,
        // onGoodsAdded and onGoodsUpdated. A missing login or settings model sends an empty string
        // instead of failing.
        params["renterid"] = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        params["entityid"] = PosSettingHelper.getPosSettingModel()?.deptCode ?: ""
        params["posid"] = posId
        params["uid"] = uid
        apiService.queryShopCart(ApiPath.PATH_INIT_CASHIER, params)
            .compose(loginTransformer(true))
            .subscribe({
                (view as PosGoodsListContract.View?)?.clearCart()
                // The view's cart is cleared before this check, so an empty or missing skuList
                // still leaves the view cleared.
                if (it.data != null && it.data.skuList != null && !it.data.skuList.isEmpty()) {
                    // With showList the raw list and its source go to the view as a string, and
                    // the early return skips both dataCallback and initCashier.
                    if (showList) {
                        (view as PosGoodsListContract.View?)?.showSkuList(
                            it.data!!.skuList,
                            it.data!!.source.toString()
                        )
                        return@subscribe
                    }
                    // Only source 0 fills the list, reversed in place first, so a server order [A,
                    // B, C] is delivered as [C, B, A]. Any other source only dismisses the
                    // salesman dialog and leaves dataCallback uncalled.
                    if (it.data!!.source == 0) {
                        val skuList = it.data!!.skuList
                        Collections.reverse(skuList)
                        dataCallback.onSuccess(skuList)
                    } else {
                        (view as PosGoodsListContract.View?)?.dismissSaleManDialog()
                    }
                } else {
                    dataCallback.onSuccess(ArrayList<QueryShopCarResponse.SkuListBean>())
                }
                // Because the non-empty showList case returned early, initCashier here only runs
                // when the cart came back empty.
                if (showList) {
                    initCashier()
                }
            }, {
                // Every failure empties the list first. Only KResultException is then inspected,
                // so other errors end silently with no toast.
                dataCallback.onSuccess(ArrayList<QueryShopCarResponse.SkuListBean>())
                if (it is KResultException) {
                    // Code 13587 switches to queryRecentOrders and 12311 to initCashier. Any other
                    // result code is shown as a toast.
                    if (TextUtils.equals("13587", it.code)) {
                        queryRecentOrders()
                    } else if (TextUtils.equals("12311", it.code)) {
                        initCashier()
                    } else {
                        (view as PosGoodsListContract.View?)?.showToast(it.message)
                    }
                }
            })

    }

    @SuppressLint("CheckResult")
    override fun recallOrder(orderid: String) {
        val params = hashMapOf<String, String>()
        params["bdealcode"] = orderid
        // The order code travels as bdealcode. A successful recall reloads the cart with
        // refresh(false).
        apiService.postDealRecord(ApiPath.PATH_RECALL_ORDER, params).compose(loginTransformer(true)).subscribe({
            (view as PosGoodsListContract.View?)?.showToast("订单召回成功")
            refresh(false)

        }, {
            (view as PosGoodsListContract.View?)?.showToast(it.message)
        })
    }

    @SuppressLint("CheckResult")
    override fun deleteOrder(code: String) {
        // Deletion passes the code and the literal "1" to cancelDeal, then reloads with
        // refresh(true) instead of the refresh(false) used after recall.
        apiService.cancelDeal(ApiPath.PATH_DELETE_ORDER, code, "1").compose(loginTransformer(true)).subscribe({
            (view as PosGoodsListContract.View?)?.showToast("订单删除成功")
            refresh(true)
        }, {
            (view as PosGoodsListContract.View?)?.showToast(it.message)
        })
    }

    @SuppressLint("CheckResult")
    override fun resetShopCart(notify: Boolean) {
        val params = hashMapOf<String, String>()
        params["renterid"] = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        params["entityid"] = PosSettingHelper.getPosSettingModel()?.deptCode ?: ""
        params["posid"] = posId
        params["uid"] = uid
        // This call uses errorTransformer rather than the loginTransformer used by setPosInfo,
        // recall and delete. With notify false a successful reset gives the view no signal at all.
        apiService.submitFormStep(ApiPath.PATH_RESET_CART, params).compose(errorTransformer()).subscribe({
            if (notify) {
                (view as PosGoodsListContract.View?)?.notifyCartChanged()
            }
        }, {
            (view as PosGoodsListContract.View?)?.showToast(it.message)
        })
    }

    override fun onDiscountApplied(
        keyStr: String,
        isZenPin: Boolean,
        handGift: String
    ) {
        // Blank input stops here with a toast, so neither search request is ever sent with an
        // empty key.
        if (TextUtils.isEmpty(keyStr)) {
            (view as PosGoodsListContract.View?)?.showToast("请输入查询信息")
            return
        }
        // 13- or 18-character codes carrying the patch prefix go straight to the cart
        if (keyStr.length == 13 || keyStr.length == 18) {
            if (keyStr.startsWith(patchCodePrefix)) {
                // Goods type "2" and a null bean mean onGoodsUpdated sends only goodscode and
                // goodstype, with no spu or skulist.
                onGoodsUpdated(keyStr, "2", null)
                return
            }
        }
        // Without isZenPin the code lookup runs first and may still end in a keyword search on
        // error. With isZenPin the keyword search runs directly.
        if (!isZenPin) {
            queryGoodsByCode(keyStr, isZenPin,handGift)
        } else {
            queryGoodsByKeyword(keyStr, isZenPin,handGift)
        }
    }

    @SuppressLint("CheckResult")
    private fun queryGoodsByKeyword(keyStr: String, isZenPin: Boolean, handGift:String) {

        // The search request is a flat map with the platform number and optional handGift. All
        // search options sit in the nested wd object.
        val params = JSONObject()
        val value = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        params["_platform_num"] = value
        if (!TextUtils.isEmpty(handGift)) {
            params["handGift"] = handGift
        }
        // Results are sorted on areaSaleCountTemp with flag true, and only the first page of 20
        // rows (start 0) is requested.
        val sortInfos = JSONArray()
        val sort = JSONObject()
        sort["flag"] = true
        sort["sortField"] = "areaSaleCountTemp"
        sortInfos.add(sort)
        val wd = JSONObject()
        wd["version"] = "20190916"
        wd["start"] = "0"
        wd["rows"] = "20"
        wd["siteId"] = "1"
        wd["userId"] = uid
        wd["reqsource"] = "3"
        wd["pagesource"] = "宝宝店云POS"
        wd["keyStr"] = keyStr
        wd["sortInfos"] = sortInfos
        wd["address"] = ""
        wd["skuCooperatorId"] = 0
        wd["priceFilter"] = ""
        wd["operationModelFilter"] = ""
        wd["storeId"] = PosSettingHelper.getPosSettingModel()?.deptCode ?: ""
        wd["channelId"] = "2"
        wd["couponId"] = ""
        wd["stockFilter"] = false
        wd["districtId"] = ""
        wd["bind"] = true
        wd["specReqType"] = "1"
        wd["showShield"] = true
        // wd is stored as serialized JSON text inside params, not as a nested object.
        params["wd"] = wd.toJSONString()

        apiService.queryProductJson(ApiPath.PATH_SEARCH_GOODS, params).compose(errorTransformer()).subscribe(
            {
                (view as PosGoodsListContract.View?)?.clearCart()

                val rows = it.content?.result?.products?.rows
                if (rows == null || rows.isEmpty()) {
                    (view as PosGoodsListContract.View?)?.showToast("未搜索到商品")
                    return@subscribe
                }
                // More than one hit opens the goodsselect screen with the whole products object,
                // leaving the choice to the user.
                if (rows.size > 1) {
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "products",
                        it.content!!.result.products
                    )
                    bundle.putString("posid", posId)
                    bundle.putString("uid", uid)
                    bundle.putBoolean("isZenPin", isZenPin)
                    Router.getInstance().build("goodsselect")
                        .with(bundle).navigation((view as PosGoodsListContract.View?)?.provideContext())
                } else {
                    val row = rows[0]
                    // A row with measureProperty 2 is refused before any bound-child handling or
                    // navigation.
                    if (row.measureProperty == 2) {
                        (view as PosGoodsListContract.View?)?.showToast("秤重商品不支持加入购物车")
                        return@subscribe
                    }
                    // index is never changed below, so every screen opened from this search
                    // receives 0.
                    var index = 0
                    // This loop folds bound children into the row itself. One child with
                    // islotcontrolX 1 marks the whole row lot-controlled, and one child with
                    // specificationX "0" sets both specification and skuNumMatch to "0".
                    row.vecBindPo?.forEach {
                        if (it.islotcontrolX == 1) {
                            row.islotcontrol = 1
                        }
                        if (TextUtils.equals("0", it.specificationX)) {
                            row.specification = "0"
                            row.skuNumMatch = "0"
                        }
                    }
                    // Rows whose specification and skuNumMatch are both "0" need a specification
                    // choice. Rows with no bound children open the single-goods specification
                    // screen, and those with children open the suit screen. In both cases the view
                    // must be attached, because of the !! on the view.
                    if (TextUtils.equals("0", row.specification) && TextUtils.equals(
                            "0",
                            row.skuNumMatch
                        )
                    ) {
                        if (row.vecBindPo.isNullOrEmpty()) {
                            Router.getInstance().build("posproductvariousspecification")
                                .withSerializable("products", row)
                                .withString("posid", posId)
                                .withString("uid", uid)
                                .withInt("index", index)
                                .withBoolean("isZenPin", isZenPin)
                                .navigation((view as PosGoodsListContract.View?)!!.provideContext())
                        } else {
                            Router.getInstance().build("posproductsuitvariousspecification")
                                .withSerializable("products", row)
                                .withString("posid", posId)
                                .withString("uid", uid)
                                .withInt("index", index)
                                .withBoolean("isZenPin", isZenPin)
                                .navigation((view as PosGoodsListContract.View?)!!.provideContext())
                        }

                        return@subscribe
                    }
                    // Lot-controlled rows go to batch selection: plain rows to goodsinglesselect,
                    // rows with bound children to goodcombinationsselect, both with isUpdate
                    // false.
                    if (row.islotcontrol == 1) {
                        if (row.vecBindPo.isNullOrEmpty()) {
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "products",
                                row
                            )
                            bundle.putString("posid", posId)
                            bundle.putString("uid", uid)
                            bundle.putInt("index", index)
                            bundle.putBoolean("isUpdate", false)
                            bundle.putBoolean("isZenPin", isZenPin)
                            Router.getInstance().build("goodsinglesselect")
                                .with(bundle)
                                .navigation((view as PosGoodsListContract.View?)?.provideContext())
                        } else {
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "products",
                                row
                            )
                            bundle.putString("posid", posId)
                            bundle.putString("uid", uid)
                            bundle.putInt("index", index)
                            bundle.putBoolean("isUpdate", false)
                            bundle.putBoolean("isZenPin", isZenPin)
                            Router.getInstance()
                                .build("goodcombinationsselect")
                                .with(bundle)
                                .navigation((view as PosGoodsListContract.View?)?.provideContext())
                        }

                    } else {
                        // A plain row is sent straight to the cart with goods type "1". The update
                        // call is used without isZenPin, the add call with it, and both pass the
                        // row so its spu and sku ids are sent.
                        if (!isZenPin) {
                            onGoodsUpdated(row.erpCode, "1", row)
                        } else {
                            onGoodsAdded(row.erpCode, "1", row)
                        }
                    }
                }
            },
            {
                it.printStackTrace()
                (view as PosGoodsListContract.View?)?.showToast(it.message)
            })
    }

    @SuppressLint("CheckResult")
    override fun onGoodsAdded(
        goodsCode: String,
        goodsType: String,
        bean: QueryGoodsResponse.ResultBean.ProductsBean.RowsBean?
    ) {
        // giftinfo joins code and type with a comma, e.g. code 6901 and type 1 give "6901,1". The
        // salesman id and name come from the sale_code_1 and sale_man_1 preferences, defaulting to
        // empty strings.
        val params = hashMapOf<String, String>()
        params["renterid"] = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        params["entityid"] = PosSettingHelper.getPosSettingModel()?.deptCode ?: ""
        params["posid"] = posId
        params["uid"] = uid
        params["giftinfo"] = "$goodsCode,$goodsType"
        params["trademanid"] = PreferencesUtils.getString("sale_code_1", "")
        params["trademanname"] = PreferencesUtils.getString("sale_man_1", "")
        // When the bean carries both spuId and skuId, giftinfonew is added as
        // {"GiftInfoList":[item]}. The item is one unit (Num 1, Weight 0), and bound children are
        // listed under ChildSkuInfo with their own ErpCode, Spu and numeric SkuId.
        bean?.let {
            val spu_id = it.spuId
            val skuId = it.skuId
            if(!TextUtils.isEmpty(spu_id) && !TextUtils.isEmpty(skuId)){
                val itemMap = JSONObject()
                itemMap["Spu"] = spu_id;
                itemMap["SkuId"] = skuId.toLong();
                itemMap["ErpCode"] = goodsCode
                itemMap["Num"] = 1;
                itemMap["Weight"] = 0;
                if (!it.vecBindPo.isNullOrEmpty()) {
                    val childSkuInfoArray = JSONArray()
                    it.vecBindPo.forEach {
                        val childsItemMap = JSONObject()
                        childsItemMap["ErpCode"] = it.erpCodeX;
                        childsItemMap["Spu"] = it.spuIdX;
                        childsItemMap["SkuId"] = it.skuIdX.toLong()
                        childSkuInfoArray.add(childsItemMap)
                    }
                    itemMap["ChildSkuInfo"] = childSkuInfoArray
                }
                val giftinfoArray = JSONArray()
                giftinfoArray.add(itemMap)
                val gifts = JSONObject()
                gifts["GiftInfoList"] = giftinfoArray;
                val giftinfoJson = gifts.toJSONString()
                params["giftinfonew"] = giftinfoJson
            }

        }
        // Success reloads the cart without inspecting the response. On failure a toast is shown,
        // and code 12311 additionally re-initialises the cashier.
        apiService.queryShopCartInfo(ApiPath.PATH_GOODS_ADD, params).compose(errorTransformer()).subscribe({
            refresh(false)
        }, {
            (view as PosGoodsListContract.View?)?.showToast(it.message)
            if (TextUtils.equals("12311", (it as? KResultException)?.code)) {
                initCashier()
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onGoodsUpdated(
        goodsCode: String,
        goodsType: String,
        bean: QueryGoodsResponse.ResultBean.ProductsBean.RowsBean?
    ) {
        val params = hashMapOf<String, String>()
        params["renterid"] = BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""
        params["entityid"] = PosSettingHelper.getPosSettingModel()?.deptCode ?: ""
        params["posid"] = posId
        params["uid"] = uid
        params["goodscode"] = goodsCode
        params["goodstype"] = goodsType
        params["trademanid"] = PreferencesUtils.getString("sale_code_1", "")
        params["trademanname"] = PreferencesUtils.getString("sale_man_1", "")
        bean?.let {
            val spu_id = it.spuId
            val skuId = it.skuId
            if(!TextUtils.isEmpty(spu_id) && !TextUtils.isEmpty(skuId)){
                // With bound children, skulist holds one "spu,sku|" pair per child; without them
                // it holds the row's own pair. For children (P1,11) and (P2,22) it becomes
                // "P1,11|P2,22|" and the substring drops the final pipe, giving "P1,11|P2,22".
                var skulist = ""
                if (!it.vecBindPo.isNullOrEmpty()) {
                    it.vecBindPo.forEach {
                        skulist = skulist + it.spuIdX + "," + it.skuIdX + "|"
                    }
                } else {
                    skulist = spu_id + "," + skuId + "|"
                }
                // spu is always the parent row's spuId, even when skulist lists only the children.
                params["spu"] = spu_id
                params["skulist"] = skulist.substring(0, skulist.length - 1)
            }
        }

        apiService.queryShopCartInfo(ApiPath.PATH_GOODS_UPDATE, params).compose(errorTransformer()).subscribe({
            // When the first returned line carries a batchPricePoint, it is shown as a toast.
            // refresh(false) runs whether or not data came back.
            it.data?.let {
                if (!it.skuList.isNullOrEmpty()) {
                    if (!TextUtils.isEmpty(it.skuList[0].batchPricePoint)) {
                        (view as PosGoodsListContract.View?)?.showToast(it.skuList[0].batchPricePoint)
                    }
                    (view as PosGoodsListContract.View?)?.clearCart()

                }
            }
            refresh(false)
        }, {
            (view as PosGoodsListContract.View?)?.showToast(it.message)
            if (TextUtils.equals("12311", (it as? KResultException)?.code)) {
                initCashier()
            }
        })

    }

    @SuppressLint("CheckResult")
    private fun queryGoodsByCode(goodsCode: String, isZenPin: Boolean, handGift:String) {
        (view as PosGoodsListContract.View?)?.showLoadingProgress()
        val params = mutableMapOf(
            "renterid" to (BSInternal.getInstance().lsLoginInfoModel?.platformNum ?: ""),
            "entityid" to (PosSettingHelper.getPosSettingModel()?.deptCode ?: ""),
            "posid" to posId,
            "uid" to uid,
            "goodscode" to goodsCode,
            "goodstype" to "0",
            "trademanid" to PreferencesUtils.getString("sale_code_1", ""),
            "trademanname" to PreferencesUtils.getString("sale_man_1", "")
        )
        // The request runs on the io scheduler, and the predicate throws on any errno outside 0 to
        // 3. Such errnos, like network failures, reach the error handler below. This handler does
        // not hide the loading progress.
        apiService.queryGoodsSaleAddItem(ApiPath.PATH_GOODS_QUERY_ADD, params).subscribeOn(Schedulers.io())
            .filter(AddItemErrnoPredicate())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                (view as PosGoodsListContract.View?)?.hideLoadingProgress()
                // The success handler hides the progress first, then the errno picks the path: 0
                // added, 1 choose among goods, 2 choose a batch, 3 choose batches for a
                // combination.
                when (it.errCode) {
                    "0" -> {
                        // Errno 0 means the line was added. The batch price hint and cart reload
                        // work as in onGoodsUpdated.
                        if (it.data != null && !it.data.skuList.isNullOrEmpty()) {
                            val batchPricePoint = it.data?.skuList?.get(0)?.batchPricePoint
                            if (!TextUtils.isEmpty(batchPricePoint)) {
                                (view as PosGoodsListContract.View?)?.showToast(it.data!!.skuList!![0].batchPricePoint)
                            }
                            (view as PosGoodsListContract.View?)?.clearCart()
                        }
                        refresh(false)
                    }
                    "1" -> {
                        // Errno 1 wraps each returned goods entry as a search row, with a null
                        // salePrice taken as 0. isNewAddCart marks that the rows come from this
                        // code lookup rather than the keyword search.
                        val bundle = Bundle()
                        val productsBean = QueryGoodsResponse.ResultBean.ProductsBean()
                        val rows =
                            mutableListOf<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean>()
                        it.data?.goodsList?.let {
                            it.forEach {
                                rows.add(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean().apply {
                                    erpCode = it.goodsCode
                                    skuBarCode = it.baseBarCode
                                    skuId = it.skuId
                                    skuTitle = it.goodsName
                                    areaPrice = it.salePrice ?: 0
                                })
                            }
                        }
                        productsBean.rows = rows
                        bundle.putSerializable(
                            "products",
                            productsBean
                        )
                        bundle.putString("posid", posId)
                        bundle.putString("uid", uid)
                        bundle.putBoolean("isZenPin", isZenPin)
                        bundle.putBoolean("isNewAddCart", true)
                        Router.getInstance().build("goodsselect").with(bundle)
                            .navigation((view as PosGoodsListContract.View?)?.provideContext())
                    }
                    "2" -> {
                        // Errno 2 builds a row from the first goods entry only. If goodsList is
                        // empty or missing, erpCode and skuId stay null.
                        val row = QueryGoodsResponse.ResultBean.ProductsBean.RowsBean()
                        row.erpCode = it.data?.goodsList?.getOrNull(0)?.goodsCode
                        row.skuId = it.data?.goodsList?.getOrNull(0)?.skuId
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "products",
                            row
                        )
                        bundle.putString("posid", posId)
                        bundle.putString("uid", uid)
                        bundle.putInt("index", 0)
                        bundle.putBoolean("isUpdate", false)
                        bundle.putBoolean("isZenPin", isZenPin)
                        Router.getInstance().build("goodsinglesselect")
                            .with(bundle).navigation((view as PosGoodsListContract.View?)?.provideContext())
                    }
                    "3" -> {
                        // Errno 3 takes one bound child per childInfo entry. Each child is marked
                        // lot-controlled, and a null amount becomes a count of 0.
                        val bundle = Bundle()
                        val row = QueryGoodsResponse.ResultBean.ProductsBean.RowsBean()
                        row.erpCode = goodsCode
                        // The combination row takes the scanned code as its erpCode, with erpType
                        // "0", and its name from the goods answered.
                        row.erpType = "0"
                        row.skuTitle = it.data?.goodsList?.getOrNull(0)?.goodsName
                        val vecBindPoBeans =
                            mutableListOf<QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean>()
                        it.data?.childInfo?.forEach {
                            vecBindPoBeans.add(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean.VecBindPoBean().apply {
                                skuTitleX = it.goodsName
                                erpCodeX = it.goodsCode
                                count = it.amount ?: 0
                                islotcontrolX = 1
                            })
                        }
                        row.vecBindPo = vecBindPoBeans
                        bundle.putSerializable(
                            "products",
                            row
                        )
                        bundle.putString("posid", posId)
                        bundle.putString("uid", uid)
                        bundle.putInt("index", 0)
                        bundle.putBoolean("isUpdate", false)
                        bundle.putBoolean("isZenPin", isZenPin)
                        Router.getInstance()
                            .build("goodcombinationsselect").with(bundle)
                            .navigation((view as PosGoodsListContract.View?)?.provideContext())
                    }
                }
            }, {
                // Any error from the lookup, including a rejected errno, retries the same code as
                // a keyword search.
                queryGoodsByKeyword(goodsCode, isZenPin, handGift)
            })
    }

    /**
     * Switching user reloads the cart straight away, so later requests and the shown list both use
     * the new uid.
     */
    override fun changeUid(uid: String) {
        this.uid = uid
        refresh(false)
    }


    /**
     * This follows the same source split as setPosInfo: "0" delivers the lines and anything else
     * dismisses the salesman dialog. Here the list is passed on unreversed.
     */
    override fun renderGoods(skuListBeans: MutableList<QueryShopCarResponse.SkuListBean>, xtFlag:String) {
        if(TextUtils.equals("0", xtFlag)){
            dataCallback.onSuccess(skuListBeans)
        }else{
            (view as PosGoodsListContract.View?)?.dismissSaleManDialog()
        }

    }

    /**
     * jifen is only stored and read back here; no request in this class sends it.
     */
    override fun setJifen(jifen: String) {
        this.jifen = jifen
    }

    override fun getJifen(): String = this.jifen

    // Lets errno 0 to 3 through; any other errno is turned into an error
    class AddItemErrnoPredicate : Predicate<BApiDataEntity4<PosGoodsSaleAddItemData>> {
        /**
         * test never returns false, so the filter drops nothing. The thrown KidException travels
         * to the subscriber's error handler, which in queryGoodsByCode starts the keyword search.
         */
        override fun test(entity: BApiDataEntity4<PosGoodsSaleAddItemData>): Boolean {
            when (entity.errCode) {
                "0", "1", "2", "3" -> return true
                else -> throw KidException()
            }
        }

    }
}
