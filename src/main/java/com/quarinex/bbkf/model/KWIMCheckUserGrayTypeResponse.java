/*
 * Wraps a yes-or-no check: content holds result, which carries a success flag and a message
 * string. Callers reach the flag with getContent().getResult().isSuccess(), where either of the
 * first two steps may be null.
 */
package com.quarinex.bbkf.model;

import com.quarinex.bbkf.model.base.ChatBaseResponse;

public class KWIMCheckUserGrayTypeResponse extends ChatBaseResponse {
    public KWIMCheckUserGrayTypeContent content;

    public KWIMCheckUserGrayTypeContent getContent() {
        return content;
    }

    public void setContent(KWIMCheckUserGrayTypeContent content) {
        this.content = content;
    }

    public static class KWIMCheckUserGrayTypeContent {
        public KWIMCheckUserGrayTypeResult result;

        public KWIMCheckUserGrayTypeResult getResult() {
            return result;
        }

        public void setResult(KWIMCheckUserGrayTypeResult result) {
            this.result = result;
        }
    }

    public static class KWIMCheckUserGrayTypeResult {
        /**
         * A primitive boolean, so an unset value reads false and cannot be told apart from an
         * explicit false; msg has no such default and stays null.
         */
        public boolean success;
        public String msg;

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
