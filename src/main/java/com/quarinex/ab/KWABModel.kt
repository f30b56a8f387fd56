/*
 * Holds one entry's settings as nullable properties that nest a KWABParamModel and a
 * KWABRuleModel; it implements MonitorResponse, and toString prints every field, nested models
 * included.
 */
package com.quarinex.ab

import monitor.MonitorResponse

class KWABModel : MonitorResponse {

    var appversion: String? = null
    var type: Int? = null
    var os: Int? = null
    var funtype: Int? = null
    var abid: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var valid: String? = null
    var param: KWABParamModel? = null
    var rule: KWABRuleModel? = null

    override fun toString(): String {
        return "KWABModel(appversion=$appversion, type=$type, os=$os, funtype=$funtype, abid=$abid, startTime=$startTime, endTime=$endTime, valid=$valid, param=$param, rule=$rule)"
    }


}
