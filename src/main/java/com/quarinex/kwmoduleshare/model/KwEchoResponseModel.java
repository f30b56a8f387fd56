package com.quarinex.kwmoduleshare.model;

/**
 * Reply of the echo service: the coded string it sends back in data.
 */
public class KwEchoResponseModel {

    private String code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
