package chat.support;

import app.chat.model.ConsultantProfile;
import app.model.KfPageConfig;

/**
 * 接入方信息配置
 */
public abstract class ChatSessionConfig {

    public abstract boolean isDebug();

    public abstract String getSkey();

    public abstract int getPlatform();

    public abstract String getDeviceId();

    public abstract String getUserId();

    public abstract String getSiteUserId();

    public abstract String getSiteToken();

    public abstract String getDirect();

    public abstract RouteConfig getRouteConfig();

    public abstract ConsultantProfile getConsultantInfo();

    public abstract MessageFilter getKfParamCallBack();

    /**
     * Optional; returns null unless a subclass overrides it, so callers must handle a missing
     * channel.
     */
    public String getChannel() {
        return null;
    }

    /**
     * The customer-service customer id; null unless a subclass overrides it.
     */
    public String getCustomerId() {
        return null;
    }

    /**
     * The host's chat page; null unless a subclass overrides it, and then a default page is used.
     */
    public String getChatUrl() {
        return null;
    }

    /**
     * The host's pages the customer-service chat watches; null unless a subclass overrides it.
     */
    public KfPageConfig getKfPageConfig() {
        return null;
    }
}
