/*
 * A report record of plain string fields with getters and setters and no checks or conversions, so
 * every field stays null until it is set. The fields are public as well as reachable through the
 * accessors, so a caller or serializer may use either route; both read and write the same value.
 */
package exposure;

/**
 * 一条曝光上报，data 为曝光内容（JSON）
 */
public class ExposeReportItem {

    /**
     * Every field is a String, fronttime included, so any time value must already be formatted
     * text when it is set.
     */
    public String logtype;

    public String fronttime;

    public String guid;

    public String platformid;

    public String appid;

    public String platform;

    public String biztype;

    public String pagelevelid;

    public String viewid;

    public String clickid;

    /**
     * A single string, so the JSON content must be serialized before it is set; nothing here
     * parses or checks it.
     */
    public String data;

    public String getLogtype() {
        return logtype;
    }

    public void setLogtype(String logtype) {
        this.logtype = logtype;
    }

    public String getFronttime() {
        return fronttime;
    }

    public void setFronttime(String fronttime) {
        this.fronttime = fronttime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPlatformid() {
        return platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getBiztype() {
        return biztype;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public String getPagelevelid() {
        return pagelevelid;
    }

    public void setPagelevelid(String pagelevelid) {
        this.pagelevelid = pagelevelid;
    }

    public String getViewid() {
        return viewid;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid;
    }

    public String getClickid() {
        return clickid;
    }

    public void setClickid(String clickid) {
        this.clickid = clickid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
