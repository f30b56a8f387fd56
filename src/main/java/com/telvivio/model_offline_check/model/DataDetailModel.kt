/*
 * Holds one item's code and name; both start null.
 */
package com.telvivio.model_offline_check.model

import java.io.Serializable
import monitor.MonitorResponse

class DataDetailModel: Serializable,MonitorResponse{
    var itemCode : String?=null
    var itemName : String? = null
}
