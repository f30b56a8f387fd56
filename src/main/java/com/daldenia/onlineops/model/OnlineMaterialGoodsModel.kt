/*
 * Response model for one material goods item, holding its ids, names, string prices, main image,
 * promotion list and engagement counts. The browse, share and invite counts read as "0" when they
 * are null or empty, so callers can display them without a null check.
 */
package com.daldenia.onlineops.model

import monitor.MonitorResponse

class OnlineMaterialGoodsModel : MonitorResponse {
    /**
     * 商品id
     */
    var productId: String? = null

    /**
     * skuId
     */
    var skuId: String? = null

    /**
     * 商品名称
     */
    var skuName: String? = null

    /**
     * 品牌id
     */
    var brandId: String? = null

    var itemPmPriceName: String? = null

    /**
     * 分类id
     */
    var categoryId: String? = null

    /**
     * 零售价
     */
    var salePrice: String? = null

    /**
     *  优惠价
     */
    var promotionPrice: String? = null

    var contentSubType: String? = null

    /**
     * 晒单商品名称
     */
    var onlineTitle: String? = null

    /**
     * ERP商品编码
     */
    var erpCode: String? = null

    /**
     * 商品主图
     */
    var cover: String? = null

    /**
     * 促销活动列表
     */
    var promotionList: List<OnlineMaterialGoodsPromotionModel>? = null

    /**
     * 浏览人数
     */
    var scanCount: String? = null
        get() = if (field.isNullOrEmpty()) "0" else field

    /**
     * 分享次数
     */
    var shareCount: String? = null
        get() = if (field.isNullOrEmpty()) "0" else field

    /**
     * 邀新人数
     */
    var inviteNewerCount: String? = null
        get() = if (field.isNullOrEmpty()) "0" else field

}
