package com.telvivio.businessbase

import java.io.Serializable

/**
 * A customer's booking to come to the store. reservationState: 1 not yet served, 3 served
 * (written off at writeoffTime).
 */
class BookingOrder : Serializable {
    var id: Int = 0
    var userName: String? = null
    var mobile: String? = null
    var reservationTime: Long = 0
    var reservationState: Int = 1
    var writeoffTime: Long = 0
    var remark: String? = null
}
