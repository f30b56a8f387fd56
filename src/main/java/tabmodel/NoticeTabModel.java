package tabmodel;

import android.content.Context;

import msgbox.KwimNotificationState;

/**
 * The "turn on notifications" row at the top of the session list.
 */
public class NoticeTabModel extends KwimNotificationState {

    /**
     * Whether the row's need to show flipped since the last check.
     */
    public boolean hasChanged(Context context) {
        return refreshNoticeState(context);
    }
}
