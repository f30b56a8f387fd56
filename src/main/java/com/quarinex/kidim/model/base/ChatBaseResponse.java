package com.quarinex.kidim.model.base;

import android.text.TextUtils;

import com.quarinex.component.mvp.ResponseStatus;

import java.io.Serializable;

/**
 * Envelope of the chat APIs. Only code 0 is success; code 1024 asks for a new login. The text
 * comes in message, or in msg when message is empty.
 */
public class ChatBaseResponse implements Serializable, ResponseStatus {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_RELOGIN = 1024;

    public int code = -1;
    public String message;
    public String msg;

    @Override
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return TextUtils.isEmpty(message) ? msg : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return getMessage();
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public boolean success() {
        return code == CODE_SUCCESS;
    }

    /** Same as {@link #success()}. */
    public boolean getSuccess() {
        return success();
    }

    @Override
    public boolean reLogin() {
        return code == CODE_RELOGIN;
    }
}
