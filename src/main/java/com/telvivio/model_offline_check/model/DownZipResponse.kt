/*
 * Wraps one nullable string result as a MonitorResponse.
 */
package com.telvivio.model_offline_check.model

import monitor.MonitorResponse

class DownZipResponse: MonitorResponse {
    var result: String?=null
}
