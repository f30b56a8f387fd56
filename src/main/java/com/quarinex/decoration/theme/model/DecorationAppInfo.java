package com.quarinex.decoration.theme.model;

/**
 * The shop's app info as saved under "appInfo": result.appHost is the host whose first label
 * replaces ${host} in configured addresses.
 */
public class DecorationAppInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String appHost;

        public String getAppHost() {
            return appHost;
        }

        public void setAppHost(String appHost) {
            this.appHost = appHost;
        }
    }
}
