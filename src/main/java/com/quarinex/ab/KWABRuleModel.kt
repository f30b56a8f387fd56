/*
 * Holds a rule as a MonitorResponse: a list of whitelist strings plus an optional nested
 * KWABRuleSpecialModel with integer value and percent fields; every property starts as null.
 */
package com.quarinex.ab

import monitor.MonitorResponse

class KWABRuleModel : MonitorResponse {

    var whitelist: List<String>? = null
    var special: KWABRuleSpecialModel? = null

    class KWABRuleSpecialModel : MonitorResponse {
        var value: Int? = null
        var percent: Int? = null
        /**
         * Unlike the outer whitelist, which is a List, this whitelist is a single nullable String.
         */
        var whitelist: String? = null

        override fun toString(): String {
            return "KWABRuleSpecialModel(value=$value, percent=$percent, whitelist=$whitelist)"
        }


    }

    override fun toString(): String {
        return "KWABRuleModel(whitelist=$whitelist, special=$special)"
    }


}
