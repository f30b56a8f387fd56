package com.quarinex.login.model;

/**
 * The password policy for the user who just logged in: pwdStrategyType "0" when the password has
 * not expired ("2" forces a change), pwdStrategyMsg the text to show, pwdManagementStrategy "2"
 * when a weak password must be changed.
 */
public class PasswordExpireInfo {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String pwdStrategyType;
        private String pwdStrategyMsg;
        private String pwdManagementStrategy;

        public String getPwdStrategyType() {
            return pwdStrategyType;
        }

        public String getPwdStrategyMsg() {
            return pwdStrategyMsg;
        }

        public String getPwdManagementStrategy() {
            return pwdManagementStrategy;
        }
    }
}
