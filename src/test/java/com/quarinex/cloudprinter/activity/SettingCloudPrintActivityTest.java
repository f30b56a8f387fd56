/*
 * Exercises the cloud printer settings screen against the test backend with a signed-in user. bind
 * walks the brand dialog and the form to bind a printer, whose record lands in PreferenceStore
 * under key_cloud_printer. The network setup button either searches for the printer over Bluetooth
 * or, for a bound printer with a stored address, opens the Wi-Fi screen, which writes the
 * credentials as one JSON line to an RFCOMM socket. A custom adapter shadow makes Bluetooth turn
 * on the way a device does, so the search has to wait for the state broadcast.
 */
package com.quarinex.cloudprinter.activity;

import static com.quarinex.mine.testing.MineTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.quarinex.mine.testing.MineTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import pref.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingCloudPrintActivityTest {

    @Before
    public void signIn() throws Exception {
        // The backend must be running and the user logged in before any screen is opened.
        Backend.start();
        MineTesting.logIn();
    }

    /**
     * Fills in and submits the bind form without waiting for its result; callers await the outcome
     * they expect. The brand list is a dialog fragment that appears asynchronously, so it is
     * awaited before its entry is tapped.
     */
    private SettingCloudPrintActivity bind(String password) throws Exception {
        SettingCloudPrintActivity screen = MineTesting.open("settingcloudprint");
        screen.tvBrand.performClick();
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_brand_list") != null);
        MineTesting.tapText(screen.getSupportFragmentManager().findFragmentByTag("dialog_brand_list").getView(), "云打印");
        screen.etDeviceId.setText("FP1001");
        screen.etPwd.setText(password);
        screen.findViewById(com.quarinex.cloudprinter.R.id.tv_select_print).performClick();
        return screen;
    }

    @Test
    public void aCloudPrinterIsBoundAndKept() throws Exception {
        // Binding counts as done once the stored record holds the device id and the chosen brand's
        // pid.
        bind("123456");
        await(() -> PreferenceStore.getString("key_cloud_printer") != null
                && PreferenceStore.getString("key_cloud_printer").contains("FP1001"));

        assertTrue(PreferenceStore.getString("key_cloud_printer").contains("\"pid\":\"fhd\""));
    }

    @Test
    public void aWrongPrinterPasswordIsShown() throws Exception {
        // With this password the screen is expected to show the wrong-password toast.
        bind("000000");
        await(() -> "打印机密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("打印机密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** Bluetooth as on a device: enable() only starts turning it on, and no discovery starts before it is on. */
    @Implements(BluetoothAdapter.class)
    public static class TurningOnBluetoothAdapter extends ShadowBluetoothAdapter {
        @Implementation
        protected boolean enable() {
            // Leaves the adapter turning on rather than on, so a screen that starts discovery
            // straight after enable() has that start refused.
            setState(BluetoothAdapter.STATE_TURNING_ON);
            return true;
        }

        @Implementation
        protected boolean startDiscovery() {
            // Discovery starts only once the state is STATE_ON.
            return getState() == BluetoothAdapter.STATE_ON && super.startDiscovery();
        }
    }

    /**
     * The custom shadow applies to this test only, through its Config.
     */
    @Test
    @Config(shadows = TurningOnBluetoothAdapter.class)
    public void theSearchForThePrinterStartsOnceBluetoothIsOn() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Starting with Bluetooth off makes the button turn it on and then wait.
        adapter.disable();
        SettingCloudPrintActivity screen = MineTesting.open("settingcloudprint");
        screen.etDeviceId.setText("FP1001");
        screen.findViewById(com.quarinex.cloudprinter.R.id.tv_set_net).performClick();
        assertFalse(adapter.isDiscovering());

        // Setting the state alone is not enough; the screen is expected to react to the
        // state-change broadcast and only then start discovery.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        screen.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.isDiscovering());
    }

    @Test
    public void withoutBluetoothTheSearchEndsWithAHint() throws Exception {
        // With Bluetooth unsupported, the screen must end the search with a hint and remove its
        // loading dialog instead of waiting.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        SettingCloudPrintActivity screen = MineTesting.open("settingcloudprint");
        screen.etDeviceId.setText("FP1001");
        screen.findViewById(com.quarinex.cloudprinter.R.id.tv_set_net).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("设备不支持蓝牙，请手动添加", ShadowToast.getTextOfLatestToast());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(SettingCloudPrintActivity.TAG_LOADING));
    }

    @Test
    public void theWifiIsSentToTheBoundPrinterOverBluetooth() throws Exception {
        // A stored printer with a Bluetooth address skips the search: the button opens the Wi-Fi
        // screen directly, with that address as an extra.
        PreferenceStore.putString("key_cloud_printer", "{\"brandModel\":{\"pid\":\"fhd\",\"pname\":\"云打印\"},"
                + "\"deviceId\":\"FP1001\",\"passwd\":\"123456\",\"bluetoothAddress\":\"00:11:22:33:44:55\"}");
        SettingCloudPrintActivity screen = MineTesting.open("settingcloudprint");
        screen.findViewById(com.quarinex.cloudprinter.R.id.tv_set_net).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("00:11:22:33:44:55", intent.getStringExtra("bluetooth_device"));

        CloudPrintSetWifiActivity wifi = Robolectric.buildActivity(CloudPrintSetWifiActivity.class, intent).setup().get();
        wifi.etSsid.setText("shop-wifi");
        wifi.etPassword.setText("pw123456");
        wifi.findViewById(com.quarinex.cloudprinter.R.id.tv_send_network).performClick();
        await(wifi::isFinishing);

        // A socket for the same address and service UUID gives access to what the screen wrote;
        // the first line must be a JSON object holding the SSID and the password.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                .createRfcommSocketToServiceRecord(CloudPrintSetWifiActivity.SERIAL_PORT);
        JSONObject sent = JSON.parseObject(new BufferedReader(new InputStreamReader(
                shadowOf(socket).getOutputStreamSink(), StandardCharsets.UTF_8)).readLine());
        assertEquals("shop-wifi", sent.getString("ssid"));
        assertEquals("pw123456", sent.getString("password"));
    }
}
