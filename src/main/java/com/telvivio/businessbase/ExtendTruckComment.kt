package com.telvivio.businessbase

import java.io.Serializable

/**
 * What a comment on a truck group was written about: the delivery, its truck and driver.
 */
class ExtendTruckComment : Serializable {
    var deliveryTaskId: String? = null
    var truckName: String? = null
    var driverName: String? = null
}
