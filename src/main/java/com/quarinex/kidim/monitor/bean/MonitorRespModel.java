package com.quarinex.kidim.monitor.bean;

import response.MonitorResponse;

public class MonitorRespModel implements MonitorResponse {
}
