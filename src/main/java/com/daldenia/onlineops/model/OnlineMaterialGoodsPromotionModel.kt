/*
 * Response model for one promotion on a goods item: its rule type, label and id.
 */
package com.daldenia.onlineops.model

import monitor.MonitorResponse

class OnlineMaterialGoodsPromotionModel : MonitorResponse {

    /**
     * 促销活动类型
     */
    var ruleType: String? = null

    var ruleLabel: String? = null

    /**
     * 促销活动id
     */
    var ruleId: String? = null
}
