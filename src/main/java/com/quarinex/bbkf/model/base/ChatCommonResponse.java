/*
 * Models a chat response whose content object carries one String result, read through
 * getContent().getResult(); everything else comes from ChatBaseResponse.
 */
package com.quarinex.bbkf.model.base;

public class ChatCommonResponse extends ChatBaseResponse {

    public ChatCommonContent content;

    public ChatCommonContent getContent() {
        return content;
    }

    public void setContent(ChatCommonContent content) {
        this.content = content;
    }

    public static class ChatCommonContent {

        public String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
