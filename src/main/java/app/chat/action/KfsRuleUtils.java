/*
 * Picks the Kfs avatar click rule from the router event config: the right-side rule when isBuyer
 * is true, the left-side rule otherwise, or null if the config or its Kfs section is missing.
 */
package app.chat.action;

import app.settings.ClientConfig;

import app.chat.helper2.AppConfigHelper;

public class KfsRuleUtils {

    public static String getKfsAvatarClickRule(boolean isBuyer) {
        ClientConfig messageBox = AppConfigHelper.getRouterEventConfig();
        String rule = null;
        if (messageBox != null) {
            ClientConfig.KfsConfig kfsConfig = messageBox.getkFSConfig();
            if (kfsConfig != null) {
                if (isBuyer) {
                    rule = kfsConfig.getRightAvatarClickRule();
                } else {
                    rule = kfsConfig.getLeftAvatarClickRule();
                }
            }
        }
        return rule;
    }
}
