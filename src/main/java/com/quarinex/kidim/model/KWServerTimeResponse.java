/*
 * Response model for the server time. content wraps an envelope whose result holds one long time
 * value.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWServerTimeResponse extends ChatBaseResponse {

    public ServerTimeEnvelope content;

    public ServerTimeEnvelope getContent() {
        return content;
    }

    public void setContent(ServerTimeEnvelope content) {
        this.content = content;
    }

    public static class ServerTimeEnvelope {
        public ServerTimeData result;

        public ServerTimeData getResult() {
            return result;
        }

        public void setResult(ServerTimeData result) {
            this.result = result;
        }
    }

    public static class ServerTimeData {
        /**
         * serverTime is a primitive long, so it reads 0 when unset, and its unit is not fixed by
         * this code.
         */
        public long serverTime;

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

    }

}
