package chat.support;

import app.app.info.ConfigAccessor;
import app.chat.model.ConsultantProfile;
import app.model.KfPageConfig;

/**
 * 接入方信息配置
 */
public abstract class ChatSessionConfig {

    public boolean isDebug() {
        return isDebugMode();
    }

    public abstract boolean isDebugMode();

    public abstract String getSkey();

    public int getPlatform() {
        return getSourceType();
    }

    public abstract int getSourceType();

    public abstract String getEmpId();

    public abstract String getBapiUrl();

    public abstract String getPlatformNum();

    public abstract String getDeviceId();

    public abstract String getUserId();

    public abstract String getSiteUserId();

    public abstract String getSiteToken();

    public abstract String getDirect();

    /**
     * The host's pages, read as a RouteConfig (KfPageConfig is one).
     */
    public RouteConfig getRouteConfig() {
        return getKfPageConfig();
    }

    public abstract ConsultantProfile getConsultantInfo();

    public abstract KfParamCallBack getKfParamCallBack();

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

    /**
     * The login user's id under the name the notice pages read.
     */
    public String getUid() {
        return getUserId();
    }

    public String getAppCode() {
        return ConfigAccessor.getAppCode();
    }

    /**
     * The key of the unread count the host shows: the app code.
     */
    public String getUnreadKey() {
        return getAppCode();
    }

    /**
     * Extra sign-in info sent with the socket handshake and the uid reports; none unless a
     * subclass overrides it.
     */
    public String getExtraInfo() {
        return null;
    }

    public String getExtraParams() {
        return getExtraInfo();
    }

    public String getSiteParams() {
        return getExtraInfo();
    }

    /**
     * The placeholder image while a chat image loads; 0 (none) unless a subclass overrides it.
     */
    public int getDefaultImageRes() {
        return 0;
    }

    /**
     * The host's pages: getHomeActivity is the page a notice opens.
     */
    public KfPageConfig getActivityConfig() {
        return getKfPageConfig();
    }

    /**
     * The AI robot switch; null (robot off) unless a subclass overrides it.
     */
    public RobotConfig getRobotConfig() {
        return null;
    }

    public interface RobotConfig {
        boolean isEnabled();
    }
}
