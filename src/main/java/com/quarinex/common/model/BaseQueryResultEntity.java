package com.quarinex.common.model;

import com.quarinex.basic.network.bean.ExBaseEntity;

/**
 * Envelope of the platform bill report: code and message only. Successful when code is "0";
 * code "1024" means the login has expired.
 */
public class BaseQueryResultEntity extends ExBaseEntity {

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_EXPIRE_LOGIN = "1024";

    private String code;
    private String message;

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

    public boolean isSuccessful() {
        return CODE_SUCCESS.equals(code);
    }

    public boolean isExpireLogin() {
        return CODE_EXPIRE_LOGIN.equals(code);
    }
}
