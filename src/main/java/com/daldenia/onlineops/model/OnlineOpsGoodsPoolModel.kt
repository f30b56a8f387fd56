/*
 * Response model for a goods pool: its id and its product list.
 */
package com.daldenia.onlineops.model

import monitor.MonitorResponse

class OnlineOpsGoodsPoolModel : MonitorResponse {
    var poolid: String? = null
    var products: MutableList<com.daldenia.onlineops.model.OnlineOpsGoodsPoolDetail>? = null
}
