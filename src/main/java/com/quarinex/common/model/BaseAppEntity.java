package com.quarinex.common.model;

/**
 * Envelope of the app APIs: code, message and the payload under "content".
 * Successful when code is "1001"; code "1024" means the login has expired.
 */
public class BaseAppEntity<T> extends BaseContentEntity<T> {

    public boolean isSuccess() {
        return isSuccessful();
    }

    public String getMsg() {
        return getMessage();
    }

    public void setMsg(String msg) {
        setMessage(msg);
    }
}
