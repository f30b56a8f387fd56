package com.quarinex.login.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.quarinex.login.R;

import org.robolectric.Robolectric;

import backend.Backend;

/** Signs in with the seeded account through the login screen, for the tests of the screens behind it. */
public final class LoginTesting {

    private LoginTesting() {
    }

    /** Starts the backend stand-in, signs in and returns the login screen as the host to navigate from. */
    public static Activity signIn() throws InterruptedException {
        enableClicks();
        Backend.start();
        LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("Shop2468");
        login.findViewById(R.id.tv_submit).performClick();
        // The login screen closes once the sign-in is done (the login state may be left from an earlier test).
        for (int i = 0; i < 2000 && !login.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * ButterKnife's debounce is one static flag that a posted task turns back on; a test that
     * ended right after a click left that task unrun, so the flag is turned on here.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
