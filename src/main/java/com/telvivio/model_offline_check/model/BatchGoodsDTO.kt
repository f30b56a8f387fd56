package com.telvivio.model_offline_check.model

import java.io.Serializable

/**
 * A validity batch of a replay task (batch number, dates, validity bar code, amount), or a shelf
 * entry carrying only goodsShelf.
 */
class BatchGoodsDTO : Serializable {
    var amount: String? = null
    var batchNum: String? = null
    var productDate: String? = null
    var expirateDate: String? = null
    var validityBarCode: String? = null
    var goodsShelf: String? = null
    var shelfStr: String? = null
}
