/*
 * Response model for a chat message query, nested in three levels. The response holds an envelope
 * in content, the envelope holds a result, and the result carries the contact, scene type, unread
 * and total counts and the message rows. The public fields and their getters and setters reach the
 * same values. Nothing here fills defaults, so any missing level reads as null.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.msg.model.ChatMsg;

import java.util.List;

public class ChatComOutMsgResponse extends ChatBaseResponse {

    public ChatComOutMsgEnvelope content;

    public ChatComOutMsgEnvelope getContent() {
        return content;
    }

    public void setContent(ChatComOutMsgEnvelope content) {
        this.content = content;
    }

    public static class ChatComOutMsgEnvelope {
        public ChatComOutMsgData result;

        public ChatComOutMsgData getResult() {
            return result;
        }

        public void setResult(ChatComOutMsgData result) {
            this.result = result;
        }
    }

    public static class ChatComOutMsgData {
        public String contactId;
        public String sceneType;
        /**
         * unRead and count are primitive ints, so they read as 0 when never set rather than null.
         */
        public int unRead;
        public int count;
        /**
         * rows has no null guard, unlike ChatSessionListData.getRows, so callers must check it
         * before iterating.
         */
        public List<ChatMsg> rows;
        /**
         * isAt is kept as a String rather than a boolean, and its value is not interpreted here.
         */
        public String isAt;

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
