/*
 * Response model implementing MonitorResponse, where the outer object wraps one nested model in
 * its public data field and that nested model carries raw Gson JSON values.
 */
package com.quarinex.kibana;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import monitor.MonitorResponse;

public class GarteVoRespModel implements MonitorResponse
{
    public CcsRespModel data;

    public CcsRespModel getData() {
        return data;
    }

    public void setData(CcsRespModel data) {
        this.data = data;
    }

    public static class CcsRespModel implements MonitorResponse
    {
        /**
         * Both JSON fields are public and also reachable through the accessors below, so either
         * path can read or replace them.
         */
        public JsonArray AB;

        public JsonObject monitor;

        public JsonArray getAB() {
            return AB;
        }

        public JsonObject getMonitor() {
            return monitor;
        }

        public void setAB(JsonArray AB) {
            this.AB = AB;
        }

        public void setMonitor(JsonObject monitor) {
            this.monitor = monitor;
        }
    }
}
