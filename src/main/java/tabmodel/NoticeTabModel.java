package tabmodel;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import app.app.info.ConfigAccessor;
import app.config5.RateConfig;
import app.device.ChatPrefs;

/**
 * The "turn on notifications" row at the top of the session list: shown while the app's
 * notifications are off, the configured prompt has an image and a link, and the user has not
 * closed the row in the last 15 days.
 */
public class NoticeTabModel {

    public boolean hasRenderList = false;

    /** Read once, when the row is created. */
    public final RateConfig kwimNotificationViewConfig = ConfigAccessor.getNotificationViewConfig2();

    public boolean lastNeedNoticePushSetting = false;

    /**
     * Whether the row's need to show flipped since the last check.
     */
    public boolean hasChanged(Context context) {
        boolean need = shouldShow(context);
        boolean changed = need != lastNeedNoticePushSetting;
        lastNeedNoticePushSetting = need;
        return changed;
    }

    private boolean shouldShow(Context context) {
        RateConfig config = kwimNotificationViewConfig;
        if (config == null || !config.isEnable() || TextUtils.isEmpty(config.getImage())
                || TextUtils.isEmpty(config.getLink()) || !ChatPrefs.isClosePushSettingExpired(context)) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && !manager.areNotificationsEnabled();
    }

    public RateConfig getKwimNotificationViewConfig() {
        return kwimNotificationViewConfig;
    }

    public boolean isHasRenderList() {
        return hasRenderList;
    }

    public void setHasRenderList(boolean hasRenderList) {
        this.hasRenderList = hasRenderList;
    }

    public boolean ismLastNeedNoticePushSetting() {
        return lastNeedNoticePushSetting;
    }
}
