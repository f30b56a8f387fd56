package common;

/**
 * What the IM socket sends to sign in: app, device, user, app name, site user and token, and the
 * extra info the app adds.
 */
public class ImAuthInfo {

    public String appCode;
    public String deviceId;
    public String userId;
    public String appName;
    public String siteUserId;
    public String token;
    public String extraInfo;

    public ImAuthInfo(String appCode, String deviceId, String userId, String appName, String siteUserId, String token, String extraInfo) {
        this.appCode = appCode;
        this.deviceId = deviceId;
        this.userId = userId;
        this.appName = appName;
        this.siteUserId = siteUserId;
        this.token = token;
        this.extraInfo = extraInfo;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppName() {
        return appName;
    }

    public String getSiteUserId() {
        return siteUserId;
    }

    public String getToken() {
        return token;
    }

    public String getExtraInfo() {
        return extraInfo;
    }
}
