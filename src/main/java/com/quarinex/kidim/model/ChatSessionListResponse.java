/*
 * Response model for the chat session list. content wraps an envelope whose result holds a time
 * string, a count and the session rows. Only getRows adds behaviour, creating an empty list on
 * first access when rows is null.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.ArrayList;

public class ChatSessionListResponse extends ChatBaseResponse {

    public ChatSessionListEnvelope content;

    public ChatSessionListEnvelope getContent() {
        return content;
    }

    public void setContent(ChatSessionListEnvelope content) {
        this.content = content;
    }

    public static class ChatSessionListEnvelope {
        public ChatSessionListData result;

        public ChatSessionListData getResult() {
            return result;
        }

        public void setResult(ChatSessionListData result) {
            this.result = result;
        }
    }

    public static class ChatSessionListData {
        public String msgTime;
        /**
         * count is set independently of rows, so it need not match rows.size().
         */
        public int count;
        public ArrayList<ChatSessionMsg> rows;

        public int getCount() {
            return count;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public ArrayList<ChatSessionMsg> getRows() {
            // Lazily creates and stores an empty list, so callers can iterate or add without a
            // null check, and later calls return that same list.
            if (rows == null) {
                rows = new ArrayList<ChatSessionMsg>();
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
