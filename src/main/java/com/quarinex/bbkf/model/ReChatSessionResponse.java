/*
 * Wraps the reply carrying a boolean flag and a chat id under content and then result.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

public class ReChatSessionResponse extends ChatBaseResponse {

    public ReChatSessionContent content;

    public ReChatSessionContent getContent() {
        return content;
    }

    public void setContent(ReChatSessionContent content) {
        this.content = content;
    }

    public static class ReChatSessionContent {
        public ReChatSessionResult result;

        public ReChatSessionResult getResult() {
            return result;
        }

        public void setResult(ReChatSessionResult result) {
            this.result = result;
        }
    }

    public static class ReChatSessionResult {
        /**
         * A primitive boolean read through isFlag, so an unset flag reads false; chatId is a
         * separate string and may be null whatever the flag holds.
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
