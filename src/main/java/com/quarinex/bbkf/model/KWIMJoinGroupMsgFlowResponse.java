/*
 * Carries a page of GroupInfo rows together with a time value, reached through content and then
 * result.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

import app.chat.model.GroupInfo;

import java.util.List;

public class KWIMJoinGroupMsgFlowResponse extends ChatBaseResponse {
    public KWIMJoinGroupMsgFlowContent content;

    public KWIMJoinGroupMsgFlowContent getContent() {
        return content;
    }

    public void setContent(KWIMJoinGroupMsgFlowContent content) {
        this.content = content;
    }

    public static class KWIMJoinGroupMsgFlowContent {
        public KWIMJoinGroupMsgFlowResult result;

        public KWIMJoinGroupMsgFlowResult getResult() {
            return result;
        }

        public void setResult(KWIMJoinGroupMsgFlowResult result) {
            this.result = result;
        }
    }

    public static class KWIMJoinGroupMsgFlowResult {
        /**
         * Typed as String here, unlike the long time value in the send-message response, so any
         * arithmetic on it needs parsing first.
         */
        public String nowTime;
        /**
         * Returned as is by the getter, so it is null until set.
         */
        public List<GroupInfo> rows;

        public String getNowTime() {
            return nowTime;
        }

        public List<GroupInfo> getRows() {
            return rows;
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }

        public void setRows(List<GroupInfo> rows) {
            this.rows = rows;
        }
    }
}
