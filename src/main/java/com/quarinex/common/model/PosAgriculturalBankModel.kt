package com.quarinex.common.model

import monitor.MonitorResponse

/**
 * All fields are nullable strings; none is checked or converted here.
 */
class PosAgriculturalBankModel : MonitorResponse {

    var sub_pay_type: String? = null
    var c_Zxls: String? = null
    var c_Fhm: String? = null
    var c_Fhxx: String? = null

}
