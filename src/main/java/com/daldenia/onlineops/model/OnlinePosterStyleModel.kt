/*
 * Poster display settings. A missing or empty posterStyle reads as "middle" and a missing or empty
 * showShareName as "true"; showLogo defaults to true.
 */
package com.daldenia.onlineops.model

import monitor.MonitorResponse

class OnlinePosterStyleModel : MonitorResponse {
    /**
     * 海报尺寸
     */
    var posterStyle: String? = null
        get() = if (field.isNullOrEmpty()) "middle" else field

    /**
     * 默认true 导购员名称是否展示
     */
    var showShareName: String? = null
        get() = if (field.isNullOrEmpty()) "true" else field

    /**
     * 默认显示  logo是否展示
     */
    var showLogo: Boolean? = true
}
