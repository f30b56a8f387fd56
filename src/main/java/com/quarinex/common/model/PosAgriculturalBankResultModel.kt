package com.quarinex.common.model

import model.MonitorResponse

/**
 * result is nullable; callers must check it before reading the bank fields.
 */
class PosAgriculturalBankResultModel : MonitorResponse {
    var result: PosAgriculturalBankModel? = null
}
