package com.telvivio.businessbase

import java.io.Serializable

/**
 * What a comment on "my comments" was written about: the order and its goods.
 */
class ExtendMyComment : Serializable {
    var orderId: String? = null
    var goodsName: String? = null
}
