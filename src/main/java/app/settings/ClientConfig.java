/*
 * Holds configuration split into sections, each a static nested class of public fields with getter
 * and setter pairs, and ClientConfig aggregates one instance of each. Nothing here creates the
 * sections, so every section reference is null until a caller or a populating library sets it, and
 * readers must null-check before going deeper. No accessor validates, copies or derives anything:
 * setters store exactly what they receive and getters return the same reference. Because every
 * field is also public, direct field writes and setter calls are interchangeable and both skip any
 * checks.
 */
package app.settings;

/**
 * Several accessors here and in the nested sections spell a different name than the field they
 * touch, for example getkFSConfig for kfsConfig. Anything that maps by accessor name, such as
 * JavaBeans introspection, therefore sees a different property name than anything that maps by
 * field name. Renaming either side can silently disconnect one of those mappings.
 */
public class ClientConfig {

    public DdConfig ddConfig;
    public MsgBoxConfig msgBoxConfig;
    public KTalkConfig kTalkConfig;
    public KfsConfig kfsConfig;
    public GcConfig gcConfig;
    public UserConfig userConfig;
    public AiConfig aiConfig;
    /**
     * Typed RateConfig, a type declared outside this file; its accessors are named after this
     * field rather than after the type.
     */
    public RateConfig notificationViewConfig;

    /**
     * Section getters return the live nested object, so changes made through a returned section
     * are visible to every other holder of this ClientConfig.
     */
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
     * The accessor pair capitalises FS while the field is kfsConfig; under JavaBeans rules the
     * property derived from getkFSConfig is kFSConfig, not kfsConfig.
     */
    public KfsConfig getkFSConfig() {
        return kfsConfig;
    }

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

    public void setkFSConfig(KfsConfig kfsConfig) {
        this.kfsConfig = kfsConfig;
    }

    public void setkTalkConfig(KTalkConfig kTalkConfig) {
        this.kTalkConfig = kTalkConfig;
    }




    /**
     * Booleans here default to false and the int to zero when never set, so an absent hide flag
     * reads as false. Strings left unset read as null, not as empty, so consumers must handle null
     * for every rule, colour and image field.
     */
    public static class MsgBoxConfig {

        public String msgBoxBackgroundImg;

        public String ddAvatarClickRule;
        public String kTalkAvatarClickRule;

        public boolean hideMsgboxIconList;
        public String queryMsgIconList;

        /**
         * Read and written only through getNavRightImg and setNavRightImg; no accessor is named
         * after the field, so accessor-based mapping exposes it as navRightImg while field-based
         * mapping uses navRightObj.
         */
        public String navRightObj;
        public String navRightRule;
        public String navRightStyle;
        public String msgBoxRightNav;

        /**
         * Colour values are kept as raw strings; nothing in this class parses or checks their
         * format, so a malformed value only shows up wherever it is finally interpreted.
         */
        public String msgBoxNavTintColor;
        public String msgBoxNavTintBGColor;

        public String msgBoxMenuFontColor;
        public boolean msgBoxUseBlackLeftBackIcon;

        public boolean hideMyFans;
        public boolean hideMarquee;

        public boolean aiGuideviewSwitch;
        /**
         * No range check: the setter stores zero or negative values unchanged, and zero is also
         * the value when nothing was set, so a reader cannot tell an unset interval from an
         * explicit zero.
         */
        public int aiGuideInterval;

        public int getAiGuideInterval() {
            return aiGuideInterval;
        }

        public void setAiGuideInterval(int aiGuideInterval) {
            this.aiGuideInterval = aiGuideInterval;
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
            return navRightObj;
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
            this.navRightObj = navRightImg;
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
     * Marker interface with no members; none of the section classes declared in this file
     * implement it, so it cannot group them until an implements clause is added.
     */
    public interface ConfigSection {}

    /**
     * A plain holder like the other sections. Its nav-right fields and two avatar click rules
     * repeat the shape of DdConfig and KfsConfig, but each class has its own copies, so a change
     * to that shared shape must be made in every section separately.
     */
    public static class KTalkConfig {

        public boolean showManualServiceMsg1221;
        public String leaveRule;
        public boolean hideCommodity;
        public String navRightObj;
        public String navRightRule;
        /**
         * An int that defaults to zero; no unit is defined in this class, and the setter accepts
         * any value, including negatives.
         */
        public int robotMsgExpires;
        public String navRightStyle;
        public String evaluteRobotAnswer;
        public String leftAvatarClickRule;
        public String rightAvatarClickRule;
        public String commodityLinkRule;
        public boolean hideHelpAcrion;
        public boolean hideActionList;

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

        /**
         * Returns navRightObj under the name navRightImg, the same pairing MsgBoxConfig uses.
         */
        public String getNavRightImg() {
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

        public int getRobotMsgExpires() {
            return robotMsgExpires;
        }

        public boolean isHideActionList() {
            return hideActionList;
        }

        public boolean isHideCommodity() {
            return hideCommodity;
        }

        public boolean isHideHelpAcrion() {
            return hideHelpAcrion;
        }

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
            this.navRightObj = navRightImg;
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

    /**
     * Has navRightObj and navRightStyle but no navRightRule, unlike DdConfig, KTalkConfig and
     * MsgBoxConfig. Code that reads the nav-right values of every section alike finds no rule to
     * read here.
     */
    public static class KfsConfig {
        public String navRightObj;
        public String navRightStyle;
        public String leftAvatarClickRule;
        public String rightAvatarClickRule;

        public String getLeftAvatarClickRule() {
            return leftAvatarClickRule;
        }

        public String getNavRightImg() {
            return navRightObj;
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
            this.navRightObj = navRightImg;
        }

        public void setNavRightStyle(String navRightStyle) {
            this.navRightStyle = navRightStyle;
        }

        public void setRightAvatarClickRule(String rightAvatarClickRule) {
            this.rightAvatarClickRule = rightAvatarClickRule;
        }
    }

    /**
     * GcConfig and DdConfig expose navRightObj through accessors named after the field.
     * MsgBoxConfig, KTalkConfig and KfsConfig expose the same field as navRightImg, so code that
     * treats sections alike must call the accessor each class actually has.
     */
    public static class GcConfig {

        public String storeActivitiesImg;
        public String storeActivitiesClickRule;
        public String storeActivitiesStyle;
        public boolean spMultiSelect;

        /**
         * Reached through getMaxIMGSelectCount and setMaxIMGSelectCount. No lower or upper bound
         * is enforced, so zero (the default) or a negative value passes straight through to
         * whatever reads it.
         */
        public int maxImgSelectCount;

        /**
         * The on and off images are linked only by name and are set independently, so one may be
         * present while the other is null.
         */
        public String zoneImgOn;
        public String zoneImgOff;
        public String joinGroupUrl;

        public String zoneStyle;
        public String rightAvatarClickRule;
        public String navRightObj;
        public String navRightStyle;
        public String leftAvatarClickRule;
        /**
         * Separate from the hideMarquee field in MsgBoxConfig; setting one has no effect on the
         * other.
         */
        public boolean hideMarquee;

        public String getJoinGroupUrl() {
            return joinGroupUrl;
        }

        public String getLeftAvatarClickRule() {
            return leftAvatarClickRule;
        }

        public int getMaxIMGSelectCount() {
            return maxImgSelectCount;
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
            return zoneImgOff;
        }

        public String getZoneImgON() {
            return zoneImgOn;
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
            this.maxImgSelectCount = maxIMGSelectCount;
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

        public void setZoneImgOFF(String zoneImgOff) {
            this.zoneImgOff = zoneImgOff;
        }

        public void setZoneImgON(String zoneImgOn) {
            this.zoneImgOn = zoneImgOn;
        }

        public void setZoneStyle(String zoneStyle) {
            this.zoneStyle = zoneStyle;
        }
    }

    /**
     * The field DefaultAvatarImg starts with a capital letter. The query accessors use lowercased
     * forms (getQuerymessage, isNeedquery) of camel-case fields, so accessor-derived names differ
     * from field names here too.
     */
    public static class UserConfig {
        public boolean needQuery;
        public String queryMessage;
        public String DefaultAvatarImg;

        public String getDefaultAvatarImg() {
            return DefaultAvatarImg;
        }

        public String getQuerymessage() {
            return queryMessage;
        }

        public boolean isNeedquery() {
            return needQuery;
        }

        public void setDefaultAvatarImg(String defaultAvatarImg) {
            // No this qualifier is needed: the parameter defaultAvatarImg differs in case from the
            // field DefaultAvatarImg, and Java names are case-sensitive, so the bare name resolves
            // to the field.
            DefaultAvatarImg = defaultAvatarImg;
        }

        public void setNeedquery(boolean needquery) {
            this.needQuery = needquery;
        }

        public void setQuerymessage(String querymessage) {
            this.queryMessage = querymessage;
        }
    }

    /**
     * The same five string fields as the nav and avatar part of KTalkConfig, but with accessors
     * named after the fields themselves.
     */
    public static class DdConfig {

        public String navRightObj;
        public String navRightRule;
        public String navRightStyle;
        public String rightAvatarClickRule;
        public String leftAvatarClickRule;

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
     * A single flag. An absent section (a null aiConfig on the parent) and a present section with
     * silence false are different states that callers must tell apart.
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
}
