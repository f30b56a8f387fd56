/*
 * Holds three nullable string properties as a MonitorResponse, and toString prints all three.
 */
package com.quarinex.ab

import monitor.MonitorResponse

class KWABParamModel : MonitorResponse {

    var actionPath: String? = null
    var sourceUrl: String? = null
    var desUrl: String? = null

    override fun toString(): String {
        return "KWABParamModel(actionPath=$actionPath, sourceUrl=$sourceUrl, desUrl=$desUrl)"
    }


}
