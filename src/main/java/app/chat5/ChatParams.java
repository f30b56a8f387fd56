/*
 * Holds the event tracker and session config, built through Builder: set dbConfig and params in
 * any order, then build copies both into final fields. Either may be left null. The getters below
 * guard against missing params, but the public fields themselves can still be null.
 */
package app.chat5;

import app.chat.model.ConsultantProfile;
import app.model.KfPageConfig;
import chat.support.ChatSessionConfig;
import chat.support.EventTracker;
import chat.support.KfParamCallBack;
import chat.support.RouteConfig;

/**
 * <pre>
 *     desc   : 配置参数实体类
 * </pre>
 */
public final class ChatParams {

    public final EventTracker dbConfig;
    public final ChatSessionConfig params;

    /**
     * Fields are read from the builder once, so reassigning builder fields after build does not
     * change this object.
     */
    public ChatParams(Builder builder) {
        this.dbConfig = builder.dbConfig;
        this.params = builder.params;
    }

    /*
     * The access settings are read through the params: each getter below answers null (or false)
     * while no params were given.
     */
    public String getUserId() {
        return params != null ? params.getUserId() : null;
    }

    public String getCustomerId() {
        return params != null ? params.getCustomerId() : null;
    }

    public KfPageConfig getKfPageConfig() {
        return params != null ? params.getKfPageConfig() : null;
    }

    public String getChatUrl() {
        return params != null ? params.getChatUrl() : null;
    }

    public KfParamCallBack getKfParamCallBack() {
        return params != null ? params.getKfParamCallBack() : null;
    }

    public String getDeviceId() {
        return params != null ? params.getDeviceId() : null;
    }

    public String getDirect() {
        return params != null ? params.getDirect() : null;
    }

    public String getSiteUserId() {
        return params != null ? params.getSiteUserId() : null;
    }

    public String getSiteToken() {
        return params != null ? params.getSiteToken() : null;
    }

    public boolean isDebug() {
        // Answers false when no params were given.
        return params != null && params.isDebug();
    }

    public RouteConfig getRouteConfig() {
        return params != null ? params.getRouteConfig() : null;
    }

    public ConsultantProfile getConsultantInfo() {
        return params != null ? params.getConsultantInfo() : null;
    }

    /**
     * Each setter returns the builder for chaining. Every build call gives a new ChatParams that
     * shares the same two references.
     */
    public static class Builder {
        public EventTracker dbConfig;

        public ChatSessionConfig params;

        public Builder dbConfig(EventTracker dbConfig) {
            this.dbConfig = dbConfig;
            return this;
        }

        public Builder params(ChatSessionConfig params) {
            this.params = params;
            return this;
        }

        public ChatParams build() {
            return new ChatParams(this);
        }
    }
}
