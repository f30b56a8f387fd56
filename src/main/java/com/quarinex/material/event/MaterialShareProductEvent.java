package com.quarinex.material.event;

import com.quarinex.material.model.MaterialGoodsModel;

/**
 * The product picked in the store list for the pending material share.
 */
public class MaterialShareProductEvent {

    public MaterialGoodsModel productInfoModel;

    public MaterialShareProductEvent(MaterialGoodsModel productInfoModel) {
        this.productInfoModel = productInfoModel;
    }
}
