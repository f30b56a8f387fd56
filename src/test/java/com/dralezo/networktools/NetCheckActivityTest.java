/*
 * Runs the network check screen under Robolectric and reads what it logs. Each test stores a login
 * whose empId is E1001, opens the screen through the router route net_check, and builds the
 * activity from the intent that route starts. It then turns the main looper until a marker text
 * appears in the log view. The backend starts once for the whole class, and the login is reset
 * after every test, so each test sets its own.
 */
package com.dralezo.networktools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appconfig.AppConfig;
import backend.Backend;
import login.LoginManager;

@RunWith(RobolectricTestRunner.class)
public class NetCheckActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void logOut() {
        LoginManager.getInstance().reset();
    }

    @Test
    public void theCheckPingsThisMachinesHostsAndLogsTheResults() throws Exception {
        NetCheckActivity activity = runCheck();

        String host = AppConfig.get("BASE_HOST");
        String sub = "pay." + AppConfig.get("BASE_BASEHOST");
        String log = activity.infoView.getText().toString();
        assertTrue(log, log.startsWith("员工编号：E1001"));
        assertTrue(log, log.contains("ping 127.0.0.1(127.0.0.1)：成功"));
        assertTrue(log, log.contains("ping " + host + "(127.0.0.1)：成功"));
        assertTrue(log, log.contains("ping " + sub + "(127.0.0.1)：成功"));
        assertFalse(activity.checking);
    }

    @Test
    public void aHostWithAnEmptyPortIsLoggedAsFailedAndTheCheckGoesOn() throws Exception {
        // The override is set as the system property named after the config key. It is cleared in
        // finally so it cannot reach tests that run later in the same JVM.
        System.setProperty("appconfig.NETCHECK_HOST_2", "http://localhost:/");
        try {
            NetCheckActivity activity = runCheck();

            String log = activity.infoView.getText().toString();
            assertTrue(log, log.contains("ping localhost:：失败"));
            assertTrue(log, log.contains("ping " + AppConfig.get("BASE_HOST") + "(127.0.0.1)：成功"));
            assertFalse(activity.checking);
        } finally {
            System.clearProperty("appconfig.NETCHECK_HOST_2");
        }
    }

    private NetCheckActivity runCheck() throws Exception {
        LSLoginInfoModel info = new Gson().fromJson("{\"empId\":\"E1001\"}", LSLoginInfoModel.class);
        LoginManager.getInstance().setLsLoginInfoModel(info);
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("net_check").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        NetCheckActivity activity = Robolectric.buildActivity(NetCheckActivity.class, intent).setup().get();
        // Runs at most 2000 rounds of 10 ms, about 20 s, idling the main looper each round so
        // posted log lines land. The loop ends early once the marker is in the log, and the idle
        // after it runs anything posted after the final check.
        for (int i = 0; i < 2000 && !activity.infoView.getText().toString().contains("加载图片"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
