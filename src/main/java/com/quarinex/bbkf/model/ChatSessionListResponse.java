/*
 * Wraps a session list reply as content, then result, then a count, a message time string and an
 * ArrayList of ChatSessionMsg rows.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;
import com.quarinex.bbkf.msg.model.ChatSessionMsg;

import java.util.ArrayList;

/**
 * 获取会话列表
 */

public class ChatSessionListResponse extends ChatBaseResponse {

    public ChatSessionListContent content;

    public ChatSessionListContent getContent() {
        return content;
    }

    public void setContent(ChatSessionListContent content) {
        this.content = content;
    }

    public static class ChatSessionListContent {
        public ChatSessionListResult result;

        public ChatSessionListResult getResult() {
            return result;
        }

        public void setResult(ChatSessionListResult result) {
            this.result = result;
        }
    }

    public static class ChatSessionListResult {
        /**
         * count is stored as received and is not derived from rows, so it can differ from
         * rows.size().
         */
        public int count;                              // 结果条数
        public String msgTime;                         // 消息时间
        public ArrayList<ChatSessionMsg> rows;         // 消息列表

        public int getCount() {
            return count;
        }

        public String getMsgTime() {
            return msgTime;
        }

        /**
         * Creates and stores an empty list on the first call that finds rows null, so callers can
         * iterate without a null check; after setRows(null) the next call installs a fresh empty
         * list again.
         */
        public ArrayList<ChatSessionMsg> getRows() {
            if (rows == null) {
                rows = new ArrayList<>();
            }
            return rows;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setMsgTime(String msgTime) {
            this.msgTime = msgTime;
        }

        public void setRows(ArrayList<ChatSessionMsg> rows) {
            this.rows = rows;
        }
    }
}
