package com.quarinex.pos.presenter

import com.quarinex.common.model.CMSBaseDataEntity
import com.quarinex.pos.model.VirtualServiceSalableListModel
import io.reactivex.functions.Function

/**
 * Prices each salable service found for this sale: its final price with or without the member
 * discount.
 */
class VirtualServiceSearchMapper(private val withDiscount: Boolean) :
        Function<CMSBaseDataEntity<ArrayList<VirtualServiceSalableListModel>>, CMSBaseDataEntity<ArrayList<VirtualServiceSalableListModel>>> {
    override fun apply(entity: CMSBaseDataEntity<ArrayList<VirtualServiceSalableListModel>>): CMSBaseDataEntity<ArrayList<VirtualServiceSalableListModel>> {
        entity.data?.forEach { it.price = it.getFinalPrice(withDiscount) }
        return entity
    }
}
