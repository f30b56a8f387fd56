package com.quarinex.pos.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.quarinex.login.activity.LSLoginActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** What the POS tests share: signing in as the seeded cashier, and waiting on the main looper. */
final class PosTestSupport {

    private PosTestSupport() {
    }

    /** Signs in with the seeded account through the login screen; returns that screen as the host to navigate from. */
    static Activity signIn() throws Exception {
        // ButterKnife's debounce is one static flag that a posted task turns back on; a test that
        // ended right after a click left that task unrun, so the flag is turned on here.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Backend.start();
        LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_password)).setText("Shop2468");
        login.findViewById(com.quarinex.login.R.id.tv_submit).performClick();
        // The login screen closes once the sign-in is done (the login state may be left from an earlier test).
        await(login::isFinishing);
        return login;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
