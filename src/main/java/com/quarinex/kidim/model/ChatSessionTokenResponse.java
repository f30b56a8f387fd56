/*
 * Response model for a chat session token request. content wraps an envelope whose result holds a
 * business key and a ContactInfo with the contact's id, name and avatar. Each class is a plain
 * holder of public fields with matching getters and setters. Nothing is validated or defaulted, so
 * any level can be null.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class ChatSessionTokenResponse extends ChatBaseResponse {

    public ChatSessionTokenEnvelope content;

    public ChatSessionTokenEnvelope getContent() {
        return content;
    }

    public void setContent(ChatSessionTokenEnvelope content) {
        this.content = content;
    }

    public static class ChatSessionTokenEnvelope {
        public ChatSessionTokenData result;

        public ChatSessionTokenData getResult() {
            return result;
        }

        public void setResult(ChatSessionTokenData result) {
            this.result = result;
        }
    }

    public static class ChatSessionTokenData {
        public String businessKey;
        /**
         * contactInfo is a nested object rather than flat fields, so reading the contact id needs
         * a null check on both result and contactInfo.
         */
        public ContactInfo contactInfo;

        public String getBusinessKey() {
            return businessKey;
        }

        public ContactInfo getContactInfo() {
            return contactInfo;
        }

        public void setBusinessKey(String businessKey) {
            this.businessKey = businessKey;
        }

        public void setContactInfo(ContactInfo contactInfo) {
            this.contactInfo = contactInfo;
        }
    }

    /**
     * ContactInfo is a static nested class, so it can be created without an enclosing response
     * instance.
     */
    public static class ContactInfo {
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
