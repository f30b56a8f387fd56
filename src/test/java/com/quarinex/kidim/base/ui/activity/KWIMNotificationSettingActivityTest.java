/*
 * Opens the notice settings page through a routed URL, turns its first switch off, and checks that
 * this clears the sound-remind preference. A peer message is then sent through the IM server while
 * the settings page is in front. The test expects a popup window showing the message text and a
 * 500 ms vibration from the vibrator service.
 */
package com.quarinex.kidim.base.ui.activity;

import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.ChatTestSupport;
import com.quarinex.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ChatPrefs;
import imserver.ImServer;

/**
 * The notice settings ("imnoticesetting"): with the sound turned off, a message that comes while a
 * page is in front shows the new-message popup and vibrates, without the sound.
 */
@RunWith(RobolectricTestRunner.class)
public class KWIMNotificationSettingActivityTest {

    @Test
    public void withTheSoundOffAMessageInFrontVibrates() throws Exception {
        Activity host = ChatTestSupport.signInAndStartIm();
        Router.getInstance().build("https://m.example/im?cmd=imnoticesetting").navigation(host);
        KWIMNotificationSettingActivity settings = Robolectric.buildActivity(KWIMNotificationSettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The switch is reached by position: the first child of the content view, then that row's
        // second child. Reordering the layout would break this cast or pick the wrong view.
        ViewGroup rows = (ViewGroup) settings.findViewById(android.R.id.content);
        ((Switch) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).setChecked(false);
        assertFalse(ChatPrefs.isSettingSoundRemind(settings));

        ImServer.Session s = ImServer.openSession("11", "imT-peer7", ChatTestSupport.me());
        ImServer.send(s.businessKey, "imT-peer7", "Peer Seven", "APP", 100, "{\"message\":\"are you there\"}");
        // The popup is read from the application shadow, which keeps the latest popup window
        // shown.
        await(() -> shadowOf(settings.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(settings.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals("are you there", ((TextView) popup.getContentView().findViewById(R.id.tv2)).getText().toString());
        Vibrator vibrator = (Vibrator) settings.getSystemService(Context.VIBRATOR_SERVICE);
        // getMilliseconds is the duration of the last vibrate call, so the wait ends once that
        // duration equals 500.
        await(() -> shadowOf(vibrator).getMilliseconds() == 500L);
        assertEquals(500L, shadowOf(vibrator).getMilliseconds());
    }
}
