package com.quarinex.main.splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quarinex.shell.AppContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;
import util.SpUtil;

/**
 * The start: the manifest's application comes up, and the launcher screen, with nobody signed
 * in and no ad published, leaves for the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void leavesForLoginWhenNobodyIsSignedIn() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        // The privacy terms were accepted on an earlier launch, so no dialog holds the splash.
        SpUtil.putBoolean("shown_privacy", true);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = null;
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the splash opened no screen", next);
        assertEquals("com.quarinex.login.activity.LSLoginActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("launch", false));
        assertTrue(activity.isFinishing());
    }
}
