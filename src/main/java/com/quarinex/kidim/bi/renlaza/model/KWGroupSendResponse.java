/*
 * Models the response to a group send request. The ChatBaseResponse base is extended with
 * content.result, which holds a GroupSendInfo. GroupSendInfo carries the send's ids, recipients,
 * message, scene, app code, display name and a time value. Every type is a plain bean with public
 * fields and matching getters and setters.
 */
package com.quarinex.kidim.bi.renlaza.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWGroupSendResponse extends ChatBaseResponse {

    public GroupSendContent content;

    public GroupSendContent getContent() {
        return content;
    }

    public void setContent(GroupSendContent content) {
        this.content = content;
    }

    /**
     * Wraps the payload one level down, under the name "result".
     */
    public static class GroupSendContent {
        public GroupSendInfo result;

        public GroupSendInfo getResult() {
            return result;
        }

        public void setResult(GroupSendInfo result) {
            this.result = result;
        }

    }

    /**
     * Describes one group send as returned. Its fields mirror those KWMassChatMsg holds for the
     * same send.
     */
    public static class GroupSendInfo {
        /**
         * Numeric record id, kept separate from the string groupSendId.
         */
        public int id;
        public String groupSendId;
        /**
         * Recipient ids and names are each one string, not a list; nothing here splits them.
         */
        public String toUserIds;
        public String toUserNames;
        /**
         * Number of recipients, stored on its own rather than worked out from toUserIds.
         */
        public int contactNum;
        public String msgContent;
        public String sceneType;
        public int msgType;
        public String appCode;
        public String groupSendName;
        /**
         * Held as a long; its unit is not set by this class.
         */
        public long nowTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGroupSendId() {
            return groupSendId;
        }

        public void setGroupSendId(String groupSendId) {
            this.groupSendId = groupSendId;
        }

        public String getToUserIds() {
            return toUserIds;
        }

        public void setToUserIds(String toUserIds) {
            this.toUserIds = toUserIds;
        }

        public String getToUserNames() {
            return toUserNames;
        }

        public void setToUserNames(String toUserNames) {
            this.toUserNames = toUserNames;
        }

        public int getContactNum() {
            return contactNum;
        }

        public void setContactNum(int contactNum) {
            this.contactNum = contactNum;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getSceneType() {
            return sceneType;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getGroupSendName() {
            return groupSendName;
        }

        public void setGroupSendName(String groupSendName) {
            this.groupSendName = groupSendName;
        }

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }
    }
}
