/*
 * A plain record of one tracking report: seven public string fields, each also reachable through a
 * getter and setter that read or write it directly, with no checks or conversion, so a field can
 * be set either way.
 */
package com.quarinex.statistics.bean;

/**
 * 一条埋点上报：logtype 10000 为页面浏览，20000 为点击
 */
public class ReportPointItem {

    /**
     * Held as text, so the codes in the class comment are the strings "10000" and "20000", not
     * ints.
     */
    public String logtype;

    /**
     * Any string is accepted; no time format is checked.
     */
    public String fronttime;

    public String platformid;

    public String appid;

    public String guid;

    public String platform;

    public String clickid;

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

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getClickid() {
        return clickid;
    }

    public void setClickid(String clickid) {
        this.clickid = clickid;
    }
}
