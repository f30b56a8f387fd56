/*
 * Holds error-message overrides keyed by code, with a static helper that applies them to a default
 * message.
 */
package app.settings;

import com.quarinex.router.util.TextUtils;
import app.chat.helper2.AppConfigHelper;

import java.util.Map;

public class ErrorMessageConfig {
    public Map<String, String> messageUpgrade;
    public String errorUIdMessage;

    /**
     * Keeps defaultMessage unless the fetched config and its map both exist and hold a non-empty
     * entry for errorCode; for example, {"E1": "Retry later"} with code "E1" gives "Retry later".
     */
    public static String applyMessageUpgrade(String defaultMessage, String errorCode) {
        try {
            ErrorMessageConfig config = AppConfigHelper.getTosatConfig();
            if (config != null && config.getMessageUpgrade() != null) {
                String errorMessage = config.getMessageUpgrade().get(errorCode);
                if (!TextUtils.isEmpty(errorMessage)) {
                    defaultMessage = errorMessage;
                }
            }
        } catch (Throwable throwable) {
        }
        // Any Throwable raised during the lookup is caught, so the caller gets defaultMessage
        // instead of an exception.
        return defaultMessage;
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
