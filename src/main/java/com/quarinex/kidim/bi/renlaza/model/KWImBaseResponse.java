/*
 * Generic form of the response shape used in this package: content.result holds a payload of type
 * T on top of ChatBaseResponse.
 */
package com.quarinex.kidim.bi.renlaza.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWImBaseResponse<T> extends ChatBaseResponse {

    public ResultContent<T> content;

    public ResultContent<T> getContent() {
        return content;
    }

    public void setContent(ResultContent<T> content) {
        this.content = content;
    }

    public static class ResultContent<T> {
        public T result;

        public T getResult() {
            return result;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }

}
