/*
 * Checks the agent's line state on the agent box's settings tab. Each test opens the box after
 * signing in and waits for the IM socket to be online, because the state reaches the SDK callback
 * over that socket. The server-side account record for E10001 is read directly to see what the
 * backend stored. States are compared as strings: clicking the online row gives 0, busy gives 1
 * and offline gives 3.
 */
package com.quarinex.kidim.bi.kfb.fragment;

import static com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest.open;
import static com.quarinex.kidim.bi.kfb.activity.KfMainActivityTest.tab;
import static com.quarinex.kidim.ui.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.activity.KfMainActivity;
import com.quarinex.kidim.ui.ChatTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.chat.ChatSdk;
import backend.Backend;
import backend.ImKf;
import imserver.ImServer;

/**
 * The agent's line state on the box's settings tab: a state picked is kept by the server and
 * synchronised back over the socket; going offline is refused while a chat is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatKfSettingFragmentTest {

    private KfMainActivity box;
    private ChatKfSettingFragment settings;
    private JSONObject agent;

    @Before
    public void setUp() throws Exception {
        box = open(ChatTestSupport.signInAndStartIm());
        settings = tab(box, ChatKfSettingFragment.class);
        // The account row is a live backend record, so its lineState can be read after each click
        // to see what the server kept.
        agent = Backend.find("accounts", a -> "E10001".equals(a.getString("code")));
        // the state comes back over the IM socket, which may be signing in again as the box opens
        await(() -> ImServer.isOnline(ChatTestSupport.me()));
    }

    /**
     * A row counts as picked when its text colour equals the kidim_FF397E colour resource. That
     * colour is the test's only view of the selection.
     */
    private boolean picked(TextView row) {
        return row.getCurrentTextColor() == box.getResources().getColor(R.color.kidim_FF397E);
    }

    /**
     * Reads the state the SDK holds, which the socket synchronisation updates. The backend record
     * is checked separately.
     */
    private static String state() {
        return ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserState();
    }

    @Test
    public void aStatePickedIsKeptAndSynchronised() throws Exception {
        // an agent starts offline
        assertEquals(true, picked(settings.offLineStateTv));
        assertEquals("E10001", ((TextView) settings.getView().findViewById(R.id.userCodeTv)).getText().toString());

        settings.busyLineRl.performClick();
        // Both conditions are awaited together because the SDK value and the row colour can update
        // at different moments.
        await(() -> "1".equals(state()) && picked(settings.busyLineStateTv));
        assertEquals("1", agent.getString("lineState"));
        assertEquals("1", state());
        assertEquals(true, picked(settings.busyLineStateTv));
        assertEquals(false, picked(settings.offLineStateTv));
    }

    @Test
    public void goingOfflineWaitsTillNoChatIsOpen() throws Exception {
        // The agent goes online first, so the later offline request is a change away from state 0.
        settings.onLineRl.performClick();
        await(() -> "0".equals(state()));
        // Opening a consultation for this agent gives it an open chat. The returned record is kept
        // so the chat can be closed later.
        JSONObject chat = ImKf.consult("imK-s1", "顾客小陈", "E10001", "在吗");

        settings.offLineRl.performClick();
        // The refusal shows as an alert whose message is the im_off_line_tip string, and the
        // backend state stays at 0.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(settings.getString(R.string.im_off_line_tip),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("0", agent.getString("lineState"));

        // Giving the chat record an outTime makes it no longer count as open, so the same offline
        // click now succeeds and the state becomes 3.
        chat.put("outTime", "2026-12-01 10:00:00");
        settings.offLineRl.performClick();
        await(() -> "3".equals(state()));
        assertEquals("3", agent.getString("lineState"));
        assertEquals(true, picked(settings.offLineStateTv));
    }
}
