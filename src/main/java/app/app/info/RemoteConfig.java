/*
 * Holds the remote configuration payload: RemoteConfig wraps one ConfigData, whose public fields
 * carry each section with plain getters and setters. getData() and two section getters return
 * fresh empty objects instead of null. This lets ConfigAccessor chain calls such as
 * getData().getLaunchConfig() without null checks. Those substitutes are not stored back, so
 * anything written to them is lost on the next call.
 */
package app.app.info;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config5.AdConfig;
import app.config5.AppConfig;
import app.config5.RouterEventConfig;
import app.config5.ChatLimitConfig;
import app.config5.ErrorMessageConfig;
import app.config5.LinkItem;
import app.config5.MessageConfig;
import app.config5.MsgBoxConfig;
import app.config5.ReadSceneConfig;
import app.config5.SceneConfig;
import app.config5.ShareConfig;
import app.config5.SocketHeartBeatConfig;
import app.config5.TabItemConfig;
import app.config5.ThemeColorConfig;
import app.config5.UserListConfig;
import app.config5.WebViewConfig;

/**
 * CONFIG 远程配置
 *
 */
public class RemoteConfig {

    /**
     * Public as well as settable; while it is null, getData() hands out a new empty ConfigData on
     * each call.
     */
    public ConfigData data;

    /**
     * Never returns null. Before setData is called, two calls give two different empty objects,
     * and setters applied to either leave this RemoteConfig unchanged.
     */
    public ConfigData getData() {
        if(data == null){
            return new ConfigData();
        }
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    /**
     * Only getStickerPack and getLaunchConfig replace a null field; every other getter returns the
     * raw field, which may be null.
     */
    public static class ConfigData{
        public UserListConfig userinfoConfig;//用户信息配置
        public List<SceneConfig> usefulExpressionsPack;//常用语场景配置
        public List<TabItemConfig> stickerPack;//表情包场景配置
        public ThemeColorConfig uiConfig;//界面配置
        public AppConfig launchConfig; //APP启动配置
        public RouterEventConfig routerEventConfig; //路由事件配置
        public ErrorMessageConfig tosatConfig;//app定制的报错信息
        public WebViewConfig whiteConfig;//app webview域名白名单
        public ShareConfig shareinfo;//聊天室分享配置
        public MsgBoxConfig recommendGroupConfig;//为您推荐群组配置
        /**
         * Read and written through getImMonitorConifg and setImMonitorConifg, whose names differ
         * from this field's name.
         */
        public ChatLimitConfig imMonitorConfig;
        public ReadSceneConfig messageStatusConfig;
        public SocketHeartBeatConfig socketConfig;//socket心跳配置
        /**
         * Returned as stored by ConfigAccessor.getLsgcMsgBoxItemList, so null means unset.
         */
        public List<LinkItem> lsgcMsgBoxItemList;
        public AdConfig chatTopConfig;
        /**
         * Keyed by String; the getter returns this map itself, or null when unset.
         */
        public Map<String,MessageConfig> imMsgType520Config;

        public UserListConfig getUserinfoConfig() {
            return userinfoConfig;
        }

        public void setUserinfoConfig(UserListConfig userinfoConfig) {
            this.userinfoConfig = userinfoConfig;
        }

        public List<SceneConfig> getUsefulExpressionsPack() {
            return usefulExpressionsPack;
        }

        public void setUsefulExpressionsPack(List<SceneConfig> usefulExpressionsPack) {
            this.usefulExpressionsPack = usefulExpressionsPack;
        }

        public List<TabItemConfig> getStickerPack() {
            // A new empty list is created on each call while unset, so adding to it does not fill
            // stickerPack.
            return stickerPack == null ? new ArrayList<TabItemConfig>() : stickerPack;
        }

        public void setStickerPack(List<TabItemConfig> stickerPack) {
            this.stickerPack = stickerPack;
        }


        public ThemeColorConfig getUiConfig() {
            return uiConfig;
        }

        public void setUiConfig(ThemeColorConfig uiConfig) {
            this.uiConfig = uiConfig;
        }


        public AppConfig getLaunchConfig() {
            // Gives a new AppConfig per call while unset. ConfigAccessor's URL and domain getters
            // depend on this to call straight through, and they then read whatever an empty
            // AppConfig returns.
            return launchConfig == null ? new AppConfig() : launchConfig;
        }

        public void setLaunchConfig(AppConfig launchConfig) {
            this.launchConfig = launchConfig;
        }

        public RouterEventConfig getRouterEventConfig() {
            return routerEventConfig;
        }

        public void setRouterEventConfig(RouterEventConfig routerEventConfig) {
            this.routerEventConfig = routerEventConfig;
        }

        public ErrorMessageConfig getTosatConfig() {
            return tosatConfig;
        }

        public void setTosatConfig(ErrorMessageConfig tosatConfig) {
            this.tosatConfig = tosatConfig;
        }

        public WebViewConfig getWhiteConfig() {
            return whiteConfig;
        }

        public void setWhiteConfig(WebViewConfig whiteConfig) {
            this.whiteConfig = whiteConfig;
        }

        public ShareConfig getShareinfo() {
            return shareinfo;
        }

        public void setShareinfo(ShareConfig shareinfo) {
            this.shareinfo = shareinfo;
        }

        public MsgBoxConfig getRecommendGroupConfig() {
            return recommendGroupConfig;
        }

        public void setRecommendGroupConfig(MsgBoxConfig recommendGroupConfig) {
            this.recommendGroupConfig = recommendGroupConfig;
        }

        public ChatLimitConfig getImMonitorConifg() {
            return imMonitorConfig;
        }

        public void setImMonitorConifg(ChatLimitConfig imMonitorConfig) {
            this.imMonitorConfig = imMonitorConfig;
        }

        public ReadSceneConfig getMessageStatusConfig() {
            return messageStatusConfig;
        }

        public void setMessageStatusConfig(ReadSceneConfig messageStatusConfig) {
            this.messageStatusConfig = messageStatusConfig;
        }

        public SocketHeartBeatConfig getSocketConfig() {
            return socketConfig;
        }

        public void setSocketConfig(SocketHeartBeatConfig socketConfig) {
            this.socketConfig = socketConfig;
        }

        public List<LinkItem> getLsgcMsgBoxItemList() {
            return lsgcMsgBoxItemList;
        }

        public void setLsgcMsgBoxItemList(List<LinkItem> lsgcMsgBoxItemList) {
            this.lsgcMsgBoxItemList = lsgcMsgBoxItemList;
        }

        public AdConfig getChatTopConfig() {
            return chatTopConfig;
        }

        public void setChatTopConfig(AdConfig chatTopConfig) {
            this.chatTopConfig = chatTopConfig;
        }

        public Map<String, MessageConfig> getImMsgType520Config() {
            return imMsgType520Config;
        }

        public void setImMsgType520Config(Map<String, MessageConfig> imMsgType520Config) {
            this.imMsgType520Config = imMsgType520Config;
        }
    }

}
