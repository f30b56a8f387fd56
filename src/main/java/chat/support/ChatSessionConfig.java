package chat.support;

import app.chat.model.ConsultantInfo2;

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

    public abstract ConsultantInfo2 getConsultantInfo();

    public abstract MessageFilter getKfParamCallBack();

    /**
     * Optional; returns null unless a subclass overrides it, so callers must handle a missing
     * channel.
     */
    public String getChannel() {
        return null;
    }
}
