/*
 * Notice-session reply that wraps a list of NoticeMessage inside a content object; the list getter
 * never returns null.
 */
package com.quarinex.kidim.model.base;

import java.util.ArrayList;

import app.chat.notice.NoticeMessage;

public class NoticeSessionResponse extends ChatBaseResponse {

    public NoticeSessionContent content;

    public NoticeSessionContent getContent() {
        return content;
    }

    public void setContent(NoticeSessionContent content) {
        this.content = content;
    }

    /**
     * Declared as an inner, non-static class, so creating it requires an enclosing
     * NoticeSessionResponse instance.
     */
    public class NoticeSessionContent {
        public ArrayList<NoticeMessage> result;

        public ArrayList<NoticeMessage> getResult() {
            // Lazily replaces a null list with an empty one and keeps it, so later calls return
            // the same list and additions persist.
            if (result == null) {
                result = new ArrayList<>();
            }
            return result;
        }

        public void setResult(ArrayList<NoticeMessage> result) {
            this.result = result;
        }
    }
}
