/*
 * Serializable response base that answers the ResponseStatus queries from a numeric code and two
 * message strings. Both success and re-login are decided by comparing code with fixed values.
 */
package com.quarinex.bbkf.model.base;

import android.text.TextUtils;

import com.quarinex.component.mvp.ResponseStatus;

import java.io.Serializable;

public class ChatGravityBaseResponse implements Serializable, ResponseStatus {

    //code值为1表示成功
    public static final int CODE_SUCCESS = 1;

    public String errmsg;

    public String message;

    /**
     * Starts at -1, so a response whose code was never set reports success() as false.
     */
    public int code = -1;

    public ChatGravityBaseResponse() {
    }

    @Override
    public boolean success() {
        return code == CODE_SUCCESS;
    }

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        // Prefers message; when it is null or empty, errmsg is returned instead, which may itself
        // be null.
        return (TextUtils.isEmpty(message)) ? errmsg : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public boolean reLogin() {
        return code == 1024;
    }
}
