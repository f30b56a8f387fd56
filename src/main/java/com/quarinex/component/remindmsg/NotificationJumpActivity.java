package com.quarinex.component.remindmsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.router.Router;

import push2.PushMessage;

/**
 * Opened by a tapped notification: the message ("msg_object") is handled by its own MsgHandler,
 * else its jump URL is opened through the router, else the app is brought to the front. The page
 * itself shows nothing and closes at once.
 */
public class NotificationJumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object extra = getIntent().getSerializableExtra("msg_object");
        PushMessage message = extra instanceof PushMessage ? (PushMessage) extra : null;
        if (message != null && message.getMsgHandler() != null) {
            message.getMsgHandler().handle(this, message);
        } else if (message != null && !TextUtils.isEmpty(message.getJumpUrl())) {
            Router.getInstance().openRouter(this, message.getJumpUrl());
        } else {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launch);
            }
        }
        finish();
    }
}
