/*
 * Builds the login screen, fills the mobile and password fields and submits, then waits on the
 * main looper for the screen to finish or a toast to appear. The tests cover the seeded account
 * reaching the screen routed as "main", the same result when the password-expiry query fails,
 * toasts for an empty or wrong password, and an SMS code being stored in verify-code mode.
 */
package com.quarinex.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.login.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;
import route.Route;

@RunWith(RobolectricTestRunner.class)
public class LSLoginActivityTest {

    /**
     * The backend is started before every test; the login requests below are answered by it.
     */
    @Before
    public void startBackend() {
        Backend.start();
    }

    /**
     * Each call builds a fresh login screen, so every test starts with empty fields.
     */
    private LSLoginActivity submit(String mobile, String password) {
        LSLoginActivity activity = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_submit).performClick();
        return activity;
    }

    /** Lets the requests run and their results reach the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 2000 rounds of idling plus 10 ms sleeps, about twenty seconds, before giving up
        // quietly.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDemoAccountLogsInAndGoesToMain() throws Exception {
        LSLoginActivity activity = submit("13800000000", "Shop2468");
        await(activity::isFinishing);

        assertTrue(LoginManager.getInstance().isLogin());
        // 10001 is the userId of the seeded account with this mobile.
        assertEquals("10001", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        // The next screen is checked by the path in its Route annotation, not by its class name.
        assertEquals("main", Class.forName(next.getComponent().getClassName()).getAnnotation(Route.class).path());
    }

    @Test
    public void aFailedPasswordExpiryQueryStillLogsIn() throws Exception {
        // The expiry query fails (the stand-in cannot read the account's password date).
        JSONObject account = Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile")));
        // put changes the account the backend reads, so the original value is kept here and
        // restored in the finally block for later tests.
        Object updated = account.get("pwdUpdateTime");
        account.put("pwdUpdateTime", "unknown");
        try {
            LSLoginActivity activity = submit("13800000000", "Shop2468");
            await(activity::isFinishing);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            assertEquals("main", Class.forName(next.getComponent().getClassName()).getAnnotation(Route.class).path());
        } finally {
            account.put("pwdUpdateTime", updated);
        }
    }

    @Test
    public void anEmptyPasswordIsAskedFor() throws Exception {
        // With an empty password, the toast is expected and the user stays signed out on the open
        // screen.
        LSLoginActivity activity = submit("13800000000", "");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        LSLoginActivity activity = submit("13800000000", "Shop1357");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        // A wrong password shows the failure toast and leaves the screen open.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aVerificationCodeIsSentInSmsMode() throws Exception {
        // The size is recorded before the request, so the check afterwards counts exactly one new
        // code.
        int sent = Backend.table("verifyCodes").size();
        LSLoginActivity activity = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        // The type switch puts the screen in SMS mode, where the get-code button is used.
        activity.findViewById(R.id.tv_type_switch).performClick();
        ((EditText) activity.findViewById(R.id.et_username)).setText("13800000000");
        activity.findViewById(R.id.tv_get_ver_code).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, Backend.table("verifyCodes").size());
    }
}
