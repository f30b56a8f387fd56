/*
 * Wraps a single server time value as content, then result, then a long serverTime.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

public class KWServerTimeResponse extends ChatBaseResponse {
    public KWServerTimeContent content;

    public KWServerTimeContent getContent() {
        return content;
    }

    public void setContent(KWServerTimeContent content) {
        this.content = content;
    }

    public static class KWServerTimeContent {
        public KWServerTimeResult result;

        public KWServerTimeResult getResult() {
            return result;
        }

        public void setResult(KWServerTimeResult result) {
            this.result = result;
        }
    }

    public static class KWServerTimeResult {
        /**
         * A primitive long, so an unset value reads 0; callers cannot tell a missing time from a
         * zero one, and this class fixes no unit.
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
