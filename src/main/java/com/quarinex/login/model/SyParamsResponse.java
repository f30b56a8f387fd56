package com.quarinex.login.model;

/**
 * System parameters read after login: isMaterialShare ("1" when material sharing is on) and the
 * online mall.
 */
public class SyParamsResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String isMaterialShare;
        private String onlineMall;

        public String getIsMaterialShare() {
            return isMaterialShare;
        }

        public String getOnlineMall() {
            return onlineMall;
        }
    }
}
