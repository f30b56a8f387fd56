package com.quarinex.common.model;

import com.quarinex.basic.network.bean.ExBaseEntity;

/**
 * Envelope of the B-side APIs: code, message and the payload under "data".
 * Successful when code is "0"; code "1024" means the login has expired.
 */
public class BApiDataEntity2<T> extends ExBaseEntity {

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_EXPIRE_LOGIN = "1024";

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

    public boolean isExpireLogin() {
        return CODE_EXPIRE_LOGIN.equals(code);
    }
}
