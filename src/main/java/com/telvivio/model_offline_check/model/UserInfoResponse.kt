/*
 * Wraps a nullable UserInfoModel in result; null means no profile was set.
 */
package com.telvivio.model_offline_check.model

import monitor.MonitorResponse

class UserInfoResponse : MonitorResponse {
    var result: UserInfoModel?=null
}
