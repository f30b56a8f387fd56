/*
 * Models a notice message as three nested levels: a business type with a body, the body's sender,
 * notice type, scene and target, and an inner content record with the source system, a business
 * key and a message id. Callers fill each level through the setters or public fields, then call
 * toJson to turn the whole tree into one JSON string.
 */
package notice2;

import com.alibaba.fastjson.JSON;
import common.JsonConvertible;

public class NoticeMessage implements JsonConvertible {
    /**
     * Static nested class, so a body can be built and attached to any message without an enclosing
     * instance.
     */
    public static class NoticeBody {
        public NoticeContent content;
        /**
         * 来源发布者userId
         */
        public String fromUserId;

        /**
         * 消息类型
         */
        public String noticeType;

        /**
         * 场景
         */
        public String sceneType;
        /**
         * 目标对象
         */
        public String targetId;

        /**
         * Groups the fields that point back to the originating business record, one level below
         * the body's routing fields.
         */
        public static class NoticeContent {
            /**
             * 业务系统标识
             */
            public String appCode;

            /**
             * 业务系统中的某个编号
             */
            public String businessKey;

            /**
             * 消息内容唯一标识
             */
            public String msgId;


            public String getAppCode() {
                return appCode;
            }

            public String getBusinessKey() {
                return businessKey;
            }

            public String getMsgId() {
                return msgId;
            }

            public void setAppCode(String appCode) {
                this.appCode = appCode;
            }

            public void setBusinessKey(String businessKey) {
                this.businessKey = businessKey;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }
        }

        public NoticeContent getContent() {
            return content;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getNoticeType() {
            return noticeType;
        }

        public String getSceneType() {
            return sceneType;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setContent(NoticeContent content) {
            this.content = content;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public void setNoticeType(String noticeType) {
            this.noticeType = noticeType;
        }

        public void setSceneType(String sceneType) {
            this.sceneType = sceneType;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

    }

    /**
     * 业务类型
     */
    public String busType;

    /**
     * Also named content, so in the JSON the inner record sits at content.content.
     */
    public NoticeBody content;

    @Override
    public String toJson() {
        // fastjson serializes this object together with its nested body and content, so all three
        // levels end up in one string; under default settings null fields are omitted.
        return JSON.toJSONString(this);
    }

    public String getBusType() {
        return busType;
    }

    public NoticeBody getContent() {
        return content;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setContent(NoticeBody content) {
        this.content = content;
    }

}
