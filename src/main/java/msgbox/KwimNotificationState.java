/*
 * Tracks whether the message box should prompt the user to turn on push notifications, and reports
 * when that answer changes. refreshNoticeState recomputes the answer and compares it with the
 * value stored by the previous call, so callers can redraw only on a change.
 */
package msgbox;

import android.content.Context;
import android.text.TextUtils;

import app.chat.helper2.AppConfigHelper;
import app.settings.RateConfig;
import app.util.ChatPrefs;
import pushsetting.PushSettingNavigator;

public class KwimNotificationState {

    public boolean hasRenderList = false;

    /**
     * Read once when the object is created; later config changes are not seen by this instance.
     */
    public final RateConfig kwimViewConfig = AppConfigHelper.getNotificationViewConfig3();
    //上一次是否需要通知推送设置
    public boolean lastNeedNoticePushSetting = false;

    /***
     * 判断并刷新是否需要通知推送设置
     * @return 数据是否比上次刷新时发生变化
     */
    public  boolean refreshNoticeState(Context context) {
        boolean currNeedNoticePushSetting = shouldShowNotice(context);
        // Example: last false and now true stores true and returns true; a second call that is
        // still true returns false.
        if (lastNeedNoticePushSetting == currNeedNoticePushSetting) {
            this.lastNeedNoticePushSetting = currNeedNoticePushSetting;
            return false;
        } else {
            this.lastNeedNoticePushSetting = currNeedNoticePushSetting;
            return true;
        }
    }

    /***
     * 判断是否需要通知推送设置
     * @return 是否需要通知推送设置
     */
    private boolean shouldShowNotice(Context context) {
        RateConfig rateConfig = kwimViewConfig;
        // All of these must hold before notification status is even checked; a null or disabled
        // config, or an empty image or link, means no prompt.
        if (rateConfig != null && rateConfig.isEnable()
                && !TextUtils.isEmpty(rateConfig.getImage()) && !TextUtils.isEmpty(rateConfig.getLink())
                && ChatPrefs.isClosePushExpired(context)) {
            boolean isNotificationOpen = PushSettingNavigator.isNotificationEnabled(context);
            return !isNotificationOpen; //通知推送设置项为关闭且ChatPrefs.isClosePushExpired(context)的时候才有提示
        } else {
            return false;
        }
    }

    public  RateConfig getKwimNotificationViewConfig() {
        return this.kwimViewConfig;
    }

    public boolean isHasRenderList() {
        return hasRenderList;
    }

    public boolean ismLastNeedNoticePushSetting() {
        return lastNeedNoticePushSetting;
    }

    public void setHasRenderList(boolean hasRenderList) {
        this.hasRenderList = hasRenderList;
    }

    /**
     * Overwrites the remembered value, which changes what the next refreshNoticeState reports as a
     * change.
     */
    public void setmLastNeedNoticePushSetting(boolean mLastNeedNoticePushSetting) {

        this.lastNeedNoticePushSetting = mLastNeedNoticePushSetting;
    }
}
