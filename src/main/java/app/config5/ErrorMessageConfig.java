/*
 * Holds error-message overrides, a uId message and a code-to-text map, which the static
 * upgradeMessage reads from the config returned by ConfigAccessor.getTosatConfig.
 */
package app.config5;

import app.app.info.ConfigAccessor;

import com.quarinex.router.util.TextUtils;

import java.util.Map;

public class ErrorMessageConfig {
    public String errorUIdMessage;
    public Map<String, String> messageUpgrade;

    // Returns the configured replacement for the given code, or the default when none is set
    public static String upgradeMessage(String def, String code) {
        // Any Throwable from fetching the config or reading the map is swallowed and falls through
        // to def. Example: with {"1001": "Please retry"}, code "1001" gives "Please retry", while
        // "1002" or an empty entry gives def.
        try {
            ErrorMessageConfig tosatConfig = ConfigAccessor.getTosatConfig();
            if (tosatConfig != null && tosatConfig.getMessageUpgrade() != null) {
                String message = tosatConfig.getMessageUpgrade().get(code);
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            }
        } catch (Throwable ignore) {
        }
        return def;
    }


    public String getErrorUIdMessage() {
        return errorUIdMessage;
    }

    public Map<String, String> getMessageUpgrade() {
        return messageUpgrade;
    }

    public void setErrorUIdMessage(String errorUIdMessage) {
        this.errorUIdMessage = errorUIdMessage;
    }

    public void setMessageUpgrade(Map<String, String> messageUpgrade) {
        this.messageUpgrade = messageUpgrade;
    }
}
