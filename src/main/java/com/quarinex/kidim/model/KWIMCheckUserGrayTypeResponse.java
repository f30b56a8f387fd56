/*
 * Response model for a user check. content wraps an envelope whose result holds a success flag and
 * a message string.
 */
package com.quarinex.kidim.model;

import com.quarinex.kidim.model.base.ChatBaseResponse;

public class KWIMCheckUserGrayTypeResponse extends ChatBaseResponse {

    public GrayTypeEnvelope content;

    public GrayTypeEnvelope getContent() {
        return content;
    }

    public void setContent(GrayTypeEnvelope content) {
        this.content = content;
    }

    public static class GrayTypeEnvelope {
        public GrayTypeData result;

        public GrayTypeData getResult() {
            return result;
        }

        public void setResult(GrayTypeData result) {
            this.result = result;
        }
    }

    public static class GrayTypeData {
        /**
         * success is a primitive boolean, so an unset value reads false and cannot be told apart
         * from an explicit false.
         */
        public boolean success;
        /**
         * msg is carried alongside success without being interpreted here.
         */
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
