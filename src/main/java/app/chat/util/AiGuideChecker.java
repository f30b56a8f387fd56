/*
 * Decides whether the AI guide may be shown: it returns false when the app context or its guide
 * manager is missing, and otherwise asks the manager using the configured interval.
 */
package app.chat.util;

import app.app.info.ConfigAccessor;
import com.quarinex.shell.AppContext;

/**
 * 根据配置的间隔判断 AI 指引是否可用
 */
public class AiGuideChecker {
    public static boolean isAiGuideAvailable() {
        if (AppContext.getInstance() == null) {
            return false;
        }
        if (AppContext.getInstance().getAiGuideManager() == null) {
            return false;
        }
        int aiGuideInterval = ConfigAccessor.getMsgBoxConfig().getAiGuideInterval();
        return AppContext.getInstance().getAiGuideManager().shouldShowGuide(aiGuideInterval);
    }
}
