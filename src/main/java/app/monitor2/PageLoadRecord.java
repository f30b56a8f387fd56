/*
 * Plain holder for page-load monitoring data, filled entirely through setters or direct field
 * access. Unlike MonitorRecord, it gathers nothing at construction, so every field except platform
 * starts null and fronttime starts at 0. Equality depends on msg alone.
 */
package app.monitor2;

/*
 * PageLoad监控系统记录数据类型。
 */
public class PageLoadRecord {

    public String httpid;

    public String platform = "02";

    public String appversion;

    public String biztype;

    public String guid;

    public String userid;

    public String os;

    public String nettype;

    /**
     * Primitive, so an unset time reads as 0 rather than null.
     */
    public long fronttime;

    public String msg;

    public String error;

    public String redns;

    public String retcp;

    public String curpageurl;

    /**
     * Compares msg only. The cast and the call sit inside a try, so a non-PageLoadRecord argument
     * (ClassCastException), a null argument, or a null msg on this record (NullPointerException)
     * all give false instead of throwing. A null msg on the other record also gives false, from
     * String.equals.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            PageLoadRecord record = (PageLoadRecord) obj;
            return msg.equals(record.getMsg());
        } catch (Throwable t) {
            return false;
        }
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
