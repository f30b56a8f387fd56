/*
 * Implements MonitorResponse while adding no fields or methods of its own.
 */
package com.quarinex.kidim.monitor.bean;

import monitor.MonitorResponse;

public class MonitorRespModel implements MonitorResponse {
}
