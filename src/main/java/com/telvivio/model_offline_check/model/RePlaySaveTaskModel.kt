package com.telvivio.model_offline_check.model

import com.telvivio.model_offline_check.daomodel.RePlayTaskModel

/**
 * A replay sheet as sent to be saved: who counted, the department and plan, and the tasks.
 */
class RePlaySaveTaskModel {
    var _platform_num: String? = null
    var countManCode: String? = null
    var countManName: String? = null
    var createUserId: String? = null
    var createUserName: String? = null
    var deptCode: String? = null
    var deptName: String? = null
    var planBillNum: String? = null
    var remark: String? = null
    var detailList: ArrayList<RePlayTaskModel>? = null
}
