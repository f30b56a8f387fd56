/*
 * View contract that adds showing virtual service search results; the list may be null.
 */
package com.quarinex.pos.presenter

import com.quarinex.pos.model.VirtualServiceSalableListModel

interface PosVirtualServiceSaleSearchView : PosGoodsListContract.View {
    fun showSearchResults(data: ArrayList<VirtualServiceSalableListModel>?)
}
