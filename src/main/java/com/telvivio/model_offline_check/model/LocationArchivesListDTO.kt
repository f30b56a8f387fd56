package com.telvivio.model_offline_check.model

import java.io.Serializable

/**
 * A location a replay task's goods may be counted at, with the amount there.
 */
class LocationArchivesListDTO : Serializable {
    var locationCode: String? = null
    var locationName: String? = null
    var amount: String? = null
}
