/*
 * Builds one monitoring log record. The constructor fills app code, version, device token, target,
 * build mode, user id, OS release, network type and creation time from the instrument config, the
 * chat manager and device helpers. msg, tcp, level, total and error are left for setters. Equality
 * and hash code use only level, so records with the same level count as one in hashed sets,
 * whatever their other fields hold.
 */
package app.monitor;

import app.util.NetworkUtil;

import app.chat.notify.InstrumentBase;

import logging.Logger;

import app.device.DeviceInfo;

import app.chat5.ChatManager;

import im.socket.log.SocketLogger;

public class MonitorLog {

    /**
     * Fixed defaults that the constructor leaves unchanged.
     */
    public String platform = "02";
    public String httpid = "immonitor";

    public String target;
    public String networkandserver;
    public String userid;
    public String appversion;
    public String os;
    public String nettype;
    public String biztype;
    public String guid;
    public String msg;
    public String tcp;
    public int level;
    public int total;
    public String error;
    /**
     * Boxed, so it stays null when construction fails before it is set.
     */
    public Long fronttime;

    public MonitorLog() {
        // The steps run in order, and any Throwable skips the rest. Fields already set keep their
        // values, later ones stay at their defaults, and fronttime, set last, stays null.
        try {
            this.biztype = InstrumentBase.instance.getInstrument()
                    .config().getKidAppInfo().getAppCode();
            this.appversion = InstrumentBase.instance.getInstrument()
                    .config().getKidAppInfo().getAppVersion();
            this.guid = InstrumentBase.instance.getInstrument()
                    .config().getKidAppInfo().getDeviceToken();
            this.target = DeviceInfo.getTarget(ChatManager.getInstance().getContext());
            // The debug flag of the chat params gives "debug" when true and "release" when false.
            this.networkandserver = ChatManager.getInstance()
                    .getChatParams().isDebug() ? "debug" : "release";
            this.userid = ChatManager.getInstance().getUserId();
            this.os = NetworkUtil.getRelease();
            this.nettype = DeviceInfo.getNetType(ChatManager.getInstance().getContext());
            this.fronttime = System.currentTimeMillis();
        } catch (Throwable tr) {
            // The failure is only logged, so the object is still created, possibly only partly
            // filled.
            Logger.d(SocketLogger.logPrefix, tr);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only another MonitorLog with the same level is equal; every other field is ignored.
        if (obj != null && obj instanceof MonitorLog) {
            MonitorLog comLog = (MonitorLog) obj;
            if (comLog != null && comLog.getLevel() == level) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since level alone decides; for example, every level 0 record hashes
        // to 0.
        return level;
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
