/*
 * Wraps a ResultBean carrying a success flag and a remark text.
 */
package com.quarinex.pos.model;

import java.io.Serializable;

public class HandDiscountCheckResponse implements Serializable {

    /** Whether the hand discount is allowed, and why not. */
    public static class ResultBean implements Serializable {

        /**
         * Defaults to false, so a ResultBean never given a value reads as not successful, with
         * remark null.
         */
        private boolean success;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        private String remark;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Null until set, so check it before calling isSuccess through it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
