package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LSSettingActivityTest {

    @Before
    public void signIn() throws Exception {
        Backend.start();
        MineTesting.logIn();
    }

    @Test
    public void theVoicePushSwitchIsTurnedOffAndOnAtTheServer() throws Exception {
        LSSettingActivity screen = MineTesting.open("setup");
        // The switch's state comes from the server.
        await(() -> screen.voiceNotifyType == 1);
        assertTrue(screen.rbJaldaLia.isChecked());

        screen.rbJaldaLia.performClick();
        await(() -> screen.voiceNotifyType == 0);
        JSONObject state = Backend.find("msgSwitches", s -> "E10001".equals(s.getString("customerId")));
        assertEquals(0, state.getIntValue("switchType"));
        assertFalse(screen.rbJaldaLia.isChecked());

        screen.rbJaldaLia.performClick();
        await(() -> screen.voiceNotifyType == 1);
        assertEquals(1, state.getIntValue("switchType"));
        assertTrue(screen.rbJaldaLia.isChecked());
    }
}
