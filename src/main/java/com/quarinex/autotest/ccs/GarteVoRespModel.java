/*
 * Response holder: the outer model wraps a CcsRespModel in data, and that keeps an AB array and a
 * monitor object as raw Gson JsonArray and JsonObject trees. Both levels implement
 * MonitorResponse.
 */
package com.quarinex.autotest.ccs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import monitor.MonitorResponse;

public class GarteVoRespModel implements MonitorResponse {

    public CcsRespModel data;

    public CcsRespModel getData() {
        return data;
    }

    public void setData(CcsRespModel data) {
        this.data = data;
    }

    /**
     * Inner payload whose fields stay untyped JSON, so callers read them as they need.
     */
    public static class CcsRespModel implements MonitorResponse {
        public JsonArray AB;
        public JsonObject monitor;

        public JsonArray getAB() {
            return AB;
        }

        public JsonObject getMonitor() {
            return monitor;
        }

        public void setAB(JsonArray items) {
            this.AB = items;
        }

        public void setMonitor(JsonObject monitor) {
            this.monitor = monitor;
        }
    }
}
