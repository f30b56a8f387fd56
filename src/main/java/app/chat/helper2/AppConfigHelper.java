/*
 * Static read-only accessors over the configuration held by the ChatManager singleton. Nearly
 * every accessor repeats one descent: fetch the AppConfig, take its ConfigData, then a section
 * such as the router event config, then a sub-section such as KTalkConfig, GcConfig or
 * MsgBoxConfig. A default is returned when any step is null. Most accessors wrap the walk in a
 * catch of Throwable so that a failure also yields the default, but l, V, W and the launch-config
 * URL accessors do not. The message-box accessors share q() as their single lookup, and the named
 * methods at the end delegate to the short-named ones.
 */
package app.chat.helper2;

import app.chat5.ChatManager;
import app.settings.AdConfig;
import app.settings.ClientConfig;
import app.settings.RateConfig;
import app.settings.PollConfig;
import app.settings.ReadSceneConfig;
import app.settings.SocketHeartBeatConfig;
import app.settings.UserAvatarLists;
import app.settings.UserProfile;
import app.settings.SessionConfig;
import app.settings.ShareConfig;
import app.settings.WebViewConfig;
import app.settings.ErrorMessageConfig;
import app.util.StringUtils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class AppConfigHelper {
    /**
     * Delegates the lookup to q(), so a missing message-box section or an error there gives false.
     */
    public static boolean h() {
        ClientConfig.MsgBoxConfig msgBoxConfig = q();
        if (msgBoxConfig == null) {
            return false;
        } else {
            return msgBoxConfig.isHideMsgboxIconList();
        }
    }

    /**
     * Reads hide-marquee from the GcConfig under the router event config. This is a different flag
     * from the message-box one of the same name read by i(). Any null step or thrown error gives
     * false.
     */
    public static boolean f() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                // getData substitutes an empty ConfigData, so this check passes whenever a
                // provider exists; the real fallbacks come from the section checks below.
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.GcConfig gcConfig = config.getGcConfig();
                        if (gcConfig != null) {
                            return gcConfig.isHideMarquee();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Same walk to KTalkConfig as d, e, C, b, a and o; false when any section is absent or a step
     * throws.
     */
    public static boolean g() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        if (kTalkConfig != null) {
                            return kTalkConfig.isHideHelpAcrion();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean d() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        if (kTalkConfig != null) {
                            return kTalkConfig.isHideActionList();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    //是否隐藏商品
    public static boolean e() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        if (kTalkConfig != null) {
                            return kTalkConfig.isHideCommodity();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * The flag is read from KTalkConfig; an absent section or an error gives false, the same as a
     * configured false.
     */
    public static boolean C() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        if (kTalkConfig != null) {
                            return kTalkConfig.isShowManualServiceMsg1221();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return false;
    }



    /**
     * Returns the host list exactly as stored in WebViewConfig. Null means the section is missing,
     * the list is missing, or a step threw, so callers get null rather than an empty list.
     */
    public static List<String> A() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    WebViewConfig webViewConfig = configBean.getWhiteConfig();
                    if (null != webViewConfig) {
                        return webViewConfig.getWebViewHostList();
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * The inner null check returns the same thing as falling through would. An absent section, an
     * absent UserConfig or an exception all end in null.
     */
    public static ClientConfig.UserConfig B() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.UserConfig userConfig = config.getUserConfig();
                        if (userConfig != null) {
                            return userConfig;
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * Falls back to 12 in three cases: no provider, a thrown error, or a parsed value of 0.
     * Because getLaunchConfig never returns null, the inner check passes whenever a provider
     * exists. Negative parsed values are returned unchanged. Example: "30" gives 30, and "0" gives
     * 12.
     */
    public static int H() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData data = provider.getData();
                if (data != null) {
                    app.config5.AppConfig launchConfig = data.getLaunchConfig();
                    if (launchConfig != null) {
                        final int value = StringUtils.parseIntSafe(launchConfig.getChatListMinTime());
                        if (value == 0) {
                            return 12;
                        }
                        return value;
                    }
                }
            }
        } catch (Throwable e) {

        }

        return 12;
    }

    /**
     * Only positive values are used. Zero, negative or missing values all give 24; for example, a
     * configured -1 returns 24.
     */
    public static int b() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        if (kTalkConfig != null) {
                            int robotMsgExpires = kTalkConfig.getRobotMsgExpires();
                            if (robotMsgExpires > 0) {
                                return robotMsgExpires;
                            }
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return 24;
    }

    /**
     * Splits the configured text on '#': "a#b" gives [a, b] and "a##b" gives [a, "", b].
     * String.split drops trailing empty pieces, so "a#b#" also gives [a, b]. The list comes from
     * Arrays.asList, so it is fixed-size and callers cannot add or remove entries. Null or empty
     * text returns null, not an empty list.
     */
    public static List a() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        // The emptiness test runs before split, so a null string never reaches
                        // split.
                        if (kTalkConfig != null && !TextUtils.isEmpty(kTalkConfig.getEvaluteRobotAnswer())) {
                            String str = kTalkConfig.getEvaluteRobotAnswer();
                            return Arrays.asList(str.split("#"));
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }


    /**
     * Returns the avatar list as stored when the user-info section exists; otherwise, or on error,
     * returns null.
     */
    public static List<UserProfile> c() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    if (configBean.getUserinfoConfig() != null) {
                        return configBean.getUserinfoConfig().getGroupRobotUserAvatarList();
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Message-box flag read through q(); false when the section is missing.
     */
    public static boolean D() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.isMsgBoxUseBlackLeftBackIcon();
        } else {
            return false;
        }
    }

    /**
     * Returns 0 when GcConfig is missing or a step throws, so this 0 cannot be told apart from a
     * configured 0.
     */
    public static int Q() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.GcConfig g = config.getGcConfig();
                        if (g != null) {
                            return g.getMaxIMGSelectCount();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return 0;
    }

    public static boolean R() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.GcConfig g = config.getGcConfig();
                        if (g != null) {
                            return g.isSpMultiSelect();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Returns the section as stored. Null results both when it is unset and when a step throws; N,
     * O, x, y, z and m follow the same pattern.
     */
    public static AdConfig P() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getChatTopConfig();
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    public static PollConfig N() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getImMonitorConifg();
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    public static ReadSceneConfig O() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getMessageStatusConfig();
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Because getLaunchConfig substitutes an empty object, the constant fallback is reached only
     * when there is no provider or a step throws. Otherwise getAppCode's own value is returned,
     * which may be null.
     */
    public static String E() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    app.config5.AppConfig config = configBean.getLaunchConfig();
                    if (config != null) {
                        return config.getAppCode();
                    }
                }
            }
        } catch (Throwable e) {

        }
        return "HZW_MALL";
    }



    /**
     * Has no try/catch. Chaining works because getData and getLaunchConfig never return null, so a
     * missing provider is the only case mapped to null here. Anything thrown by ChatManager or the
     * getters propagates to the caller.
     */
    public static String l() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        return provider != null ? provider.getData().getLaunchConfig().getActivityUrl() : null;
    }

    /**
     * J through M return fixed strings and read no configuration.
     */
    public static String J() {
        return "audio";
    }

    public static String K() {
        return ".mp3";
    }

    /**
     * Exposed to callers as getImConfigName, and M as getImFolderName.
     */
    public static String L() {
        return "b2bimconfig";
    }

    public static String M() {
        return "b2bim";
    }



    public static SessionConfig x() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getRecommendGroupConfig();
                }
            }
        } catch (Throwable e) {

        }

        return null;
    }


    public static ShareConfig y() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getShareinfo();
                }
            }
        } catch (Throwable e) {

        }

        return null;
    }

    public static ErrorMessageConfig z() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getTosatConfig();
                }
            }
        } catch (Throwable e) {

        }

        return null;
    }

    public static SocketHeartBeatConfig m() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    return configBean.getSocketConfig();
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Null when the GcConfig section is missing or a step throws.
     */
    public static String n() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.GcConfig gcConfig = config.getGcConfig();
                        if (gcConfig != null) {
                            return gcConfig.getJoinGroupUrl();
                        }
                    }

                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    public static String o() {
        // Starts as null and is only assigned at the end of a full walk. This makes a thrown
        // error, a missing section and an empty configured value all fall back to the built-in
        // URL.
        String leaveRule = null;
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig config = configBean.getRouterEventConfig();
                    if (config != null) {
                        ClientConfig.KTalkConfig kTalkConfig = config.getkTalkConfig();
                        if (kTalkConfig != null) {
                            leaveRule = kTalkConfig.getLeaveRule();
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }
        return TextUtils.isEmpty(leaveRule) ? "https://web.example/customer-center/leave.html?" : leaveRule;
    }

    /**
     * The shared lookup used by h, D, i, j, p, r, s, t, u and v. It is the only one of these that
     * catches errors, which makes all of them return their defaults instead of throwing.
     */
    public static ClientConfig.MsgBoxConfig q() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig clientConfig = configBean.getRouterEventConfig();
                    if (clientConfig != null) {
                        return clientConfig.getMsgBoxConfig();
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Reads the message-box hide-marquee flag, which is separate from the GcConfig flag read by
     * f().
     */
    public static boolean i() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.isHideMarquee();
        } else {
            return false;
        }
    }

    public static boolean j() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.isHideMyFans();
        } else {
            return false;
        }
    }

    /**
     * Reads getMsgBoxRightNav, the same getter that v() reads, so both return the same value.
     */
    public static String p() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.getMsgBoxRightNav();
        } else {
            return null;
        }
    }

    /**
     * Returns the configured string as is, or null when the message-box section is missing.
     */
    public static String r() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.getQueryMsgIconList();
        }
        return null;
    }

    public static String s() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.getMsgBoxMenuFontColor();
        }
        return null;
    }

    public static String t() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.getMsgBoxNavTintBGColor();
        }
        return null;
    }

    public static String u() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.getMsgBoxNavTintColor();
        }
        return null;
    }

    public static String v() {
        final ClientConfig.MsgBoxConfig config = q();
        if (config != null) {
            return config.getMsgBoxRightNav();
        }
        return null;
    }

    /**
     * Null when the router event config or its AiConfig is absent, or when a step throws.
     */
    public static ClientConfig.AiConfig k() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig clientConfig = configBean.getRouterEventConfig();
                    if (null != clientConfig) {
                        ClientConfig.AiConfig config = clientConfig.getAiConfig();
                        if (config != null) {
                            return config;
                        }
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * Returns the RateConfig as stored, so the result can be null even when the router event
     * config exists.
     */
    public static RateConfig w() {
        try {
            AppConfig provider = ChatManager.getInstance().getAppConfig();
            if (provider != null) {
                AppConfig.ConfigData configBean = provider.getData();
                if (configBean != null) {
                    ClientConfig clientConfig = configBean.getRouterEventConfig();
                    if (null != clientConfig) {
                        RateConfig viewConfig = clientConfig.getNotificationViewConfig();
                        return viewConfig;
                    }
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }

    public static String S() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getkKCSPDomainName() : null;
        String result = TextUtils.isEmpty(url) ? "https://support.example/" : url.startsWith("http") ? url : "http://" + url + "/";
        // Only the kept-as-is branch can lack a trailing slash, so this final check covers it.
        return result.endsWith("/") ? result : (result + "/");
    }

    /**
     * Same normalization as S, applied to the chat domain with its own fallback.
     */
    public static String T() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getkTalkDomainName() : null;
        String result = TextUtils.isEmpty(url) ? "http://chat.example/" : url.startsWith("http") ? url : "http://" + url + "/";
        return result.endsWith("/") ? result : (result + "/");
    }

    /**
     * Same normalization as S, applied to the message-box domain.
     */
    public static String U() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getMsgBoxDomainName() : null;
        String result = TextUtils.isEmpty(url) ? "http://inbox.example/" : url.startsWith("http") ? url : "http://" + url + "/";
        return result.endsWith("/") ? result : result + "/";
    }

    /**
     * Has no try/catch. Because getData is never null, this returns null only when there is no
     * provider or the router event config is unset.
     */
    public static ClientConfig V() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        if (provider != null) {
            AppConfig.ConfigData configBean = provider.getData();
            if (configBean != null) {
                return configBean.getRouterEventConfig();
            }
        }
        return null;
    }

    /**
     * Same shape as V but returns the user-info section; errors propagate.
     */
    public static UserAvatarLists W() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        if (provider != null) {
            AppConfig.ConfigData configBean = provider.getData();
            if (configBean != null) {
                return configBean.getUserinfoConfig();
            }
        }
        return null;
    }

    /**
     * Same normalization as S, applied to the robot web domain.
     */
    public static String Z() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getkRobotWebDomainName() : null;
        String result = TextUtils.isEmpty(url) ? "https://assistant.example/" :
                url.startsWith("http") ? url : "http://" + url + "/";
        return result.endsWith("/") ? result : result + "/";
    }

    /**
     * Unlike the domain accessors, the CMS URLs from here down to F are returned as configured,
     * with no scheme or slash normalization. Only a null or empty value falls back to a fixed URL.
     */
    public static String I() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getDdKeyboardItemCmsURL() : null;
        return TextUtils.isEmpty(url) ? "https://content.example/publish/998/imChatPanelConfig.json" : url;
    }

    public static String X() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getkFSKeyboardItemCmsURL() : null;
        return TextUtils.isEmpty(url) ? "https://content.example/publish/985/kfsTalkPanelConfig.json" : url;
    }

    public static String a0() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getkTalkKeyboardItemCmsURL() : null;
        return TextUtils.isEmpty(url) ? "https://content.example/publish/998/ktalkPanleConfig.json" : url;
    }

    public static String b0() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getkTalkMenuConfig() : null;
        return TextUtils.isEmpty(url) ? "https://content.example/publish/998/im_android_ktalkMenuConfig.json" : url;
    }

    public static String Y() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getGroupChatKeyboardItemCmsURL() : null;
        return TextUtils.isEmpty(url) ? "https://content.example/publish/997/imGroupChatPanelConfig180320.json" : url;
    }

    public static String G() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        final String url = provider != null ? provider.getData().getLaunchConfig().getBroadcastKeyboardItemCmsURL() : null;
        return TextUtils.isEmpty(url) ? "https://content.example/publish/997/imBroadcastChatPanelConfig171230.json" : url;
    }

    /**
     * Returns the configured upgrade URL, or a fixed one when it is null or empty; errors
     * propagate, as there is no try/catch.
     */
    public static String F() {
        AppConfig provider = ChatManager.getInstance().getAppConfig();
        String upgradeurl = provider != null ? provider.getData().getLaunchConfig().getAppUpgradeUrl() : null;
        return TextUtils.isEmpty(upgradeurl) ? "http://app-update.example/update.html" : upgradeurl;
    }

    // The names the callers use for the accessors above.

    public static ClientConfig getRouterEventConfig() {
        // Each alias below forwards unchanged, so each default and error behaviour is that of the
        // short-named method it calls.
        return V();
    }

    public static ClientConfig.MsgBoxConfig getMsgBoxConfig() {
        return q();
    }

    public static String getAppCode() {
        // Returns the fallback constant only when there is no provider or a step throws.
        return E();
    }

    public static ShareConfig getShareinfo() {
        return y();
    }

    public static String getMsgBoxRightNavItem() {
        return p();
    }

    public static String getMsgBoxMenuFontColor() {
        return s();
    }

    public static int getMaxImgSelectCount() {
        // Returns 0 when the GcConfig section is absent.
        return Q();
    }

    public static String getImFolderName() {
        return M();
    }

    public static String getImConfigName() {
        return L();
    }

    public static List<UserProfile> getGroupRobotUserAvatarList2() {
        return c();
    }

    public static String getActivityUrl3() {
        return l();
    }

    public static String getKtalkDomain() {
        return T();
    }

    public static String getMsgBoxDomain() {
        return U();
    }

    public static String getKkcspDomain() {
        return S();
    }

    public static String getKrobotWebDomain() {
        return Z();
    }

    public static SocketHeartBeatConfig getSocketConfig() {
        return m();
    }

    public static int getChatListMinTime() {
        // Returns 12 when the value is unset, zero or unreadable, as traced in H.
        return H();
    }

    public static ErrorMessageConfig getTosatConfig() {
        return z();
    }

    public static String getQueryMsgIconList() {
        return r();
    }

    public static String getAppUpgradeUrl3() {
        return F();
    }

    public static int getRobotMsgExpires() {
        // Any non-positive or missing value comes back as 24.
        return b();
    }
}
