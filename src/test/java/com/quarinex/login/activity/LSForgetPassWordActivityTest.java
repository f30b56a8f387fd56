/*
 * Tests two ways a sign-in from the login screen goes beyond a plain login. The first adds a
 * second account by copying the seeded one, resets its password through the forgot-password screen
 * using the code stored in verifyCodes, and signs in with the new password. The second copies the
 * seeded account onto another platform, picks that platform in the selection screen and checks the
 * resulting user id. The backend's account table is shared, so added rows stay unless removed.
 */
package com.quarinex.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.api.im.IKFChatProvider;
import com.quarinex.login.R;
import com.quarinex.main.main.activity.MainActivity;
import com.quarinex.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;
import udesk.UdeskChatProvider;

/** The login screen's way out: a forgotten password, and an account on several platforms. */
@RunWith(RobolectricTestRunner.class)
public class LSForgetPassWordActivityTest {

    /**
     * Login screen built before each test; both the forgot-password flow and submit work on it.
     */
    private LSLoginActivity login;

    @Before
    public void openLogin() {
        // enableClicks comes before anything is clicked, so a debounce left disabled by an earlier
        // test does not swallow this test's clicks.
        LoginTesting.enableClicks();
        Backend.start();
        login = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, for about five
     * seconds. It returns quietly when time runs out, so the assertions that follow report the
     * failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String mobile, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void aResetPasswordSignsIn() throws Exception {
        // Cloning the seeded account keeps its other fields, such as its password, so the copy
        // differs only in the mobile and userId set next.
        JSONObject account = (JSONObject) Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).clone();
        Backend.table("accounts").add(account.fluentPut("mobile", "13900000000").fluentPut("userId", "10008"));
        // the login ended the customer-service SDK's session
        IKFChatProvider kf = (IKFChatProvider) Router.getInstance().build("entry_udesk_chat").navigation(login);
        assertFalse(((UdeskChatProvider) kf).signedIn);
        login.findViewById(R.id.tv_forget_password).performClick();
        LSForgetPassWordActivity forget = Robolectric.buildActivity(LSForgetPassWordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        forget.etPhoneNumber.setText("13900000000");
        // The countdown button requests a code, and the wait below lasts until the backend has
        // stored one.
        forget.countDownButton.performClick();
        await(() -> !Backend.table("verifyCodes").isEmpty());
        // The code typed in is read from the first entry in the verifyCodes table.
        forget.etVerificationCode.setText(Backend.table("verifyCodes").get(0).getString("code"));
        forget.etNewPass.setText("Reset2468");
        forget.etEnsurePass.setText("Reset2468");
        // Clicks are re-enabled because the countdown click just went through the same debounce.
        LoginTesting.enableClicks();
        forget.tvSubmit.performClick();
        await(forget::isFinishing);
        assertTrue(forget.isFinishing());

        // The login screen is still open beneath the finished reset screen, so the new password is
        // submitted there.
        submit("13900000000", "Reset2468");
        await(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void anAccountOnTwoPlatformsSignsInOnThePickedOne() throws Exception {
        JSONObject second = (JSONObject) Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).clone();
        // The copy keeps the seeded mobile and password but gets another platform and userId, so
        // one login matches two accounts.
        Backend.table("accounts").add(second.fluentPut("platformNum", "100002").fluentPut("platformName", "第二平台").fluentPut("userId", "10009"));
        try {
            submit("13800000000", "Shop2468");
            // With two matches, the login starts the platform picker for a result, and the test
            // waits for that request.
            await(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
            Intent pick = shadowOf(login).getNextStartedActivityForResult().intent;
            LSSelectPlatformActivity select = Robolectric.buildActivity(LSSelectPlatformActivity.class, pick).setup().get();
            assertEquals(2, select.lvPlatform.getAdapter().getCount());
            assertEquals("第二平台", select.lvPlatform.getAdapter().getItem(1));
            // Position 1 is the added platform, as the getItem(1) check above shows.
            select.lvPlatform.performItemClick(null, 1, 1);
            // The picker was built separately, so its result intent is handed back to the login
            // screen by hand.
            shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            await(login::isFinishing);
            assertEquals("10009", LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        } finally {
            // The extra account is removed even when an assertion fails, so later tests see one
            // account for this mobile.
            Backend.table("accounts").remove(second);
        }
    }
}
