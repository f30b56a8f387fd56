/*
 * Checks the network monitor that the app starts on its own. The test waits for the monitor's
 * connectivity receiver to be registered, then fakes network changes on the shadow
 * ConnectivityManager and broadcasts the connectivity action. It reads the monitor's state after
 * each change. The switch count is read only after moving to Wi-Fi, so the test compares just the
 * switches it makes itself.
 */
package network.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null active network stands for no connection. The main looper is idled after the broadcast
     * and again after 50 ms, so handling that continues after the first delivery also runs before
     * the checks.
     */
    private void switchTo(int type, boolean connected) throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAppWatchesTheNetworkAndCountsEachSwitchTo4G() throws Exception {
        // The network module starts the monitor when the app starts; its receiver is registered on
        // an io thread.
        for (int i = 0; i < 2000 && !hasReceiver(); i++) {
            Thread.sleep(10);
        }
        // The loop above gives the receiver up to 2000 rounds of 10 ms, about 20 seconds, to
        // appear before this fails.
        assertTrue(hasReceiver());
        NetworkMonitor monitor = NetworkMonitor.obtain();

        switchTo(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(monitor.isWiFi());
        // This base value makes later counts independent of any switches seen before the test.
        int count = monitor.getSwitch4GCount();

        switchTo(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(monitor.is4G());
        assertTrue(monitor.isSwitchTo4G());
        assertEquals(count + 1, monitor.getSwitch4GCount());

        // Staying on the mobile network is no new switch.
        switchTo(ConnectivityManager.TYPE_MOBILE, true);
        assertFalse(monitor.isSwitchTo4G());
        assertEquals(count + 1, monitor.getSwitch4GCount());

        switchTo(ConnectivityManager.TYPE_MOBILE, false);
        // With no active network, the monitor reports no network.
        assertFalse(monitor.isAvailable());
    }

    private boolean hasReceiver() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // A receiver matches only if it handles the connectivity action and its class name
            // starts with z5.
            if (w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION)
                    && w.getBroadcastReceiver().getClass().getName().startsWith("z5.")) {
                return true;
            }
        }
        return false;
    }
}
