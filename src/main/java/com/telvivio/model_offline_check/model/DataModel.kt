/*
 * Holds one plan record with a nested detailList of DataDetailModel items; every field is nullable
 * and starts null, so readers must handle unset values.
 */
package com.telvivio.model_offline_check.model

import java.io.Serializable
import monitor.MonitorResponse

class DataModel : Serializable ,MonitorResponse {
    var deptCode: String? = null
    var deptName: String? = null
    var planBillNum: String? = null
    var countType : Int?=null
    var countDate: String? = null
    var countState:Double?=null
    var countLimit: Int? = null
    var cancelUserId : String?=null
    var createTime: String? = null
    var createUserName: String? = null
    var showOriginal : Int?=null
    var showStock : Int?=null
    var goodsClass : String? = null
    var remark: String? = null
    /**
     * ArrayList and DataDetailModel are both Serializable, so the nested list serializes along
     * with this record.
     */
    var detailList: ArrayList<DataDetailModel>? = null

}
