/*
 * Reads single settings out of the remote configuration that ChatSdk returns from createSdk().
 * Each getter walks down from RemoteConfig.ConfigData to a section such as the launch,
 * router-event or message-box config, and substitutes a fixed default where a value is missing.
 * Every call fetches the RemoteConfig again, so nothing is cached here and callers see whatever
 * the SDK holds at that moment. Most lookups run inside a try block that swallows any Throwable
 * and returns null, false, 0 or a default. The URL and domain getters have no such guard and rely
 * on getData() and getLaunchConfig() never returning null.
 */
package app.app.info;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import app.chat.ChatSdk;
import app.config5.AdConfig;
import app.config5.AppConfig;
import app.config5.RouterEventConfig;
import app.config5.ChatLimitConfig;
import app.config5.ErrorMessageConfig;
import app.config5.LinkItem;
import app.config5.MsgBoxConfig;
import app.config5.RateConfig;
import app.config5.ReadSceneConfig;
import app.config5.ShareConfig;
import app.config5.SocketHeartBeatConfig;
import app.config5.GroupRobotUserAvatar;
import app.config5.UserListConfig;
import app.config5.WebViewConfig;
import app.device.NumberUtil;

/**
 * Accessor class for app configurations
 */

public class ConfigAccessor {
    /**
     * The four name getters below return constants and never call the SDK, so they work before any
     * remote configuration exists.
     */
    public static String getConfigFileName(){
        return "kwimconfig";
    }

    public static String getAppDirName(){
        return "kwim";
    }

    public static String getAudioDirName(){
        return "audio";
    }

    public static String getMp3Suffix(){
        return ".mp3";
    }

    /**
     * Returns the tosatConfig section exactly as stored. The result is null when createSdk() gives
     * no RemoteConfig, when the section is unset, or when any call inside the try throws.
     */
    public static ErrorMessageConfig getTosatConfig(){
        try {
            // createSdk() is called on every lookup rather than once; a null result skips to the
            // null return below.
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getTosatConfig();
                }
            }
        }catch (Throwable e){

        }
        // Reached both when a link in the chain is null and when anything in the try throws, since
        // the catch discards the Throwable without logging it.
        return null;
    }

    /**
     * Returns the webview host list held by whiteConfig. When that section or the SDK config is
     * missing, or a call throws, the result is null rather than an empty list.
     */
    public static List<String> getWhiteHostList(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    WebViewConfig whiteConfig = data.getWhiteConfig();
                    if(whiteConfig != null){
                        return whiteConfig.getWebViewHostList();
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Goes three levels deep, through ConfigData, then routerEventConfig, then its UserConfig; a
     * missing level at any depth gives null.
     */
    public static RouterEventConfig.UserConfig getRouterUserConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.UserConfig userConfig = routerEventConfig.getUserConfig();
                        if(userConfig != null) {
                            return userConfig;
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Reads the manual-service flag from the KTalkConfig section of routerEventConfig. It reads as
     * false whenever that section or any parent is absent, or a call throws.
     */
    public static boolean isShowManualServiceMsg(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        if(kTalkConfig != null){
                            return kTalkConfig.isShowManualServiceMsg1221();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return false;
    }

    /**
     * Delegates to getMsgBoxConfig(), which already catches failures, so this needs no try block
     * of its own; a missing message-box section gives false.
     */
    public static boolean isMsgBoxUseBlackLeftBackIcon(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.isMsgBoxUseBlackLeftBackIcon();
        }
        return false;
    }

    /**
     * The fixed code at the end is used only when createSdk() yields null or a call throws.
     * getLaunchConfig() substitutes a new AppConfig instead of returning null, so otherwise
     * whatever launchConfig.getAppCode() returns, even empty, is passed through unchanged.
     */
    public static String getAppCode(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    AppConfig launchConfig = data.getLaunchConfig();
                    if(launchConfig != null) {
                        return launchConfig.getAppCode();
                    }
                }
            }
        }catch (Throwable e){

        }
        return "HZW_MALL";
    }

    /**
     * There is no try block here; the chain relies on getData() and getLaunchConfig() returning
     * empty objects instead of null. TextUtils.isEmpty covers both null and "", so either one
     * falls back to the built-in upgrade page.
     */
    public static String getAppUpgradeUrl2(){
        String appUpgradeUrl = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            appUpgradeUrl = remoteConfig.getData().getLaunchConfig().getAppUpgradeUrl();
        }
        if(TextUtils.isEmpty(appUpgradeUrl)){
            appUpgradeUrl="https://shequ.assets-host.example/update.html";
        }
        return appUpgradeUrl;
    }

    /**
     * This is the only getter in this class that reads ChatSdk's chat params instead of
     * RemoteConfig. A null or empty chat URL falls back to the built-in address.
     */
    public static String getChatUrl(){
        String chatUrl = ChatSdk.getInstance().getChatParams().getChatUrl();
        if(TextUtils.isEmpty(chatUrl)){
            chatUrl = "https://app.app-host.example/";
        }
        return chatUrl;
    }

    /**
     * Same lookup-then-default shape as getAppUpgradeUrl2, reading
     * getBroadcastKeyboardItemCmsURL() and falling back to a built-in CMS JSON address. Exceptions
     * from the SDK call are not caught.
     */
    public static String getBroadcastKeyboardItemUrl() {
        String broadcastKeyboardItemCmsURL = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            broadcastKeyboardItemCmsURL = remoteConfig.getData().getLaunchConfig().getBroadcastKeyboardItemCmsURL();
        }
        if(TextUtils.isEmpty(broadcastKeyboardItemCmsURL)){
            broadcastKeyboardItemCmsURL = "https://cms.assets-host.example/publish/997/imBroadcastChatPanelConfig171230.json";
        }
        return broadcastKeyboardItemCmsURL;
    }

    /**
     * Returns an int parsed from the launch config's string value, with 12 as the default.
     */
    public static int getChatListMinTime(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    AppConfig launchConfig = data.getLaunchConfig();
                    if(launchConfig != null){
                        // A parsed result of 0 counts as unset and becomes 12. Any other result,
                        // negatives included, is returned unchanged, because only 0 is tested.
                        int t = NumberUtil.parseInt(launchConfig.getChatListMinTime());
                        return t == 0 ? 12 : t;
                    }
                }
            }
        }catch (Throwable e){

        }
        // The same 12 as the zero case, used when the config chain is missing or a call throws.
        return 12;
    }

    /**
     * Unguarded like the other keyboard URL getters: the value comes from
     * getDdKeyboardItemCmsURL(), and a null or empty string is replaced by the built-in JSON
     * address.
     */
    public static String getDdKeyboardItemUrl() {
        String ddKeyboardItemCmsURL = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            ddKeyboardItemCmsURL = remoteConfig.getData().getLaunchConfig().getDdKeyboardItemCmsURL();
        }
        if(TextUtils.isEmpty(ddKeyboardItemCmsURL)){
            ddKeyboardItemCmsURL = "https://cms.assets-host.example/publish/998/imChatPanelConfig.json";
        }
        return ddKeyboardItemCmsURL;
    }

    /**
     * Returns ConfigData's imMonitorConfig field through getImMonitorConifg(). It is null when
     * unset or when a call throws.
     */
    public static ChatLimitConfig getImMonitorConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getImMonitorConifg();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returns messageStatusConfig as a ReadSceneConfig. It is null when absent or on failure, with
     * no default object.
     */
    public static ReadSceneConfig getMessageStatusConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getMessageStatusConfig();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returns the chatTopConfig section, typed AdConfig, or null when it is missing or a call
     * throws.
     */
    public static AdConfig getChatTopConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getChatTopConfig();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Reads the image selection limit from routerEventConfig's GcConfig section. A missing section
     * gives 0, so a caller cannot tell an absent config from a configured 0.
     */
    public static int getMaxImgSelectCount(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.GcConfig gcConfig = routerEventConfig.getGcConfig();
                        if(gcConfig != null){
                            return gcConfig.getMaxIMGSelectCount();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return 0;
    }

    /**
     * Reads a flag from the same GcConfig section as getMaxImgSelectCount and defaults to false.
     */
    public static boolean isSpMultiSelect(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.GcConfig gcConfig = routerEventConfig.getGcConfig();
                        if(gcConfig != null){
                            return gcConfig.isSpMultiSelect();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return false;
    }

    public static String getKcspDomain(){
        String domain = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            domain = remoteConfig.getData().getLaunchConfig().getkKCSPDomainName();
        }
        if(TextUtils.isEmpty(domain)){
            domain = "https://kcsp.im-host.example/";
        }else{
            // The prefix test matches both http and https values, because "https" also starts with
            // "http".
            if(!domain.startsWith("http")){
                domain = "https://"+domain+"/";
            }
        }
        // Only values that already had a scheme can reach this step without a trailing slash;
        // wrapped and default values already end in '/' and pass unchanged.
        if(!domain.endsWith("/")){
            domain += "/";
        }
        return domain;
    }

    public static String getKtalkDomain(){
        String domain = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            domain = remoteConfig.getData().getLaunchConfig().getkTalkDomainName();
        }
        if(TextUtils.isEmpty(domain)){
            domain = "https://ktalk.im-host.example/";
        }else{
            if(!domain.startsWith("http")){
                domain = "https://"+domain+"/";
            }
        }
        if(!domain.endsWith("/")){
            domain += "/";
        }
        return domain;
    }

    /**
     * Same normalization as getKcspDomain, applied to the message-box domain name, with its own
     * built-in base when the value is empty.
     */
    public static String getMsgBoxDomain(){
        String domain = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            domain = remoteConfig.getData().getLaunchConfig().getMsgBoxDomainName();
        }
        if(TextUtils.isEmpty(domain)){
            domain = "https://msgbox.im-host.example/";
        }else{
            if(!domain.startsWith("http")){
                domain = "https://"+domain+"/";
            }
        }
        if(!domain.endsWith("/")){
            domain += "/";
        }
        return domain;
    }

    /**
     * Returns the whole routerEventConfig with no try block, so an exception from ChatSdk or
     * createSdk() reaches the caller, unlike the guarded section getters below.
     */
    public static RouterEventConfig getRouterEventConfig(){
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null){
            RemoteConfig.ConfigData data = remoteConfig.getData();
            if(data != null){
                return data.getRouterEventConfig();
            }
        }
        return null;
    }

    /**
     * Also unguarded. It returns the same userinfoConfig section that getGroupRobotUserAvatars
     * reads under a try block.
     */
    public static UserListConfig getUserinfoConfig(){
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null){
            RemoteConfig.ConfigData data = remoteConfig.getData();
            if(data != null){
                return data.getUserinfoConfig();
            }
        }
        return null;
    }

    /**
     * Keyboard item URL from getkFSKeyboardItemCmsURL(), with a built-in CMS JSON address when
     * null or empty.
     */
    public static String getKfsKeyboardItemUrl() {
        String url = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            url = remoteConfig.getData().getLaunchConfig().getkFSKeyboardItemCmsURL();
        }
        if(TextUtils.isEmpty(url)){
            url = "https://cms.assets-host.example/publish/985/kfsTalkPanelConfig.json";
        }
        return url;
    }

    /**
     * Turns the KTalk evaluation answer string into a list. The result is null when the string is
     * missing or empty. The list comes from Arrays.asList, so it is fixed-size and add or remove
     * throws UnsupportedOperationException.
     */
    public static List getEvaluteRobotAnswers(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        // String.split drops trailing empty pieces, so "yes#no#" gives [yes, no],
                        // while "#yes" keeps a leading empty string.
                        if(kTalkConfig != null && !TextUtils.isEmpty(kTalkConfig.getEvaluteRobotAnswer())){
                            // answers are configured as one '#'-separated string
                            return Arrays.asList(kTalkConfig.getEvaluteRobotAnswer().split("#"));
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Same lookup-then-default pattern, reading getGroupChatKeyboardItemCmsURL() and falling back
     * to a built-in group-chat panel JSON address.
     */
    public static String getGroupChatKeyboardItemUrl() {
        String groupChatKeyboardItemCmsUrl = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            groupChatKeyboardItemCmsUrl = remoteConfig.getData().getLaunchConfig().getGroupChatKeyboardItemCmsURL();
        }
        if(TextUtils.isEmpty(groupChatKeyboardItemCmsUrl)){
            groupChatKeyboardItemCmsUrl = "https://cms.assets-host.example/publish/997/imGroupChatPanelConfig180320.json";
        }
        return groupChatKeyboardItemCmsUrl;
    }

    /**
     * Reads robotMsgExpires from the KTalkConfig section, with 24 as the default.
     */
    public static int getRobotMsgExpires() {
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        if(kTalkConfig != null){
                            int robotMsgExpires = kTalkConfig.getRobotMsgExpires();
                            // Zero and negative values count as unset: -1 and 0 both give 24,
                            // while 48 is returned as 48.
                            return robotMsgExpires <= 0 ? 24 : robotMsgExpires;
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        // The same 24 as the non-positive case, covering a missing section or a thrown error.
        return 24;
    }

    public static String getKrobotWebDomain() {
        String krobotWebUrl = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            krobotWebUrl = remoteConfig.getData().getLaunchConfig().getkRobotWebDomainName();
        }
        if(TextUtils.isEmpty(krobotWebUrl)){
            krobotWebUrl = "https://krobot-web.im-host.example/";
        }else{
            if(!krobotWebUrl.startsWith("http")){
                krobotWebUrl = "https://"+krobotWebUrl+"/";
            }
        }
        if(!krobotWebUrl.endsWith("/")){
            krobotWebUrl += "/";
        }
        return krobotWebUrl;
    }

    /**
     * Reads the avatar list from userinfoConfig under a try block, so failures give null. The list
     * itself is returned as stored, not copied here.
     */
    public static List<GroupRobotUserAvatar> getGroupRobotUserAvatars() {
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    UserListConfig userinfoConfig = data.getUserinfoConfig();
                    if(userinfoConfig != null){
                        return userinfoConfig.getGroupRobotUserAvatarList();
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * KTalk keyboard item URL from launchConfig, with a built-in JSON address when null or empty;
     * exceptions are not caught.
     */
    public static String getKtalkKeyboardItemUrl() {
        String url = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            url = remoteConfig.getData().getLaunchConfig().getkTalkKeyboardItemCmsURL();
        }
        if(TextUtils.isEmpty(url)){
            url = "https://cms.assets-host.example/publish/998/ktalkPanleConfig.json";
        }
        return url;
    }

    /**
     * Flag from the KTalkConfig section, false when the section or any parent is absent or a call
     * throws.
     */
    public static boolean isHideActionList() {
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        if(kTalkConfig != null){
                            return kTalkConfig.isHideActionList();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return false;
    }

    /**
     * Reads getkTalkMenuConfig(), a URL string despite the Config suffix, and falls back to a
     * built-in menu JSON address.
     */
    public static String getKtalkMenuUrl() {
        String url = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            url = remoteConfig.getData().getLaunchConfig().getkTalkMenuConfig();
        }
        if(TextUtils.isEmpty(url)){
            url = "https://cms.assets-host.example/publish/998/im_android_ktalkMenuConfig.json";
        }
        return url;
    }

    /**
     * Another KTalkConfig flag with the same false-on-missing-or-error rule as isHideActionList.
     */
    public static boolean isHideCommodity() {
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        if(kTalkConfig != null){
                            return kTalkConfig.isHideCommodity();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return false;

    }

    /**
     * Reads the marquee flag from GcConfig, not the message-box flag that isHideMarquee reads.
     */
    public static boolean isHideGcMarquee() {
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.GcConfig gcConfig = routerEventConfig.getGcConfig();
                        if(gcConfig != null){
                            return gcConfig.isHideMarquee();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return false;
    }

    /**
     * Returns KTalkConfig.isHideHelpAcrion(), defaulting to false.
     */
    public static boolean isHideHelpAction(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        if(kTalkConfig != null){
                            return kTalkConfig.isHideHelpAcrion();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return false;
    }

    /**
     * Tests for null first and returns early; the outcome for a missing section is the same false
     * as in the sibling getters.
     */
    public static boolean isHideMsgboxIconList(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig == null) return false;
        return msgBoxConfig.isHideMsgboxIconList();
    }

    /**
     * Reads the message-box section's own marquee flag through getMsgBoxConfig().
     */
    public static boolean isHideMarquee(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.isHideMarquee();
        }
        return false;
    }

    /**
     * Message-box flag, false when getMsgBoxConfig() gives null.
     */
    public static boolean isHideMyFans(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.isHideMyFans();
        }
        return false;
    }

    /**
     * Returns routerEventConfig's AiConfig, or null when it or a parent is absent or a call
     * throws.
     */
    public static RouterEventConfig.AiConfig getAiConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null) {
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if (routerEventConfig != null) {
                        RouterEventConfig.AiConfig aiConfig = routerEventConfig.getAiConfig();
                        if(aiConfig != null){
                            return aiConfig;
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returns the launch config's activity URL with no default, so null or empty reaches the
     * caller. Like the other unguarded URL getters, it lets exceptions from the SDK call
     * propagate.
     */
    public static String getActivityUrl2(){
        String url = null;
        RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
        if(remoteConfig != null) {
            url = remoteConfig.getData().getLaunchConfig().getActivityUrl();
        }
        return url;
    }

    /**
     * Returns the socket heartbeat section as stored, or null.
     */
    public static SocketHeartBeatConfig getSocketConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null) {
                    return data.getSocketConfig();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Join-group URL from GcConfig, with no built-in default: null when absent or on error.
     */
    public static String getJoinGroupUrl(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.GcConfig gcConfig = routerEventConfig.getGcConfig();
                        if(gcConfig != null){
                            return gcConfig.getJoinGroupUrl();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Unlike the other guarded getters, this one applies its default after the try/catch. A
     * missing KTalk section, an empty rule and a thrown error all end in the built-in leave page.
     */
    public static String getLeaveRule(){
        String leaveRule = null;
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        RouterEventConfig.KTalkConfig kTalkConfig = routerEventConfig.getkTalkConfig();
                        if(kTalkConfig != null){
                            leaveRule = kTalkConfig.getLeaveRule();
                        }
                    }
                }
            }
        }catch (Throwable e){

        }
        // The fallback address ends in '?', so callers can append query parameters directly.
        if(TextUtils.isEmpty(leaveRule)){
            leaveRule="https://w.assets-host.example/customer-center/leave.html?";
        }
        return leaveRule;
    }

    /**
     * Returns the LinkItem list as stored. It is null, not empty, when unset.
     */
    public static List<LinkItem> getLsgcMsgBoxItemList(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getLsgcMsgBoxItemList();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returns the message-box right-nav string; getMsgBoxRightNavEntry returns the same value.
     */
    public static String getMsgBoxRightNav(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.getMsgBoxRightNav();
        }
        return null;
    }

    /**
     * Shared lookup used by every message-box getter. Those getters have no try block of their
     * own, so each takes its null-on-error behavior from here.
     */
    public static RouterEventConfig.MsgBoxConfig getMsgBoxConfig(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        return routerEventConfig.getMsgBoxConfig();
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returned as a raw string; any parsing is left to the caller.
     */
    public static String getQueryMsgIconList(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.getQueryMsgIconList();
        }
        return null;
    }

    /**
     * Colors are passed through as raw strings. Parsing, and any fallback color when this returns
     * null, are up to the caller.
     */
    public static String getMsgBoxMenuFontColor(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.getMsgBoxMenuFontColor();
        }
        return null;
    }

    /**
     * Returns getMsgBoxNavTintBGColor() unparsed, or null without a message-box section.
     */
    public static String getMsgBoxNavTintBgColor(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.getMsgBoxNavTintBGColor();
        }
        return null;
    }

    /**
     * Returns the tint color string unparsed, or null.
     */
    public static String getMsgBoxNavTintColor(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.getMsgBoxNavTintColor();
        }
        return null;
    }

    /**
     * Reads the same getMsgBoxRightNav() field as getMsgBoxRightNav, so both return identical
     * values.
     */
    public static String getMsgBoxRightNavEntry(){
        RouterEventConfig.MsgBoxConfig msgBoxConfig = getMsgBoxConfig();
        if(msgBoxConfig != null){
            return msgBoxConfig.getMsgBoxRightNav();
        }
        return null;
    }

    /**
     * Returns routerEventConfig's notification view section, typed RateConfig, or null when absent
     * or on error.
     */
    public static RateConfig getNotificationViewConfig2(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    RouterEventConfig routerEventConfig = data.getRouterEventConfig();
                    if(routerEventConfig != null){
                        return routerEventConfig.getNotificationViewConfig();
                    }
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returns recommendGroupConfig, typed app.config5.MsgBoxConfig. This is a different class from
     * the RouterEventConfig.MsgBoxConfig returned by getMsgBoxConfig().
     */
    public static MsgBoxConfig getRecommendGroupConfig() {
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getRecommendGroupConfig();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }

    /**
     * Returns the shareinfo section as a ShareConfig, or null when absent or a call throws.
     */
    public static ShareConfig getShareinfo(){
        try {
            RemoteConfig remoteConfig = ChatSdk.getInstance().createSdk();
            if(remoteConfig != null){
                RemoteConfig.ConfigData data = remoteConfig.getData();
                if(data != null){
                    return data.getShareinfo();
                }
            }
        }catch (Throwable e){

        }
        return null;
    }
}
