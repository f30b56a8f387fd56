package app.config5;

/**
 * Root holder for the per-screen configuration sections. Each section is a public field and also
 * has accessors, so code may read it either way. A section stays null until something assigns it,
 * and nothing here supplies defaults, so callers check each section before using it.
 */
public class RouterEventConfig {

    public UserConfig userConfig;
    public RateConfig notificationViewConfig;
    public KfsConfig kfsConfig;
    public DdConfig ddConfig;
    public MsgBoxConfig msgBoxConfig;
    public KTalkConfig kTalkConfig;
    public GcConfig gcConfig;

    public AiConfig aiConfig;

    public AiConfig getAiConfig() {
        return aiConfig;
    }

    public DdConfig getDdConfig() {
        return ddConfig;
    }

    public GcConfig getGcConfig() {
        return gcConfig;
    }

    public MsgBoxConfig getMsgBoxConfig() {
        return msgBoxConfig;
    }

    public RateConfig getNotificationViewConfig() {
        return notificationViewConfig;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    /**
     * The accessor spells the bean property kFSConfig while the field is kfsConfig. Bean-style
     * tools take the name from the accessor and field-based tools take it from the field, so
     * renaming either side changes which key lands here.
     */
    public KfsConfig getkFSConfig() {
        return kfsConfig;
    }

    /**
     * The lower-case k after get/set keeps the bean property name equal to the field kTalkConfig.
     * An upper-case K would give KTalkConfig, because the Introspector leaves a name unchanged
     * when its first two letters are capitals.
     */
    public KTalkConfig getkTalkConfig() {
        return kTalkConfig;
    }

    public void setAiConfig(AiConfig aiConfig) {
        this.aiConfig = aiConfig;
    }

    public void setDdConfig(DdConfig ddConfig) {
        this.ddConfig = ddConfig;
    }

    public void setGcConfig(GcConfig gcConfig) {
        this.gcConfig = gcConfig;
    }

    public void setMsgBoxConfig(MsgBoxConfig msgBoxConfig) {
        this.msgBoxConfig = msgBoxConfig;
    }

    public void setNotificationViewConfig(RateConfig notificationViewConfig) {
        this.notificationViewConfig = notificationViewConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    /**
     * This setter pairs with getkFSConfig. Keep both spellings in step, or the bean property loses
     * its read or its write side.
     */
    public void setkFSConfig(KfsConfig kfsConfig) {
        this.kfsConfig = kfsConfig;
    }

    public void setkTalkConfig(KTalkConfig kTalkConfig) {
        this.kTalkConfig = kTalkConfig;
    }

    /**
     * A new instance has silence set to false, and a source that omits the value leaves it false.
     */
    public static class AiConfig {
        public boolean silence;

        public boolean isSilence() {
            return silence;
        }

        public void setSilence(boolean silence) {
            this.silence = silence;
        }
    }

    /**
     * 查询联系人 + message 的配置信息
     */
    public static class UserConfig {
        public boolean needQuery;
        public String queryMessage;
        public String defaultAvatarImg;

        public String getDefaultAvatarImg() {
            return defaultAvatarImg;
        }

        /**
         * The accessors spell the properties querymessage and needquery, while the fields use
         * queryMessage and needQuery. The setters below follow the accessor spelling so each bean
         * property keeps both halves.
         */
        public String getQuerymessage() {
            return queryMessage;
        }

        public boolean isNeedquery() {
            return needQuery;
        }

        public void setDefaultAvatarImg(String defaultAvatarImg) {
            this.defaultAvatarImg = defaultAvatarImg;
        }

        public void setNeedquery(boolean needQuery) {
            this.needQuery = needQuery;
        }

        public void setQuerymessage(String queryMessage) {
            this.queryMessage = queryMessage;
        }
    }

    /**
     * Colours are held as plain text. The sample shows hex digits without a leading '#', sometimes
     * two values separated by a comma. Nothing here splits or checks them.
     */
    public static class MsgBoxConfig {

        /**
         * messageboxNavtintcolor : ff0000, 0000ff
         * messageboxNavtintbgcolor : 0000ff, ff0000
         * messageboxBackgroundimg : https://www.baidu.com/xxx.png
         * messageboxMenuFontColor : ff0000, 0000ff
         * messageboxUseblacklefticon : false
         * messageboxQueryMsgIconList : messagebox_query_icon_02.png, messagebox_query_icon_01.png
         * messageboxHideMarquee : true
         * messageboxHideMyfans : true
         * messageboxGuideviewSwitch : true
         * messageboxGuideinterval : 7
         * messageboxHideIconlist : true
         * ddAvatarClickRule : [{"event":"openplugin","message":{"name":"calling","param":{"type":"vedio","info":"xx"}}}]
         * ktalkAvatarClickRule : [{"event":"openplugin","message":{"name":"calling","param":{"type":"vedio","info":"xx"}}}]
         */

        public String msgBoxNavTintColor;
        public String msgBoxNavTintBGColor;
        public String msgBoxBackgroundImg;
        public String msgBoxMenuFontColor;
        public boolean msgBoxUseBlackLeftBackIcon;
        /**
         * Holds one string, not a list. Per the sample it is comma-separated file names, which the
         * consumer must split.
         */
        public String queryMsgIconList;
        public boolean hideMarquee;
        public boolean hideMyFans;
        public boolean aiGuideviewSwitch;
        /**
         * This is 0 when the value is absent. The unit is not fixed here, so a consumer using it
         * as a period or divisor must handle zero.
         */
        public int aiGuideInterval;
        public boolean hideMsgboxIconList;
        public String navRightStyle;
        public String navRightImg;
        public String navRightRule;
        public String msgBoxRightNav;
        /**
         * Click rules are stored as raw JSON text; the samples show an array of event objects.
         * Parsing, and what happens on malformed text, belong to the code that reads these.
         */
        public String ddAvatarClickRule;
        public String kTalkAvatarClickRule;

        public int getAiGuideInterval() {
            return aiGuideInterval;
        }

        public String getDdAvatarClickRule() {
            return ddAvatarClickRule;
        }

        public String getMsgBoxBackgroundImg() {
            return msgBoxBackgroundImg;
        }

        public String getMsgBoxMenuFontColor() {
            return msgBoxMenuFontColor;
        }

        public String getMsgBoxNavTintBGColor() {
            return msgBoxNavTintBGColor;
        }

        public String getMsgBoxNavTintColor() {
            return msgBoxNavTintColor;
        }

        public String getMsgBoxRightNav() {
            return msgBoxRightNav;
        }

        public String getNavRightImg() {
            return navRightImg;
        }

        public String getNavRightRule() {
            return navRightRule;
        }

        public String getNavRightStyle() {
            return navRightStyle;
        }

        public String getQueryMsgIconList() {
            return queryMsgIconList;
        }

        public String getkTalkAvatarClickRule() {
            return kTalkAvatarClickRule;
        }

        public boolean isAiGuideviewSwitch() {
            return aiGuideviewSwitch;
        }

        public boolean isHideMarquee() {
            return hideMarquee;
        }

        public boolean isHideMsgboxIconList() {
            return hideMsgboxIconList;
        }

        public boolean isHideMyFans() {
            return hideMyFans;
        }

        public boolean isMsgBoxUseBlackLeftBackIcon() {
            return msgBoxUseBlackLeftBackIcon;
        }

        public void setAiGuideInterval(int aiGuideInterval) {
            this.aiGuideInterval = aiGuideInterval;
        }

        public void setAiGuideviewSwitch(boolean aiGuideviewSwitch) {
            this.aiGuideviewSwitch = aiGuideviewSwitch;
        }

        public void setDdAvatarClickRule(String ddAvatarClickRule) {
            this.ddAvatarClickRule = ddAvatarClickRule;
        }

        public void setHideMarquee(boolean hideMarquee) {
            this.hideMarquee = hideMarquee;
        }

        public void setHideMsgboxIconList(boolean hideMsgboxIconList) {
            this.hideMsgboxIconList = hideMsgboxIconList;
        }

        public void setHideMyFans(boolean hideMyFans) {
            this.hideMyFans = hideMyFans;
        }

        public void setMsgBoxBackgroundImg(String msgBoxBackgroundImg) {
            this.msgBoxBackgroundImg = msgBoxBackgroundImg;
        }

        public void setMsgBoxMenuFontColor(String msgBoxMenuFontColor) {
            this.msgBoxMenuFontColor = msgBoxMenuFontColor;
        }

        public void setMsgBoxNavTintBGColor(String msgBoxNavTintBGColor) {
            this.msgBoxNavTintBGColor = msgBoxNavTintBGColor;
        }

        public void setMsgBoxNavTintColor(String msgBoxNavTintColor) {
            this.msgBoxNavTintColor = msgBoxNavTintColor;
        }

        public void setMsgBoxRightNav(String msgBoxRightNav) {
            this.msgBoxRightNav = msgBoxRightNav;
        }

        public void setMsgBoxUseBlackLeftBackIcon(boolean msgBoxUseBlackLeftBackIcon) {
            this.msgBoxUseBlackLeftBackIcon = msgBoxUseBlackLeftBackIcon;
        }

        public void setNavRightImg(String navRightImg) {
            this.navRightImg = navRightImg;
        }

        public void setNavRightRule(String navRightRule) {
            this.navRightRule = navRightRule;
        }

        public void setNavRightStyle(String navRightStyle) {
            this.navRightStyle = navRightStyle;
        }

        public void setQueryMsgIconList(String queryMsgIconList) {
            this.queryMsgIconList = queryMsgIconList;
        }

        public void setkTalkAvatarClickRule(String kTalkAvatarClickRule) {
            this.kTalkAvatarClickRule = kTalkAvatarClickRule;
        }
    }

    /**
     * 智能咨询页
     * <p>
     * "navRightStyle": "", // KFS智能咨询页，右上角样式
     * "navRightImg": "", // KFS智能咨询页，右上角图片
     * "rightAvatarClickRule": "{"event":"moveTo","message":{"type":"SYSTEM_NOTIFICATION","url":"","isOpenKtalked":false}}", // KFS智能咨询页，右上角事件
     */

    public static class KfsConfig {

        /**
         * The sample for rightAvatarClickRule is a single object, while other sections show
         * arrays. This class stores whichever text arrives without checking its form.
         */
        public String navRightStyle;
        public String navRightImg;
        public String rightAvatarClickRule;

        public String leftAvatarClickRule;

        public String getLeftAvatarClickRule() {
            return leftAvatarClickRule;
        }

        public String getNavRightImg() {
            return navRightImg;
        }

        public String getNavRightStyle() {
            return navRightStyle;
        }

        public String getRightAvatarClickRule() {
            return rightAvatarClickRule;
        }

        public void setLeftAvatarClickRule(String leftAvatarClickRule) {
            this.leftAvatarClickRule = leftAvatarClickRule;
        }

        public void setNavRightImg(String navRightImg) {
            this.navRightImg = navRightImg;
        }

        public void setNavRightStyle(String navRightStyle) {
            this.navRightStyle = navRightStyle;
        }

        public void setRightAvatarClickRule(String rightAvatarClickRule) {
            this.rightAvatarClickRule = rightAvatarClickRule;
        }
    }

    /**
     * ktalk 页面配置信息
     */
    public static class KTalkConfig {

        /**
         * navRightStyle : icon
         * navRightImg : http://icon.phone.jpg
         * rightAvatarClickRule : [{"event":"openplugin","message":{"name":"calling","param":{"type":"vedio","info":"xx"}}}]
         */

        public String rightAvatarClickRule;
        public String navRightImg;
        public String navRightRule;
        public String navRightStyle;
        // 是否展示人工服务提示消息
        public boolean showManualServiceMsg1221;
        // 在线评价机器人答案内容，可以不配置
        public String evaluteRobotAnswer;

        // 相关商品链接的跳转规则
        public String commodityLinkRule;

        // 是否隐藏商品模块
        public boolean hideCommodity;
        // 是否隐藏上下滑动列表
        public boolean hideActionList;
        // 是否隐藏快捷帮助
        public boolean hideHelpAcrion;
        // 机器人回复的展示时间
        public int robotMsgExpires;

        // 左上角事件
        public String leftAvatarClickRule;

        /**
         * {event:openPlugin, message:{name:call, param:{name:call, type:supportCall} }
         * <p>
         * 留言以及留言 right Avatar
         */

        public String leaveRule;

        public String getCommodityLinkRule() {
            return commodityLinkRule;
        }

        public String getEvaluteRobotAnswer() {
            return evaluteRobotAnswer;
        }

        public String getLeaveRule() {
            return leaveRule;
        }

        public String getLeftAvatarClickRule() {
            return leftAvatarClickRule;
        }

        public String getNavRightImg() {
            return navRightImg;
        }

        public String getNavRightRule() {
            return navRightRule;
        }


        public String getNavRightStyle() {
            return navRightStyle;
        }

        public String getRightAvatarClickRule() {
            return rightAvatarClickRule;
        }

        /**
         * This is 0 when the value is absent. Any expiry logic must decide whether 0 means "never
         * shown" or "no limit".
         */
        public int getRobotMsgExpires() {
            return robotMsgExpires;
        }

        public boolean isHideActionList() {
            return hideActionList;
        }

        public boolean isHideCommodity() {
            return hideCommodity;
        }

        /**
         * The spelling hideHelpAcrion is shared by the field and both accessors. Changing only one
         * of them splits the key that maps here.
         */
        public boolean isHideHelpAcrion() {
            return hideHelpAcrion;
        }

        /**
         * The numeric suffix is part of the property name. The field and both accessors must carry
         * it for the mapping to stay paired.
         */
        public boolean isShowManualServiceMsg1221() {
            return showManualServiceMsg1221;
        }

        public void setCommodityLinkRule(String commodityLinkRule) {
            this.commodityLinkRule = commodityLinkRule;
        }

        public void setEvaluteRobotAnswer(String evaluteRobotAnswer) {
            this.evaluteRobotAnswer = evaluteRobotAnswer;
        }

        public void setHideActionList(boolean hideActionList) {
            this.hideActionList = hideActionList;
        }

        public void setHideCommodity(boolean hideCommodity) {
            this.hideCommodity = hideCommodity;
        }

        public void setHideHelpAcrion(boolean hideHelpAcrion) {
            this.hideHelpAcrion = hideHelpAcrion;
        }

        public void setLeaveRule(String leaveRule) {
            this.leaveRule = leaveRule;
        }

        public void setLeftAvatarClickRule(String leftAvatarClickRule) {
            this.leftAvatarClickRule = leftAvatarClickRule;
        }

        public void setNavRightImg(String navRightImg) {
            this.navRightImg = navRightImg;
        }

        public void setNavRightRule(String navRightRule) {
            this.navRightRule = navRightRule;
        }

        public void setNavRightStyle(String navRightStyle) {
            this.navRightStyle = navRightStyle;
        }

        public void setRightAvatarClickRule(String rightAvatarClickRule) {
            this.rightAvatarClickRule = rightAvatarClickRule;
        }

        public void setRobotMsgExpires(int robotMsgExpires) {
            this.robotMsgExpires = robotMsgExpires;
        }

        public void setShowManualServiceMsg1221(boolean showManualServiceMsg1221) {
            this.showManualServiceMsg1221 = showManualServiceMsg1221;
        }
    }

    public static class GcConfig {

        /**
         * joinGroupUrl : https://xx.com
         * leftAvatarClickRule : [{"event":"openplugin","message":{"name":"calling","param":{"type":"vedio","info":"xx"}}}]
         * rightAvatarClickRule : [{"event":"openplugin","message":{"name":"calling","param":{"type":"vedio","info":"xx"}}}]
         * navRightObj : [{"event":"openplugin","message":{"name":"calling","param":{"type":"vedio","info":"xx"}}]
         * navRightStyle : icon
         * maxIMGSelectCount : 5
         * spMultiSelect : true
         * zoneStyle : base  首页右上角用轻聊群空间页面样式
         * zoneImgON : https://xx.com/ZONE_IMG
         * zoneImgOFF : https://xx.com/ZONE_IMG_OFF
         * hideMarquee : true
         * <p>
         * store入口 activitiesImg :
         * activitiesClickRule :
         */

        public String joinGroupUrl;
        public String leftAvatarClickRule;
        public String rightAvatarClickRule;
        public String navRightObj;
        public String navRightStyle;
        /**
         * This is 0 when absent; the sample value is 5. A consumer that uses it directly as a
         * selection cap allows no images unless it treats 0 specially.
         */
        public int maxIMGSelectCount;
        /**
         * This is false when absent, so multi-select is off unless the source turns it on.
         */
        public boolean spMultiSelect;
        public String zoneStyle;
        public String zoneImgON;
        public String zoneImgOFF;
        public boolean hideMarquee;
        public String storeActivitiesImg;
        public String storeActivitiesClickRule;
        public String storeActivitiesStyle;

        public String getJoinGroupUrl() {
            return joinGroupUrl;
        }

        public String getLeftAvatarClickRule() {
            return leftAvatarClickRule;
        }

        public int getMaxIMGSelectCount() {
            return maxIMGSelectCount;
        }

        public String getNavRightObj() {
            return navRightObj;
        }

        public String getNavRightStyle() {
            return navRightStyle;
        }

        public String getRightAvatarClickRule() {
            return rightAvatarClickRule;
        }

        public String getStoreActivitiesClickRule() {
            return storeActivitiesClickRule;
        }

        public String getStoreActivitiesImg() {
            return storeActivitiesImg;
        }

        public String getStoreActivitiesStyle() {
            return storeActivitiesStyle;
        }

        public String getZoneImgOFF() {
            return zoneImgOFF;
        }

        public String getZoneImgON() {
            return zoneImgON;
        }

        public String getZoneStyle() {
            return zoneStyle;
        }

        public boolean isHideMarquee() {
            return hideMarquee;
        }

        public boolean isSpMultiSelect() {
            return spMultiSelect;
        }

        public void setHideMarquee(boolean hideMarquee) {
            this.hideMarquee = hideMarquee;
        }

        public void setJoinGroupUrl(String joinGroupUrl) {
            this.joinGroupUrl = joinGroupUrl;
        }

        public void setLeftAvatarClickRule(String leftAvatarClickRule) {
            this.leftAvatarClickRule = leftAvatarClickRule;
        }

        public void setMaxIMGSelectCount(int maxIMGSelectCount) {
            this.maxIMGSelectCount = maxIMGSelectCount;
        }

        public void setNavRightObj(String navRightObj) {
            this.navRightObj = navRightObj;
        }

        public void setNavRightStyle(String navRightStyle) {
            this.navRightStyle = navRightStyle;
        }

        public void setRightAvatarClickRule(String rightAvatarClickRule) {
            this.rightAvatarClickRule = rightAvatarClickRule;
        }

        public void setSpMultiSelect(boolean spMultiSelect) {
            this.spMultiSelect = spMultiSelect;
        }

        public void setStoreActivitiesClickRule(String storeActivitiesClickRule) {
            this.storeActivitiesClickRule = storeActivitiesClickRule;
        }

        public void setStoreActivitiesImg(String storeActivitiesImg) {
            this.storeActivitiesImg = storeActivitiesImg;
        }

        public void setStoreActivitiesStyle(String storeActivitiesStyle) {
            this.storeActivitiesStyle = storeActivitiesStyle;
        }

        public void setZoneImgOFF(String zoneImgOFF) {
            this.zoneImgOFF = zoneImgOFF;
        }

        public void setZoneImgON(String zoneImgON) {
            this.zoneImgON = zoneImgON;
        }

        public void setZoneStyle(String zoneStyle) {
            this.zoneStyle = zoneStyle;
        }
    }

    /**
     * 留言箱右上角事件：openplugin call
     * "navRightStyle": "name",
     * "navRightObj": "{"event":"openplugin", "message": {"name":"call", "param":{"name": "call", "type": "supportCall"}}}"
     */

    public static class DdConfig {
        public String navRightStyle;
        /**
         * navRightObj holds one rule object. navRightRule holds a list of {style, obj,
         * onClickRule} entries, and each onClickRule is itself escaped JSON text, so reading a
         * click action takes two parse steps.
         */
        public String navRightObj;

        /**
         * 自定义配置文本 "navRightRule": "[{"style": "name", "obj": "电话", "onClickRule": "[{"event":"openplugin","message":{"name":"call","param":{"name":"call","type":"supportCall"}}}]"}]"
         */
        public String navRightRule;
        // 左上角事件
        public String leftAvatarClickRule;
        // 右上角事件
        public String rightAvatarClickRule;

        public String getLeftAvatarClickRule() {
            return leftAvatarClickRule;
        }

        public String getNavRightObj() {
            return navRightObj;
        }

        public String getNavRightRule() {
            return navRightRule;
        }

        public String getNavRightStyle() {
            return navRightStyle;
        }

        public String getRightAvatarClickRule() {
            return rightAvatarClickRule;
        }

        public void setLeftAvatarClickRule(String leftAvatarClickRule) {
            this.leftAvatarClickRule = leftAvatarClickRule;
        }

        public void setNavRightObj(String navRightObj) {
            this.navRightObj = navRightObj;
        }

        public void setNavRightRule(String navRightRule) {
            this.navRightRule = navRightRule;
        }

        public void setNavRightStyle(String navRightStyle) {
            this.navRightStyle = navRightStyle;
        }

        public void setRightAvatarClickRule(String rightAvatarClickRule) {
            this.rightAvatarClickRule = rightAvatarClickRule;
        }
    }

    /**
     * This interface declares no members; it only tags types.
     */
    public interface ConfigMarker {
    }
}
