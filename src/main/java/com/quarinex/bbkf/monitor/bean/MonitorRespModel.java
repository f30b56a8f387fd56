/*
 * Empty marker type that supplies a MonitorResponse implementation.
 */
package com.quarinex.bbkf.monitor.bean;

import monitor.MonitorResponse;

public class MonitorRespModel implements MonitorResponse {
}
