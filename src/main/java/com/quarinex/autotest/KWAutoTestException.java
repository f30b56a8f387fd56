/*
 * Exception that carries a log type, an error code and a message, each passed through
 * StringUtils.encode when it is built. toString appends the encoded code and message after the
 * standard exception text.
 */
package com.quarinex.autotest;

import text.StringUtils;

public class KWAutoTestException extends Exception {
    public String logType;
    public String errCode;
    public String errMsg;
    public static final String LOG_TYPE_SERVER = "serverexception";
    public static final String LOG_TYPE_LOGIC = "logicexception";
    public static final String LOG_TYPE_JAVA = "nativecrashexception";
    public static final String LOG_TYPE_WEBVIEW = "webcrashexception";


    public KWAutoTestException(String logType, String errCode, String errMsg) {
        this.logType = StringUtils.encode(logType);
        this.errCode = StringUtils.encode(errCode);
        this.errMsg = StringUtils.encode(errMsg);
    }

    public String getLogType() {
        return logType;
    }

    @Override
    public String toString() {
        // No message is passed to super, so super.toString() gives only the class name, followed
        // by "##errCode:" and "##errMsg:" with their values.
        return super.toString() + ":" + "##errCode:" + errCode + "##errMsg:" + errMsg;
    }

}
