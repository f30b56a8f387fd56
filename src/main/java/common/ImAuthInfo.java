/*
 * Holds the IM socket's sign-in values, set once in the constructor, and turns them into the
 * handshake JSON through toHandshakeData. Some getters return the same fields under other names:
 * getCustomerId returns userId and getDeviceToken returns deviceId. As a result, the handshake
 * carries userId under two keys. getAppVersion reads the installed package's version name through
 * the shell's application context.
 */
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

    /**
     * The IM user the socket signs in as (the chat's user id).
     */
    public String getCustomerId() {
        return userId;
    }

    public String getDeviceToken() {
        return deviceId;
    }

    public String getAppVersion() {
        try {
            android.content.Context c = com.quarinex.shell.AppContext.getInstance();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            // Any failure, including a missing context or package, yields an empty string instead
            // of an exception.
            return "";
        }
    }

    /**
     * The sign-in frame: {"userId","siteUserId","customerId","userName","appCode","deviceId",
     * "token","extraInfo"}.
     */
    public String toHandshakeData() {
        // Field values go in unchanged; with fastjson's default writer, a null field is left out
        // of the text rather than written as null.
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject();
        o.put("userId", userId);
        o.put("siteUserId", siteUserId);
        o.put("customerId", userId);
        // The app name is sent under the key userName.
        o.put("userName", appName);
        o.put("appCode", appCode);
        o.put("deviceId", deviceId);
        o.put("token", token);
        o.put("extraInfo", extraInfo);
        return o.toJSONString();
    }
}
