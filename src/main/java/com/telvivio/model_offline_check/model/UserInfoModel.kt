/*
 * Holds one user's profile together with a list of StoreInfo departments, and is what
 * UserInfoResponse.result carries.
 */
package com.telvivio.model_offline_check.model

import monitor.MonitorResponse

class UserInfoModel : MonitorResponse {
    var address: String? = null
    var cardNo: String? = null
    var code: String? = null
    /**
     * Nullable, so a missing list stays distinct from an empty one.
     */
    var deptList: ArrayList<StoreInfo>? = null
    var email: String? = null
    var headPicUrl: String? = null
    /**
     * id, sex and ssoUserId are non-null Ints defaulting to 0, so an unset value reads as 0.
     */
    var id: Int = 0
    var loginName: String? = null
    var mobile: String? = null
    var name: String? = null
    var platformNo: String? = null
    var position: String? = null
    var profess: String? = null
    var profies: String? = null
    var qq: String? = null
    var remark: String? = null
    var sex: Int = 0
    var ssoUserId: Int = 0
    var status: String? = null
    var wxQRCode: String? = null
    var phone: String? = null
}
