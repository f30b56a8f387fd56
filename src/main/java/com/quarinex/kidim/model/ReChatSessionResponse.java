/*
 * Response model for a chat session request. content wraps an envelope whose result holds a
 * boolean flag and a chat id.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class ReChatSessionResponse extends ChatBaseResponse {

    public ChatSessionEnvelope content;

    public ChatSessionEnvelope getContent() {
        return content;
    }

    public void setContent(ChatSessionEnvelope content) {
        this.content = content;
    }

    public static class ChatSessionEnvelope {
        public ChatSessionFlag result;

        public ChatSessionFlag getResult() {
            return result;
        }

        public void setResult(ChatSessionFlag result) {
            this.result = result;
        }
    }

    public static class ChatSessionFlag {
        /**
         * flag is a primitive boolean, so an unset value reads false. chatId is separate and may
         * be null whatever flag holds.
         */
        public boolean flag;
        public String chatId;

        public String getChatId() {
            return chatId;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setChatId(String chatId) {
            this.chatId = chatId;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

}
