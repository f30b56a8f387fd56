/*
 * Monitoring record whose no-arg constructor fills app code, version, device token, target, build
 * mode, user id, OS release, network type and creation time from the running chat SDK and
 * instrumentation host. Callers then set level, total, msg, error and tcp through setters before
 * the record is used. If a lookup fails, fields filled before the failure keep their values and
 * the rest stay null. Equality depends on level alone.
 */
package app.monitor2;

import app.chat.ChatSdk;

import app.device.ReleaseInfo;

import app.im.client.InstrumentHost;

import logging.Logger;

import logtag.KwLog;

import device.DeviceInfo;

/*
 * 监控系统记录数据类型。
 */
public class MonitorRecord {

    /**
     * The only field equals compares; it defaults to 0 until setLevel is called.
     */
    public int level;

    public int total;

    public String platform = "02";

    public String appversion;

    public String httpid = "immonitor";

    public String biztype;

    public String guid;

    public String target;

    public String tcp;

    /*
     * networkandserver: debug 或 release
     */
    public String networkandserver;

    public String userid;

    public String os;

    public String nettype;

    /**
     * Boxed, so it stays null when the constructor fails before its last step; otherwise it holds
     * the epoch-millisecond time of construction.
     */
    public Long fronttime;

    public String msg;

    public String error;

    public MonitorRecord() {
        // All lookups share one try block, so a missing SDK instance or config stops filling at
        // the first failure instead of throwing from the constructor; the throwable is only
        // logged.
        try {
            biztype = InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getAppCode();
            appversion = InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getAppVersion();
            guid = InstrumentHost.sInstance.getInstrument().config().getKidAppInfo().getDeviceToken();
            target = DeviceInfo.getTarget(ChatSdk.getInstance().getContext());
            // Derived from the SDK's debug flag: true gives debug and false gives release.
            networkandserver = ChatSdk.getInstance().getChatParams().isDebug() ? "debug" : "release";
            userid = ChatSdk.getInstance().getUserId();
            os = ReleaseInfo.getRelease();
            nettype = DeviceInfo.getNetType(ChatSdk.getInstance().getContext());
            fronttime = System.currentTimeMillis();
        } catch (Throwable t) {
            Logger.d(KwLog.TAG, t);
        }
    }

    /**
     * Two records with the same level are equal, whatever their messages, users or times; a null
     * or non-MonitorRecord argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof MonitorRecord)) {
            return false;
        }
        MonitorRecord that = (MonitorRecord) obj;
        if (that == null || that.getLevel() != this.level) {
            return false;
        }
        return true;
    }

    public String getAppversion() {
        return appversion;
    }

    public String getBiztype() {
        return biztype;
    }

    public String getError() {
        return error;
    }

    public Long getFronttime() {
        return fronttime;
    }

    public String getGuid() {
        return guid;
    }

    public String getHttpid() {
        return httpid;
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public String getNettype() {
        return nettype;
    }

    public String getNetworkandserver() {
        return networkandserver;
    }

    public String getOs() {
        return os;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTarget() {
        return target;
    }

    public String getTcp() {
        return tcp;
    }

    public int getTotal() {
        return total;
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

    public void setError(String error) {
        this.error = error;
    }

    public void setFronttime(Long fronttime) {
        this.fronttime = fronttime;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHttpid(String httpid) {
        this.httpid = httpid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setNetworkandserver(String networkandserver) {
        this.networkandserver = networkandserver;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTcp(String tcp) {
        this.tcp = tcp;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
