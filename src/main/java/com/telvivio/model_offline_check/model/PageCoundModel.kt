/*
 * Carries paging values for a list (count, pageIndex, pageSize, shdCount), all starting null.
 */
package com.telvivio.model_offline_check.model

import java.io.Serializable
import monitor.MonitorResponse

class PageCoundModel: Serializable,MonitorResponse {
    var count: Int? = null
    var pageIndex: Int? = null
    var pageSize: Int? = null
    var shdCount: Boolean? = null
}
