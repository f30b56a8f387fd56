/*
 * Carries a bus type and a PushContent that mirrors NotifyMessage.PushPayload plus a sceneType,
 * reusing NotifyMessage.OriginalMessage for the original message; all fields are public and
 * mutable with matching accessors.
 */
package push;

import common.BridgeMessage;

import java.util.Map;

public class PushMessage implements BridgeMessage {
    public String busType;
    public PushContent content;

    /**
     * Overrides the BridgeMessage accessor, so code holding the interface reads this busType.
     */
    @Override
    public String getBusType() {
        return busType;
    }

    public PushContent getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(PushContent content) {
        this.content = content;
    }

    public static class PushContent {
        /**
         * Free-form string; nothing in this class restricts it to particular values.
         */
        public String sceneType;
        public String appShowPriority;
        public String noticeType;
        public String targetId;
        public NotifyMessage.OriginalMessage originalMsg;
        /**
         * The map is stored and returned as the same reference, never copied.
         */
        public Map<String, String> content;

        public String getAppShowPriority() {
            return appShowPriority;
        }

        public Map<String, String> getContent() {
            return content;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public NotifyMessage.OriginalMessage getOriginalMsg() {
            return originalMsg;
        }

        public String getSceneType() {
            return sceneType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setAppShowPriority(String appShowPriority) {
            this.appShowPriority = appShowPriority;
        }

        public void setContent(Map<String, String> content) {
            this.content = content;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public void setOriginalMsg(NotifyMessage.OriginalMessage originalMsg) {
            this.originalMsg = originalMsg;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        /**
         * Prints only noticeType, targetId and content under the label ContentObj, leaving out
         * sceneType, appShowPriority and originalMsg, e.g. ContentObj{noticeType='a',
         * targetId='b', content=null}.
         */
        @Override
        public String toString() {
            return "ContentObj{" +
                    "noticeType='" + noticeType + '\'' +
                    ", targetId='" + targetId + '\'' +
                    ", content=" + content +
                    '}';
        }
    }
}
