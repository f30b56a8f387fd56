package com.quarinex.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.login.activity.LSLoginActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;

/** Signs in with the seeded account; the IM's provider is made first, as a device makes it at start. */
public final class ImTesting {

    private ImTesting() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity signIn() throws Exception {
        Backend.start();
        // Robolectric makes a content provider only when asked; a device makes it at start.
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
        LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_password)).setText("Shop2468");
        login.findViewById(com.quarinex.login.R.id.tv_submit).performClick();
        await(login::isFinishing);
        return login;
    }

    public static String me() {
        return LoginManager.getInstance().getLsLoginInfoModel().getMUid();
    }
}
