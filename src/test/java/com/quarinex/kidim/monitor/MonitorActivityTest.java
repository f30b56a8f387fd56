package com.quarinex.kidim.monitor;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.common.MonitorLauncher;
import logging.ImLog;

/**
 * The IM log screen: typing the monitor token into a chat's input opens it (by its intent action),
 * it shows the IM's log lines, and its refresh button reloads them.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    private SingleChatActivity chat() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imconversation&userid=imA-peer&scenetype=11").navigation(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, next).setup().get();
        await(() -> chat.businessKey != null);
        // what signing in started (the main screen) is not what this test looks at
        while (shadowOf(chat).getNextStartedActivity() != null) {
        }
        return chat;
    }

    @Test
    public void theTokenOpensTheLogAndRefreshReloadsIt() throws Exception {
        SingleChatActivity chat = chat();
        ImLog.debug("imA log line 1", null);
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText(MonitorLauncher.MONITOR_TOKEN);

        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.quarinex.elbevia.monitor", open.getAction());
        ResolveInfo target = chat.getPackageManager().resolveActivity(open, 0);
        assertEquals(MonitorActivity.class.getName(), target.activityInfo.name);
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class, open.setClassName(chat, target.activityInfo.name)).setup().get();
        assertTrue(monitor.messageView.getText().toString().contains("imA log line 1"));

        ImLog.debug("imA log line 2", null);
        assertFalse(monitor.messageView.getText().toString().contains("imA log line 2"));
        monitor.findViewById(R.id.refreshTv).performClick();
        assertTrue(monitor.messageView.getText().toString().contains("imA log line 2"));
    }

    /** Only the whole token opens the screen: text that merely contains it does not. */
    @Test
    public void textAroundTheTokenDoesNotOpenIt() throws Exception {
        SingleChatActivity chat = chat();
        ((EditText) chat.findViewById(R.id.chat_edittext)).setText("hi " + MonitorLauncher.MONITOR_TOKEN);

        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
