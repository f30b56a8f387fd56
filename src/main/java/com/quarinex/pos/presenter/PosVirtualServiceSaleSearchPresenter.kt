/*
 * Searches saleable virtual services for the current department and shows the results. searchGoods
 * builds the query from the POS setting's dept code, the keyword, limit "0", groupType "1" and an
 * optional giveFlag. It maps the response with VirtualServiceSearchMapper(withDiscount) and runs
 * it through errorTransformer. On success it clears the cart and then shows the results; when
 * giveFlag is "1", every item is first turned into a gift. renderGoods forwards lists to
 * dataCallback and turns null into an empty list.
 */
package com.quarinex.pos.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.quarinex.pos.model.VirtualServiceSalableListModel
import io.reactivex.functions.Consumer
import config.ApiPath
import setting.PosSettingHelper as PosUtils

class PosVirtualServiceSaleSearchPresenter : BasePosGoodsListPresenter<PosVirtualServiceSaleSearchView, VirtualServiceSalableListModel>() {
    override fun renderGoods(list: List<VirtualServiceSalableListModel>?, keyword: String?) {
        dataCallback.onSuccess(list ?: emptyList())
    }

    @SuppressLint("CheckResult")
    fun searchGoods(search: String, giveFlag: String?, withDiscount: Boolean) {
        val posSettingModel = PosUtils.getPosSettingModel()
        val map = mutableMapOf<String, String>(
                "saleCode" to posSettingModel.deptCode,
                "nameOrCode" to search,
                "limit" to "0",
                "groupType" to "1"
        )
        // giveFlag is sent only when it is non-empty.
        if (!TextUtils.isEmpty(giveFlag)) {
            map["giveFlag"] = giveFlag!!
        }

        apiService.queryVirtualServiceList(ApiPath.VIRTUAL_SERVICE_SALABLE_LIST, map)
                .map(VirtualServiceSearchMapper(withDiscount))
                .compose(errorTransformer())
                .subscribe(Consumer {
                    // The cart is cleared on each successful search, even when no results come
                    // back.
                    view.clearCart()
                    // TextUtils.equals returns false for a null giveFlag, so gift marking happens
                    // only for exactly "1".
                    if (TextUtils.equals("1", giveFlag)) {
                        it.data?.let { list ->
                            list.forEach {
                                it.setGift(true)
                                // A gift's discount is set to its final price as computed with the
                                // same withDiscount flag used by the mapper.
                                it.setDiscount(it.getFinalPrice(withDiscount))
                            }
                        }
                    }
                    view.showSearchResults(it.data)
                }, Consumer {
                    view.showToast(it.message)
                })
    }
}
