/*
 * Describes one department entry, as held in UserInfoModel.deptList.
 */
package com.telvivio.model_offline_check.model

import java.io.Serializable
import monitor.MonitorResponse

class StoreInfo: MonitorResponse,Serializable {
    var deptCode : String?=null
    var typeFlag : String?=null
    var yn : Int?=null
    var deptName: String? = null
    /**
     * Unlike the nullable fields, this defaults to false and always has a value.
     */
    var isSelect: Boolean = false
}
