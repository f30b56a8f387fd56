/*
 * Holds a response whose payload sits two levels deep: content wraps result, and result carries
 * one contact's message page as a list of ChatMsg rows with counters. Reaching the rows takes
 * getContent().getResult().getRows(), and each step is null until set, since no field here has a
 * default.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;
import com.quarinex.bbkf.msg.model.ChatMsg;

import java.util.List;

public class ChatComOutMsgResponse extends ChatBaseResponse {

    public ChatComOutMsgContent content;

    public ChatComOutMsgContent getContent() {
        return content;
    }

    public void setContent(ChatComOutMsgContent content) {
        this.content = content;
    }

    public static class ChatComOutMsgContent {
        public ChatComOutMsgData result;

        public ChatComOutMsgData getResult() {
            return result;
        }

        public void setResult(ChatComOutMsgData result) {
            this.result = result;
        }
    }

    /**
     * unRead and count are primitive ints, so when unset they read 0 and cannot be told apart from
     * a supplied 0; isAt and sceneType are kept as plain strings.
     */
    public static class ChatComOutMsgData {
        public String contactId;
        public String isAt;
        public int unRead;
        public int count;
        public String sceneType;
        /**
         * Unlike the session list response, the getter returns this field as is, so callers must
         * handle null.
         */
        public List<ChatMsg> rows;

        public String getContactId() {
            return contactId;
        }

        public int getCount() {
            return count;
        }

        public String getIsAt() {
            return isAt;
        }

        public List<ChatMsg> getRows() {
            return rows;
        }

        public String getSceneType() {
            return sceneType;
        }

        public int getUnRead() {
            return unRead;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsAt(String isAt) {
            this.isAt = isAt;
        }

        public void setRows(List<ChatMsg> rows) {
            this.rows = rows;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public void setUnRead(int unRead) {
            this.unRead = unRead;
        }
    }
}
