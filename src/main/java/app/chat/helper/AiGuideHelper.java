/*
 * Decides whether the AI guide should be shown: it returns false when the app context or its guide
 * recorder is missing, and otherwise asks the recorder whether the configured message-box interval
 * has passed.
 */
package app.chat.helper;

import app.chat.helper2.AppConfigHelper;
import com.quarinex.shell.AppContext;

public class AiGuideHelper {

    public static boolean shouldShowAiGuide() {
        if (AppContext.getInstance() == null) {
            return false;
        }
        if (AppContext.getInstance().getAiGuideRecorder() == null) {
            return false;
        }
        int aiGuideInterval;
        aiGuideInterval = AppConfigHelper.getMsgBoxConfig().getAiGuideInterval();
        return AppContext.getInstance().getAiGuideRecorder().isIntervalPassed(aiGuideInterval);
    }
}
