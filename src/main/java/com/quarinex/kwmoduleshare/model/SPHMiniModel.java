package com.quarinex.kwmoduleshare.model;

/**
 * Reply of the mini program service: the mini program's id and the page path to open.
 */
public class SPHMiniModel {

    private String code;
    private String message;
    private String appId;
    private String path;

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

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
