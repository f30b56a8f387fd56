/*
 * Data model for a custom notice delivered as a BridgeMessage. It holds a business type string
 * plus a NoticeContent carrying display priority, a string map of content, notice type, target id,
 * scene type and the original business message. Fields are public and also exposed through plain
 * getters and setters, so both access paths read the same values.
 */
package app.push.model;

import common.BridgeMessage;

import java.util.Map;

public class CustomNoticeMessage implements BridgeMessage {

    public NoticeContent content;
    public String busType;

    public String getBusType() {
        return this.busType;
    }

    public NoticeContent getContent() {
        return this.content;
    }

    public void setBusType(final String busType) {
        this.busType = busType;
    }

    public void setContent(final NoticeContent content) {
        this.content = content;
    }


    public static class NoticeContent {
        public String appShowPriority;
        public Map<String, String> content;
        public String noticeType;
        public String targetId;
        /**
         * sceneType is the one field here that PushMessage.NoticeBody lacks.
         */
        public String sceneType;
        /**
         * Reuses PushMessage.BusinessContent, so this notice carries the same original message
         * shape as PushMessage.NoticeBody.
         */
        public PushMessage.BusinessContent originalMsg;

        public String getAppShowPriority() {
            return this.appShowPriority;
        }

        public Map<String, String> getContent() {
            return this.content;
        }

        public String getNoticeType() {
            return this.noticeType;
        }

        public PushMessage.BusinessContent getOriginalMsg() {
            return originalMsg;
        }

        public void setOriginalMsg(PushMessage.BusinessContent originalMsg) {
            this.originalMsg = originalMsg;
        }

        public String getSceneType() {
            return sceneType;
        }

        public String getTargetId() {
            return this.targetId;
        }

        public void setAppShowPriority(final String appShowPriority) {
            this.appShowPriority = appShowPriority;
        }

        public void setContent(Map<String, String> content) {
            this.content = content;
        }

        public void setNoticeType(final String noticeType) {
            this.noticeType = noticeType;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public void setTargetId(final String targetId) {
            this.targetId = targetId;
        }

        @Override
        public String toString() {
            // Prints only noticeType, targetId and content, under the label ContentObj. Priority,
            // scene type and original message are left out.
            return "ContentObj{" +
                    "noticeType='" + noticeType + '\'' +
                    ", targetId='" + targetId + '\'' +
                    ", content=" + content +
                    '}';
        }
    }
}
