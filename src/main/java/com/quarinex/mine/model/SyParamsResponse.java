/*
 * Wraps a nested ResultBean under "result". Both parameters are kept as strings, so callers
 * compare them as text. Either one, or result itself, is null when the answer lacks it.
 */
package com.quarinex.mine.model;

/**
 * The password-related system parameters: pwdManagementStrategy "2" asks for a strong password,
 * pwdCheckVcode "1" for a verification code on change.
 */
public class SyParamsResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds the two raw parameter values with no parsing or defaults.
     */
    public static class ResultBean {
        private String pwdManagementStrategy;
        private String pwdCheckVcode;

        public String getPwdManagementStrategy() {
            return pwdManagementStrategy;
        }

        public void setPwdManagementStrategy(String pwdManagementStrategy) {
            this.pwdManagementStrategy = pwdManagementStrategy;
        }

        public String getPwdCheckVcode() {
            return pwdCheckVcode;
        }

        public void setPwdCheckVcode(String pwdCheckVcode) {
            this.pwdCheckVcode = pwdCheckVcode;
        }
    }
}
