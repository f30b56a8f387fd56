/*
 * Response model for one goods pool product; the price fields default to zero, and market_price to
 * the string "0".
 */
package com.daldenia.onlineops.model

import monitor.MonitorResponse

class OnlineOpsGoodsPoolDetail : MonitorResponse {
    var skuid: String? = null
    var name: String? = null
    var picurl: String? = null
    var price: Long? = 0
    var multiprice: Long?= 0
    var market_price: String? = "0"
}
