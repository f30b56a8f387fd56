/*
 * Holds a parsed client configuration as a plain object tree. An outer wrapper has one data field,
 * and a nested ConfigData groups the launch, UI, routing, sticker, share, socket and messaging
 * sections. Callers reach a section through getData and then that section's getter. Two getters
 * return a fresh empty object instead of null, and the rest return whatever was stored, null
 * included. The fields are public, so values can be assigned directly or through the setters, and
 * both paths write the same storage.
 */
package app.chat.helper2;

import app.settings.AdConfig;
import app.settings.ClientConfig;
import app.settings.NavBarTheme;
import app.settings.PollConfig;
import app.settings.PopupConfig;
import app.settings.ReadSceneConfig;
import app.settings.SceneConfig;
import app.settings.SessionConfig;
import app.settings.ShareConfig;
import app.settings.SocketHeartBeatConfig;
import app.settings.TabItem;
import app.settings.UserAvatarLists;
import app.settings.WebViewConfig;
import app.settings.ErrorMessageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppConfig {
    public ConfigData data;

    /**
     * Never returns null: when data is unset, a new empty ConfigData is built on every call and
     * never stored. Changes made to that returned object are lost, and two calls give different
     * instances.
     */
    public ConfigData getData() {
        return (data == null) ? new ConfigData() : data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    /**
     * getLaunchConfig and getStickerPack are the only getters here with a non-null fallback. Every
     * other getter can return null, so callers must check each section before reading into it.
     */
    public static class ConfigData {
        /**
         * This is the app.config5.AppConfig class, not the outer AppConfig with the same simple
         * name. The fully qualified name is needed to tell them apart in this file.
         */
        public app.config5.AppConfig launchConfig;
        public NavBarTheme uiConfig;
        public ClientConfig routerEventConfig;
        public UserAvatarLists userinfoConfig;
        public List<TabItem> stickerPack;
        public List<SceneConfig> usefulExpressionsPack;
        public ShareConfig shareinfo;
        public WebViewConfig whiteConfig;
        public SessionConfig recommendGroupConfig;
        public ErrorMessageConfig tosatConfig;
        public AdConfig chatTopConfig;
        public PollConfig imMonitorConfig;
        public SocketHeartBeatConfig socketConfig;
        public ReadSceneConfig messageStatusConfig;
        /**
         * The map is returned as stored, so a missing map comes back as null rather than as an
         * empty map.
         */
        public Map<String, PopupConfig> imMsgType520Config;

        public AdConfig getChatTopConfig() {
            return chatTopConfig;
        }

        public PollConfig getImMonitorConifg() {
            return imMonitorConfig;
        }

        public Map<String, PopupConfig> getImMsgType520Config() {
            return imMsgType520Config;
        }

        /**
         * Same pattern as getData: a fresh app.config5.AppConfig is returned when unset and is not
         * stored. This lets AppConfigHelper chain getLaunchConfig().getX() without a null check
         * once it holds a ConfigData.
         */
        public app.config5.AppConfig getLaunchConfig() {
            return (launchConfig == null) ? new app.config5.AppConfig() : launchConfig;
        }

        public ReadSceneConfig getMessageStatusConfig() {
            return messageStatusConfig;
        }

        public SessionConfig getRecommendGroupConfig() {
            return recommendGroupConfig;
        }

        public ClientConfig getRouterEventConfig() {
            return routerEventConfig;
        }

        public ShareConfig getShareinfo() {
            return shareinfo;
        }

        public SocketHeartBeatConfig getSocketConfig() {
            return socketConfig;
        }

        /**
         * A new ArrayList is returned when unset. Adding to it does not populate the field,
         * because the new list is never assigned back.
         */
        public List<TabItem> getStickerPack() {
            return (stickerPack == null) ? new ArrayList<TabItem>() : stickerPack;
        }

        public ErrorMessageConfig getTosatConfig() {
            return tosatConfig;
        }

        public NavBarTheme getUiConfig() {
            return uiConfig;
        }

        /**
         * Unlike getStickerPack, this returns null when the pack is unset.
         */
        public List<SceneConfig> getUsefulExpressionsPack() {
            return usefulExpressionsPack;
        }

        public UserAvatarLists getUserinfoConfig() {
            return userinfoConfig;
        }

        public WebViewConfig getWhiteConfig() {
            return whiteConfig;
        }

        public void setChatTopConfig(AdConfig chatTopConfig) {
            this.chatTopConfig = chatTopConfig;
        }

        /**
         * Writes the same imMonitorConfig field that getImMonitorConifg reads, so the two form a
         * pair despite the differing names.
         */
        public void setImMonitorConifg(PollConfig imMonitorConfig) {
            this.imMonitorConfig = imMonitorConfig;
        }

        public void setImMsgType520Config(Map<String, PopupConfig> imMsgType520Config) {
            this.imMsgType520Config = imMsgType520Config;
        }

        public void setLaunchConfig(app.config5.AppConfig launchConfig) {
            this.launchConfig = launchConfig;
        }

        public void setMessageStatusConfig(ReadSceneConfig messageStatusConfig) {
            this.messageStatusConfig = messageStatusConfig;
        }

        public void setRecommendGroupConfig(SessionConfig recommendGroupConfig) {
            this.recommendGroupConfig = recommendGroupConfig;
        }

        public void setRouterEventConfig(ClientConfig routerEventConfig) {
            this.routerEventConfig = routerEventConfig;
        }

        public void setShareinfo(ShareConfig shareinfo) {
            this.shareinfo = shareinfo;
        }

        public void setSocketConfig(SocketHeartBeatConfig socketConfig) {
            this.socketConfig = socketConfig;
        }

        public void setStickerPack(List<TabItem> stickerPack) {
            this.stickerPack = stickerPack;
        }

        public void setTosatConfig(ErrorMessageConfig tosatConfig) {
            this.tosatConfig = tosatConfig;
        }

        public void setUiConfig(NavBarTheme uiConfig) {
            this.uiConfig = uiConfig;
        }

        public void setUsefulExpressionsPack(List<SceneConfig> usefulExpressionsPack) {
            this.usefulExpressionsPack = usefulExpressionsPack;
        }

        public void setUserinfoConfig(UserAvatarLists userinfoConfig) {
            this.userinfoConfig = userinfoConfig;
        }

        public void setWhiteConfig(WebViewConfig whiteConfig) {
            this.whiteConfig = whiteConfig;
        }
    }
}
