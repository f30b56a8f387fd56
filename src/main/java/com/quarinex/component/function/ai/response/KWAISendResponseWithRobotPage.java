package com.quarinex.component.function.ai.response;

import java.util.Map;

/**
 * The answer to the AI assistant's "load more" request: code 0 on success, and in
 * content.result the robot message of the next page as a map (robotMsgType, contentType,
 * message ...), which the caller turns into a robot message body.
 */
public class KWAISendResponseWithRobotPage {

    public int code;
    public String msg;
    public RobotPageContent content;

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

    public RobotPageContent getContent() {
        return content;
    }

    public void setContent(RobotPageContent content) {
        this.content = content;
    }

    public static class RobotPageContent {

        public Map result;

        public Map getResult() {
            return result;
        }

        public void setResult(Map result) {
            this.result = result;
        }
    }
}
