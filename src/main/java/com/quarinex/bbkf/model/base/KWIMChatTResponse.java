/*
 * Generic form of the chat response: the content wrapper holds a result of type T, so callers
 * choose the result type through the type argument instead of a fixed String or int.
 */
package com.quarinex.bbkf.model.base;

public class KWIMChatTResponse<T> extends ChatBaseResponse {

    public KWIMChatTContent<T> content;

    public KWIMChatTContent<T> getContent() {
        return content;
    }

    public void setContent(KWIMChatTContent<T> content) {
        this.content = content;
    }

    public static class KWIMChatTContent<T> {

        public T result;

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
