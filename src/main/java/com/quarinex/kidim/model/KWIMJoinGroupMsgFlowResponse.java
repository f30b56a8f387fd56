/*
 * Response model for a group message flow. content wraps an envelope whose result holds a time
 * value and rows of GroupMember entries.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

import java.util.List;

import app.model2.GroupMember;

public class KWIMJoinGroupMsgFlowResponse extends ChatBaseResponse {

    public MsgFlowEnvelope content;

    public MsgFlowEnvelope getContent() {
        return content;
    }

    public void setContent(MsgFlowEnvelope content) {
        this.content = content;
    }

    public static class MsgFlowEnvelope {
        public MsgFlowData result;

        public MsgFlowData getResult() {
            return result;
        }

        public void setResult(MsgFlowData result) {
            this.result = result;
        }
    }

    public static class MsgFlowData {

        /**
         * nowTime is a String here, while ChatSendMsgData stores nowTime as a long, so the two
         * cannot be read the same way.
         */
        public String nowTime;
        /**
         * rows has no empty default and may be null.
         */
        public List<GroupMember> rows;
        public String getNowTime() {
            return nowTime;
        }
        public List<GroupMember> getRows() {
            return rows;
        }
        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
        }
        public void setRows(List<GroupMember> rows) {
            this.rows = rows;
        }
    }
}
