/*
 * Serializable response status that stores a numeric code and two message strings and answers the
 * ResponseStatus queries from them.
 */
package com.quarinex.kidim.model.base;

import android.text.TextUtils;

import com.quarinex.component.mvp.ResponseStatus;

import java.io.Serializable;

public class ChatGravityBaseResponse implements Serializable, ResponseStatus {
    public static final int CODE_SUCCESS = 1;
    /**
     * Starts at -1 so a response whose code was never set reports success() as false.
     */
    public int code = -1;
    public String message;
    public String errmsg;


    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }


    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean success() {
        return code == CODE_SUCCESS;
    }

    @Override
    public boolean reLogin() {
        // True only when code equals 1024; any other value, including CODE_SUCCESS, is not a
        // re-login case.
        return code == 1024;
    }

    @Override
    public String getMessage() {
        // Prefers message and falls back to errmsg when message is null or empty; if both are
        // empty, errmsg is returned as it is.
        return TextUtils.isEmpty(message) ? errmsg : message;
    }
}
