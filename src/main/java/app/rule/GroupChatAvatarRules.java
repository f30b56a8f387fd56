package app.rule;

import app.app.info.ConfigAccessor;
import app.config5.RouterEventConfig;

/**
 * Avatar click rule of role "15", the group chat: from the group-chat (gc) section of the router
 * event config.
 */
public class GroupChatAvatarRules {

    /**
     * Null when the config or its group-chat section is missing; isRightUser selects the
     * right-side rule.
     */
    public static String getAvatarClickRule(boolean isRightUser) {
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        if (appConfig == null) {
            return null;
        }
        RouterEventConfig.GcConfig cfgGc = appConfig.getGcConfig();
        if (cfgGc == null) {
            return null;
        }
        return isRightUser ? cfgGc.getRightAvatarClickRule() : cfgGc.getLeftAvatarClickRule();
    }
}
