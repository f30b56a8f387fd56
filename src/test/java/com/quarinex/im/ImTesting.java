package com.quarinex.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.login.activity.LoginTesting;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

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
        // Robolectric makes a content provider only when asked; a device makes it at start.
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
        return LoginTesting.signIn();
    }

    public static String me() {
        return LoginManager.getInstance().getLsLoginInfoModel().getMUid();
    }
}
