/*
 * Models the reply that pairs a business key with contact details: content holds result, which
 * holds businessKey and a ChatSessionContactInfo with id, name and avatar. Callers walk
 * getContent().getResult().getContactInfo(), and each link stays null until a setter fills it.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

/**
 * 获取用户会话标示
 */

public class ChatSessionTokenResponse extends ChatBaseResponse {

    public ChatSessionTokenContent content;

    public ChatSessionTokenContent getContent() {
        return content;
    }

    public void setContent(ChatSessionTokenContent content) {
        this.content = content;
    }

    public static class ChatSessionTokenContent {
        public ChatSessionTokenResult result;

        public ChatSessionTokenResult getResult() {
            return result;
        }

        public void setResult(ChatSessionTokenResult result) {
            this.result = result;
        }
    }

    /**
     * businessKey and contactInfo are set independently, so one may be present while the other is
     * null.
     */
    public static class ChatSessionTokenResult {
        public String businessKey;
        /**
         * A nested object rather than flat fields, so contact data is read one level deeper than
         * businessKey.
         */
        public ChatSessionContactInfo contactInfo;

        public String getBusinessKey() {
            return businessKey;
        }

        public ChatSessionContactInfo getContactInfo() {
            return contactInfo;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public void setContactInfo(ChatSessionContactInfo contactInfo) {
            this.contactInfo = contactInfo;
        }
    }

    /**
     * A plain holder of three strings with no equals or hashCode override, so two instances with
     * the same values compare by identity.
     */
    public static class ChatSessionContactInfo {
        public String contactId;
        public String contactName;
        public String contactAvatar;

        public String getContactAvatar() {
            return contactAvatar;
        }

        public String getContactId() {
            return contactId;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactAvatar(String contactAvatar) {
            this.contactAvatar = contactAvatar;
        }

        public void setContactId(String contactId) {
            this.contactId = contactId;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }
    }
}
