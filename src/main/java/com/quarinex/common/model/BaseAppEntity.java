package com.quarinex.common.model;

import com.quarinex.basic.network.bean.ExBaseEntity;

/**
 * Envelope of the app APIs: code, message and the payload under "content".
 * Successful when code is "1001"; code "1024" means the login has expired.
 */
public class BaseAppEntity<T> extends ExBaseEntity {

    public static final String CODE_SUCCESS = "1001";
    public static final String CODE_EXPIRE_LOGIN = "1024";

    private String code;
    private String message;
    private T content;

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

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public boolean isSuccessful() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public boolean isExpireLogin() {
        return CODE_EXPIRE_LOGIN.equals(code);
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }
}
