/*
 * Generic response wrapper whose content holds a single result of type T, so one class serves
 * replies with different payload types.
 */
package com.quarinex.kidim.model.base;

public class KWIMChatTResponse<T> extends ChatBaseResponse {

    public KWIMChatContent<T> content;

    public KWIMChatContent<T> getContent() {
        return content;
    }

    public void setContent(KWIMChatContent<T> content) {
        this.content = content;
    }

    /**
     * Static, so it can be built without an outer instance; result stays null until set.
     */
    public static class KWIMChatContent<T> {
        public T result;

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }
}
