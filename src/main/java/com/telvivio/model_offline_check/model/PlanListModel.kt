/*
 * Pairs paging values with one page of DataModel rows.
 */
package com.telvivio.model_offline_check.model

import java.io.Serializable
import monitor.MonitorResponse

class PlanListModel: Serializable,MonitorResponse {
    var pageCond: PageCoundModel? = null
    /**
     * Declared val with an empty default, so it is never null.
     */
    val list: ArrayList<DataModel> = ArrayList()
}
