package com.quarinex.common.model;

import com.quarinex.basic.network.bean.ExBaseEntity;

/**
 * Envelope of the POS B-side APIs: code, message, an error code telling how far a step got,
 * and the payload under "data". Successful when code is "0"; code "1024" means the login has
 * expired.
 */
public class BApiDataEntity4<T> extends ExBaseEntity {

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_EXPIRE_LOGIN = "1024";

    private String code;
    private String message;
    private String errCode;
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

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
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
