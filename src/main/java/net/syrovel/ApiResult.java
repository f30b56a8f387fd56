/*
 * Holds an integer code and a message string, the result type emitted by each ReportApi call; the
 * fields are public as well as having getters and setters.
 */
package net.syrovel;

/**
 * 接口返回数据格式
 */

public class ApiResult {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
