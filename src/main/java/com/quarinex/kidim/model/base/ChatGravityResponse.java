package com.quarinex.kidim.model.base;

/**
 * A gravity-API answer carrying its payload under data.
 */
public class ChatGravityResponse<T> extends ChatGravityBaseResponse {

    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
