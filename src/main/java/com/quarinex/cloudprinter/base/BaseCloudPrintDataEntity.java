package com.quarinex.cloudprinter.base;

/**
 * The print cloud's answer: {code, message, data}; code "0" is success.
 */
public class BaseCloudPrintDataEntity<T> {
    public static final String CODE_SUCCESS = "0";

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        return CODE_SUCCESS.equals(code);
    }
}
