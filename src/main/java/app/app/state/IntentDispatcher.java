package app.app.state;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import app.chat.ChatSdk;
import app.im.client.IMConfig;
import chat.ui.ChatNoticePopup;

/**
 * Handles the IM's local broadcasts on the page in front: a message remind shows its title and
 * content in the new-message popup (with the sound and vibration the settings allow); an abort
 * (the account signed in elsewhere) shows the kicked-out dialog once (conflictMarked) and takes
 * the agent offline when it is confirmed. abortHandled is set when the
 * connection was aborted, so the dialog still shows when the app comes back to the foreground.
 */
public class IntentDispatcher {

    public static volatile boolean abortHandled = false;
    public static volatile boolean conflictMarked = false;

    public static void dispatchIntent(Intent intent, final Activity activity) {
        if (intent == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), IMConfig.ACTION_ABORT)) {
            if (conflictMarked) {
                return;
            }
            conflictMarked = true;
            new AlertDialog.Builder(activity)
                    .setTitle("下线通知")
                    .setMessage("你的账号已在其他设备登录，当前设备已下线")
                    .setCancelable(false)
                    .setPositiveButton("确定", (dialog, which) -> {
                        dialog.dismiss();
                        ChatSdk.getInstance().kickOut();
                    })
                    .show();
        } else if (TextUtils.equals(intent.getAction(), IMConfig.ACTION_MESSAGE_REMIND)) {
            // the new-message popup, which rings and vibrates as the notice settings say
            new ChatNoticePopup(activity).show(activity, intent.getStringExtra("msg_title"),
                    intent.getStringExtra("msg_content"), intent.getStringExtra("msg_url"),
                    intent.getStringExtra("msg_icon"), intent.getBooleanExtra("msg_sound", false));
        }
    }
}
