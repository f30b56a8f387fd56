/*
 * Exercises the signed-in settings screen opened through MineTesting at route "setup". One test
 * turns the voice push switch off and on and checks the server row for customer E10001 each time.
 * Another walks settings, Bluetooth settings and the paired device list to pick a printer, whose
 * address is stored and whose name shows on return. The last checks that five taps open the hidden
 * info page.
 */
package com.quarinex.mine.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Collections;

import backend.Backend;
import storage.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class LSSettingActivityTest {

    /**
     * Each test starts the backend and signs in before opening a screen.
     */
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
        // The same row object is checked again after the second toggle, so the test expects the
        // server's update to show in it.
        JSONObject state = Backend.find("msgSwitches", s -> "E10001".equals(s.getString("customerId")));
        assertEquals(0, state.getIntValue("switchType"));
        assertFalse(screen.rbJaldaLia.isChecked());

        screen.rbJaldaLia.performClick();
        await(() -> screen.voiceNotifyType == 1);
        assertEquals(1, state.getIntValue("switchType"));
        assertTrue(screen.rbJaldaLia.isChecked());
    }

    @Test
    public void theBluetoothPrinterIsPickedAmongThePairedDevices() throws Exception {
        // A Robolectric device with a fixed address and name, set as the only bonded device so the
        // list has exactly one row.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(printer).setName("LPK130-01");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        // The Bluetooth connect permission is granted so the device list can be read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        LSSettingActivity screen = MineTesting.open("setup");
        assertEquals("v1.0", screen.tvVersion.getText().toString());
        assertEquals(View.VISIBLE, screen.rlPrint.getVisibility());
        screen.findViewById(com.quarinex.mine.R.id.rl_bluetooth_setting).performClick();
        ActivityController<LSBluetoothSettingActivity> bluetooth = Robolectric.buildActivity(
                LSBluetoothSettingActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        bluetooth.get().rlBluetoothSelect.performClick();
        Intent pick = shadowOf(bluetooth.get()).getNextStartedActivity();
        LSPrinterSettingActivity devices = Robolectric.buildActivity(LSPrinterSettingActivity.class, pick).setup().get();

        ListView list = devices.listView;
        // The row view is built from the adapter and passed to performItemClick, so the click
        // handler gets a real view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(devices.isFinishing());
        assertEquals("00:11:22:33:44:66", SpUtils.getBluetoothAddress());
        // Pausing and resuming the Bluetooth settings screen lets it read the stored printer again
        // and show its name.
        bluetooth.pause().resume();
        assertEquals("LPK130-01", bluetooth.get().tvBluetoothName.getText().toString());
    }

    @Test
    public void fiveQuickTapsOpenTheHiddenPage() throws Exception {
        LSSettingActivity screen = MineTesting.open("setup");
        // Five taps in a row with no delay count as quick taps and open the hidden page.
        for (int i = 0; i < 5; i++) {
            screen.tvHide.performClick();
        }
        LSHideActivity hide = Robolectric.buildActivity(LSHideActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        String text = hide.info.getText().toString();
        // The info text shows the app version and the API host the app was built against.
        assertTrue(text, text.contains("版本：1.0 (1)") && text.contains("接口：127.0.0.1"));
    }
}
