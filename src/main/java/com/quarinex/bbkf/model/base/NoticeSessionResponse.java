/*
 * Chat response carrying a list of ChatMessage objects inside its content wrapper.
 */
package com.quarinex.bbkf.model.base;

import java.util.ArrayList;

import message.ChatMessage;

public class NoticeSessionResponse extends ChatBaseResponse {

    public NoticeSessionContent content;

    public NoticeSessionContent getContent() {
        return content;
    }

    public void setContent(NoticeSessionContent content) {
        this.content = content;
    }

    public class NoticeSessionContent {

        public ArrayList<ChatMessage> result;

        public ArrayList<ChatMessage> getResult() {
            // Lazily creates an empty list so callers can iterate without a null check; the new
            // list is stored, so later additions through it persist.
            if (result == null) {
                result = new ArrayList<>();
            }
            return result;
        }

        public void setResult(ArrayList<ChatMessage> result) {
            this.result = result;
        }
    }
}
