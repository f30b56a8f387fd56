/*
 * Looks up the avatar click rule for the right or left user in the KFS section of the router
 * config, returning null when that config or section is absent.
 */
package app.chatui;

import app.app.info.ConfigAccessor;
import app.config5.RouterEventConfig;

public class KfsAvatarRules {
    public static String getKfsAvatarClickRule(boolean isRightUser) {
        RouterEventConfig appConfig = ConfigAccessor.getRouterEventConfig();
        if (appConfig == null) {
            return null;
        }
        RouterEventConfig.KfsConfig cfgKFS = appConfig.getkFSConfig();
        if (cfgKFS == null) {
            return null;
        }
        return isRightUser ? cfgKFS.getRightAvatarClickRule() : cfgKFS.getLeftAvatarClickRule();
    }
}
