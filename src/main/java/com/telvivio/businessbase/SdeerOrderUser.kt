/*
 * Holds a booking customer's id, name and mobile, each of which may be null.
 */
package com.telvivio.businessbase

import java.io.Serializable

/**
 * A customer with bookings.
 */
class SdeerOrderUser : Serializable {
    var userId: String? = null
    var userName: String? = null
    var mobile: String? = null
}
