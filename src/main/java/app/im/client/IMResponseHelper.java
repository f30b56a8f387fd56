/*
 * Turns an IM business push into a user-facing notification. handleResponse parses the JSON
 * content into one of two notice types, chosen by contentType, converts it to a Notification and
 * passes it to showIfNeeded. showIfNeeded first offers the notification to the app-wide dialog
 * handler and otherwise forwards it to the caller's Callback. markHideSocket separately adds a
 * hideSocket flag to a custom notice message's content map.
 */
package app.im.client;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.push.model.CustomNoticeMessage;
import app.push.model.PushMessage;
import com.quarinex.shell.AppContext;
import logging.Logger;
import app.notify.Notification;

/**
 * Des: Im消息返回的关键帮助类
 */
public class IMResponseHelper {

    public interface Callback {
        /**
         * 处理通知
         */
        void onNotify(String icon, String title, String heading, String msg, String link, int dialogStyle, boolean muteSound);
    }

    /**
     * Returns false when contentType is neither "200" nor "100", when parsing yields null, or when
     * anything throws, including on a null businessContent, because every Throwable is caught and
     * only logged.
     */
    public static boolean handleResponse(Context context, String token, boolean muteSound, PushMessage.BusinessContent businessContent, Callback callback) {
        try {
            String content = businessContent.getContent();
            String contentType = businessContent.getContentType();
            String businessType = businessContent.getBusinessType();

            // "200" selects a timed-link notice and "100" a plain timed notice; both are converted
            // to a Notification using businessType.
            if (TextUtils.equals(contentType, "200")) {
                PushMessage.TimedLinkNotice notice = JSON.parseObject(content, PushMessage.TimedLinkNotice.class);
                if (notice == null) {
                    return false;
                }

                return showIfNeeded(context, token, muteSound, notice.toNotification(businessType), callback);

            } else if (TextUtils.equals(contentType, "100")) {
                PushMessage.TimedNotice notice = JSON.parseObject(content, PushMessage.TimedNotice.class);
                if (notice == null) {
                    return false;
                }

                return showIfNeeded(context, token, muteSound, notice.toNotification(businessType), callback);
            }
        } catch (Throwable e) {
            Logger.d("handleResponse error", e);
        }
        return false;
    }


    public static boolean showIfNeeded(Context context, String token, boolean muteSound, Notification notification, Callback callback) {
        if (notification == null) {
            return false;
        }
        // show stays true unless the dialog path runs and reports that it displayed the
        // notification.
        boolean show = true;
        if (AppContext.getInstance() != null && AppContext.getInstance().getDialoger() != null) {
            // The dialog is tried only when sound is not muted and token is exactly "1". For
            // example, token "0" or muteSound true goes straight to the callback.
            if (!muteSound && TextUtils.equals(token, "1")) {
                // 弹框已处理时不再回调
                show = !AppContext.getInstance().getDialoger().showDialog(context, notification);
            }
        }

        if (show) {
            // 处理通知
            if (callback == null) {
                // With no callback the notification is dropped and false is returned.
                return false;
            }
            // The title fills both the title and heading slots, dialogStyle is fixed at 0, and
            // false is sent for muteSound whatever the caller passed.
            callback.onNotify(
                    notification.getIcon(),
                    notification.getTitle(),
                    notification.getTitle(),
                    notification.getMessage(),
                    notification.getLink(),
                    0,
                    false
            );

            return true;
        }
        // Reaching here means the dialog handler took the notification, which also counts as
        // handled.
        return true;
    }


    public static void markHideSocket(CustomNoticeMessage msg) {
        try {
            // A failure anywhere in this chain, such as a null msg or null content, is logged
            // rather than thrown.
            msg.getContent().getContent().put("hideSocket", "1");
        } catch (Throwable e) {
            Logger.d("kwConvertImResponse001 error", e);
        }
    }


}
