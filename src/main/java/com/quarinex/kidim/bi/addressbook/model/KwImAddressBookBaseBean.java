package com.quarinex.kidim.bi.addressbook.model;

/**
 * Envelope of the address-book and follow APIs: code 0 is success, data holds the answer.
 */
public class KwImAddressBookBaseBean<T> {

    public int code = -1;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    public boolean success() {
        return code == 0;
    }
}
