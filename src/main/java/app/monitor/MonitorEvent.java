/*
 * Holds the fields of one monitoring event, with platform preset to "02" and every other field set
 * through setters. Equality and hash code depend on msg alone, so events with the same message
 * count as one in hashed collections.
 */
package app.monitor;

public class MonitorEvent {

    public String platform = "02";
    public String httpid;
    public String userid;
    public String guid;
    public String biztype;
    public String nettype;
    public String appversion;
    public String curpageurl;
    public String redns;
    public String retcp;
    public String msg;
    public String os;
    /**
     * A primitive, so it reads 0 until set.
     */
    public long fronttime;
    public String error;

    @Override
    public boolean equals(Object obj) {
        // Any Throwable is caught and reported as not equal. This covers obj being null or not a
        // MonitorEvent, and this event's msg being null. So two events with null msg are never
        // equal, though both hash to 0.
        try {
            MonitorEvent comEntity = (MonitorEvent) obj;
            return (msg.equals(comEntity.getMsg()));
        } catch (Throwable tr) {
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing msg alone; a null msg hashes to 0.
        return msg == null ? 0 : msg.hashCode();
    }

    public String getAppversion() {
        return appversion;
    }

    public String getBiztype() {
        return biztype;
    }

    public String getCurpageurl() {
        return curpageurl;
    }

    public String getError() {
        return error;
    }

    public long getFronttime() {
        return fronttime;
    }

    public String getGuid() {
        return guid;
    }

    public String getHttpid() {
        return httpid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNettype() {
        return nettype;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRedns() {
        return redns;
    }

    public String getRetcp() {
        return retcp;
    }

    public String getUserid() {
        return userid;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public void setCurpageurl(String curpageurl) {
        this.curpageurl = curpageurl;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFronttime(long fronttime) {
        this.fronttime = fronttime;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHttpid(String httpid) {
        this.httpid = httpid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRedns(String redns) {
        this.redns = redns;
    }

    public void setRetcp(String retcp) {
        this.retcp = retcp;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
