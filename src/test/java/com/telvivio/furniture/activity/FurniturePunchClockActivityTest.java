/*
 * Robolectric tests for the delivery punch screen, opened through the router with fixed delivery
 * extras against an in-process backend that is started once for the class. Each test first sets
 * the same signed-in user in the shared LoginManager singleton. open routes the extras, checks
 * which activity the router started, and builds that activity up to resumed. waitFor lets the
 * tests wait for asynchronous work, such as the map fragment appearing and going away, before they
 * read the backend record and the success fragment.
 */
package com.telvivio.furniture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;
import com.telvivio.furniture.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;

/**
 * The door punch of a delivery: with no punch yet the punch page opens, and punching there is
 * stored for the delivery's orders; a delivery without orders is turned away.
 */
@RunWith(RobolectricTestRunner.class)
public class FurniturePunchClockActivityTest {

    /**
     * Runs once before any test, so every request the screens make has a backend to reach.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The login model is parsed from a small JSON literal, so only these three fields are set
        // and the rest keep Gson's defaults.
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson(
                "{\"platformNum\":\"P1\",\"userId\":\"U1\",\"name\":\"Ann\"}", LSLoginInfoModel.class));
    }

    /**
     * Polls for up to 30 seconds, sleeping 50 ms and then running pending main-looper tasks on
     * each round, so results posted to the main thread get delivered. It returns quietly on
     * timeout, so a stuck screen shows up as a failure in the assertion that follows.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The contract ids are passed through unchanged, so a test can hand in an empty string.
     * getNextStartedActivity consumes the intent the router started, and setup takes the activity
     * through create, start and resume.
     */
    private FurniturePunchClockActivity open(String contractIds) {
        Router.getInstance().build("punchclock").withString("deliveryTaskId", "T1").withString("wholesalerId", "W1")
                .withString("customerTel", "13900000000").withString("contractIdList", contractIds).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(FurniturePunchClockActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FurniturePunchClockActivity.class, intent).setup().get();
    }

    @Test
    public void punchesTheDeliveryAtTheDoor() throws Exception {
        // Two order ids joined by a pipe; the stored punch must keep this exact string.
        FurniturePunchClockActivity activity = open("A1|B2");
        // The MAP fragment is added asynchronously, so the test waits for it before touching its
        // views.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MAP") != null);
        Fragment map = activity.getSupportFragmentManager().findFragmentByTag("MAP");
        assertNotNull(map);

        ((EditText) map.getView().findViewById(R.id.et_punch_address)).setText("8 Lake Road");
        map.getView().findViewById(R.id.tv_punch_clock).performClick();
        // The punch is treated as finished once the MAP fragment has been removed.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MAP") == null);

        // Looks up the stored punch by the task id that open passed as an extra.
        JSONObject punch = Backend.find("punchClocks", p -> "T1".equals(p.getString("deliveryTaskId")));
        assertNotNull(punch);
        assertEquals("A1|B2", punch.getString("contractIds"));
        assertEquals("8 Lake Road", punch.getString("address"));
        assertEquals("1", punch.getString("clockResult"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MAP"));
        // Runs any pending main-thread work so the success fragment is committed before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        Fragment success = activity.getSupportFragmentManager().findFragmentByTag("PUNCH_SUCCESS");
        assertEquals("8 Lake Road", ((TextView) success.getView().findViewById(R.id.tv_punch_address)).getText().toString());
    }

    @Test
    public void aDeliveryWithoutOrdersIsTurnedAway() {
        // With an empty id list, the toast and the finish both happen during setup, so no wait is
        // needed.
        FurniturePunchClockActivity activity = open("");
        assertEquals("订单id集合不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
