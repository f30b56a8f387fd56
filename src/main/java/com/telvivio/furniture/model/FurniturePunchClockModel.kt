package com.telvivio.furniture.model

import java.io.Serializable

/**
 * A punch at a customer's door for a delivery: clockResult "1" when punched, where and when
 * (clockTime in milliseconds), and the review state (auditingStatus "12": reviewed, no longer
 * changed).
 */
class FurniturePunchClockModel : Serializable {
    var deliveryTaskId: String? = null
    var wholesalerId: String? = null
    var contractId: String? = null
    var clockResult: String? = null
    var address: String? = null
    var clockTime: String? = null
    var auditingStatus: String? = null
}
