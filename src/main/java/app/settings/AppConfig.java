/*
 * Holds app-wide string settings: domain names, upload values, keyboard item URLs, menu and
 * navigation values, and other links. Each field is public and has a matching getter and setter
 * that read or store it unchanged, so code using the field and code using the accessor see the
 * same value. No value is parsed or checked here, and an unset field reads as null.
 */
package app.settings;

public class AppConfig {
	/**
	 * Domain-name fields get no scheme or format check; a caller gets back exactly the string that
	 * was stored, or null when it was never set.
	 */
	public String kTalkDomainName;
	public String kRobotWebDomainName;
	public String msgBoxDomainName;
	public String kKCSPDomainName;
	public String appUpgradeUrl;
	/**
	 * The bucket and the three media app values are separate strings, and nothing here requires
	 * them to be set together or to agree with each other.
	 */
	public String kUploadPicBucket;
	public String kUploadMediaAppId;
	public String kUploadMediaAppName;
	public String kUploadMediaAppSource;
	public String uploadDomainName;
	public String kIMSDomainName;
	public String updateConfigUrl;
	/**
	 * There is one keyboard item URL per field, and nothing in this class selects among them, so
	 * the code reading this object decides which one applies.
	 */
	public String broadcastKeyboardItemCmsURL;
	public String ddKeyboardItemCmsURL;
	public String kTalkKeyboardItemCmsURL;
	public String kTalkMenuConfig;
	public String kFSKeyboardItemCmsURL;
	public String consultChatKeyboardItemCmsURL;
	public String groupChatKeyboardItemCmsURL;
	/**
	 * Though named like a time, this is a String, so any numeric use needs the caller to parse it,
	 * and a null or non-numeric value is stored without being rejected.
	 */
	public String chatListMinTime;
	public String msgBoxRightNav;
	public String activityUrl;
	// 客户端appcode
	public String appCode;

	/**
	 * Getters return the field itself; for an unset field that is null, the default for a String
	 * reference.
	 */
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
	 * Accessors for k-prefixed fields keep the lowercase k after get or set, so the bean property
	 * name derived from the method (kTalkDomainName from getkTalkDomainName) matches the field;
	 * writing getKTalkDomainName instead would yield KTalkDomainName.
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
	 * Setters store the argument as is, null included, and a later call replaces the earlier
	 * value.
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
