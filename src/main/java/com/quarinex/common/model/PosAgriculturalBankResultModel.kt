package com.quarinex.common.model

import monitor.MonitorResponse

/**
 * result is nullable; callers must check it before reading the bank fields.
 */
class PosAgriculturalBankResultModel : MonitorResponse {
    var result: PosAgriculturalBankModel? = null
}
