package com.quarinex.component.function.ai.response;

import java.util.List;
import java.util.Map;

/**
 * The answer to an AI question sent from the IM: code 0 on success, and in content.result one map
 * per reply message (message, contentType ...), each shown as an incoming text message.
 */
public class KWAISendResponseWithIM {

    public int code;
    public String msg;
    public IMContent content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public IMContent getContent() {
        return content;
    }

    public void setContent(IMContent content) {
        this.content = content;
    }

    public static class IMContent {

        public List<Map<Object, Object>> result;

        public List<Map<Object, Object>> getResult() {
            return result;
        }

        public void setResult(List<Map<Object, Object>> result) {
            this.result = result;
        }
    }
}
