/*
 * Flat holder for app-wide string settings: an app code, domain names, URLs for configuration,
 * upgrade and activity pages, several keyboard-item URLs, a menu setting, an upload bucket and
 * upload media app values. Every field is a public String with a matching getter and setter and no
 * logic between them, so a read returns exactly what was last assigned, null included. Nothing
 * here checks a value's form; a domain, URL or time comes back as raw text.
 */
package app.config5;

public class AppConfig {

    public String appCode;

    /**
     * Domain-name fields hold host text as given; nothing here builds, joins or checks them, so
     * whether a scheme or path is included depends entirely on the stored value.
     */
    public String kRobotWebDomainName;
    public String msgBoxDomainName;
    public String kTalkDomainName;
    public String uploadDomainName;
    /**
     * updateConfigUrl and appUpgradeUrl are separate values; nothing here derives one from the
     * other.
     */
    public String updateConfigUrl;
    public String appUpgradeUrl;
    public String kTalkKeyboardItemCmsURL;
    public String kIMSDomainName;
    public String kKCSPDomainName;
    public String kUploadPicBucket;
    public String msgBoxRightNav;
    /**
     * Stored as a String even though it is named as a time; a caller needing a number has to parse
     * it and handle null or non-numeric text itself.
     */
    public String chatListMinTime;
    public String activityUrl;

    /**
     * These four keyboard-item URLs sit beside kTalkKeyboardItemCmsURL and kFSKeyboardItemCmsURL;
     * each is set on its own, so one being present says nothing about the others.
     */
    public String broadcastKeyboardItemCmsURL;
    public String ddKeyboardItemCmsURL;
    public String groupChatKeyboardItemCmsURL;
    public String consultChatKeyboardItemCmsURL;

    /**
     * Held as one String; any structure inside it is not parsed here.
     */
    public String kTalkMenuConfig;
    public String kFSKeyboardItemCmsURL;
    /**
     * The three upload media values are independent fields; none is filled from another, so each
     * can be null on its own.
     */
    public String kUploadMediaAppId;
    public String kUploadMediaAppName;
    public String kUploadMediaAppSource;

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppUpgradeUrl() {
        return appUpgradeUrl;
    }

    public String getBroadcastKeyboardItemCmsURL() {
        return broadcastKeyboardItemCmsURL;
    }

    public String getChatListMinTime() {
        return chatListMinTime;
    }

    public String getConsultChatKeyboardItemCmsURL() {
        return consultChatKeyboardItemCmsURL;
    }

    public String getDdKeyboardItemCmsURL() {
        return ddKeyboardItemCmsURL;
    }

    public String getGroupChatKeyboardItemCmsURL() {
        return groupChatKeyboardItemCmsURL;
    }

    public String getMsgBoxDomainName() {
        return msgBoxDomainName;
    }

    public String getMsgBoxRightNav() {
        return msgBoxRightNav;
    }

    public String getUpdateConfigUrl() {
        return updateConfigUrl;
    }

    public String getUploadDomainName() {
        return uploadDomainName;
    }

    /**
     * The k-prefixed accessors keep the field's lowercase k right after get and set, so their
     * names differ in case from the camel-cased pattern used by the getters above.
     */
    public String getkFSKeyboardItemCmsURL() {
        return kFSKeyboardItemCmsURL;
    }

    public String getkIMSDomainName() {
        return kIMSDomainName;
    }

    public String getkKCSPDomainName() {
        return kKCSPDomainName;
    }

    public String getkRobotWebDomainName() {
        return kRobotWebDomainName;
    }

    public String getkTalkDomainName() {
        return kTalkDomainName;
    }

    public String getkTalkKeyboardItemCmsURL() {
        return kTalkKeyboardItemCmsURL;
    }

    public String getkTalkMenuConfig() {
        return kTalkMenuConfig;
    }

    public String getkUploadMediaAppId() {
        return kUploadMediaAppId;
    }

    public String getkUploadMediaAppName() {
        return kUploadMediaAppName;
    }

    public String getkUploadMediaAppSource() {
        return kUploadMediaAppSource;
    }

    public String getkUploadPicBucket() {
        return kUploadPicBucket;
    }

    /**
     * Setters only assign; none trims, checks or copies, and passing null clears the value.
     */
    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppUpgradeUrl(String appUpgradeUrl) {
        this.appUpgradeUrl = appUpgradeUrl;
    }

    public void setBroadcastKeyboardItemCmsURL(String broadcastKeyboardItemCmsURL) {
        this.broadcastKeyboardItemCmsURL = broadcastKeyboardItemCmsURL;
    }

    public void setChatListMinTime(String chatListMinTime) {
        this.chatListMinTime = chatListMinTime;
    }

    public void setConsultChatKeyboardItemCmsURL(String consultChatKeyboardItemCmsURL) {
        this.consultChatKeyboardItemCmsURL = consultChatKeyboardItemCmsURL;
    }

    public void setDdKeyboardItemCmsURL(String ddKeyboardItemCmsURL) {
        this.ddKeyboardItemCmsURL = ddKeyboardItemCmsURL;
    }

    public void setGroupChatKeyboardItemCmsURL(String groupChatKeyboardItemCmsURL) {
        this.groupChatKeyboardItemCmsURL = groupChatKeyboardItemCmsURL;
    }

    public void setMsgBoxDomainName(String msgBoxDomainName) {
        this.msgBoxDomainName = msgBoxDomainName;
    }

    public void setMsgBoxRightNav(String msgBoxRightNav) {
        this.msgBoxRightNav = msgBoxRightNav;
    }

    public void setUpdateConfigUrl(String updateConfigUrl) {
        this.updateConfigUrl = updateConfigUrl;
    }

    public void setUploadDomainName(String uploadDomainName) {
        this.uploadDomainName = uploadDomainName;
    }

    public void setkFSKeyboardItemCmsURL(String kFSKeyboardItemCmsURL) {
        this.kFSKeyboardItemCmsURL = kFSKeyboardItemCmsURL;
    }

    public void setkIMSDomainName(String kIMSDomainName) {
        this.kIMSDomainName = kIMSDomainName;
    }

    public void setkKCSPDomainName(String kKCSPDomainName) {
        this.kKCSPDomainName = kKCSPDomainName;
    }

    public void setkRobotWebDomainName(String kRobotWebDomainName) {
        this.kRobotWebDomainName = kRobotWebDomainName;
    }

    public void setkTalkDomainName(String kTalkDomainName) {
        this.kTalkDomainName = kTalkDomainName;
    }

    public void setkTalkKeyboardItemCmsURL(String kTalkKeyboardItemCmsURL) {
        this.kTalkKeyboardItemCmsURL = kTalkKeyboardItemCmsURL;
    }

    public void setkTalkMenuConfig(String kTalkMenuConfig) {
        this.kTalkMenuConfig = kTalkMenuConfig;
    }

    public void setkUploadMediaAppId(String kUploadMediaAppId) {
        this.kUploadMediaAppId = kUploadMediaAppId;
    }

    public void setkUploadMediaAppName(String kUploadMediaAppName) {
        this.kUploadMediaAppName = kUploadMediaAppName;
    }

    public void setkUploadMediaAppSource(String kUploadMediaAppSource) {
        this.kUploadMediaAppSource = kUploadMediaAppSource;
    }

    public void setkUploadPicBucket(String kUploadPicBucket) {
        this.kUploadPicBucket = kUploadPicBucket;
    }
}
