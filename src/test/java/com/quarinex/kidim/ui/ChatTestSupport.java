package com.quarinex.kidim.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.login.activity.LSLoginActivity;
import com.quarinex.shell.communication.im.KWAppIMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import imserver.ImServer;
import login.LoginManager;
import startup.AppStartup;

/** Signs in with the seeded account and starts the IM the way the main screen does. */
public final class ChatTestSupport {

    private ChatTestSupport() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // the main looper's clock moves with the wait, so delayed posts (the chat's 200 ms) run
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, starts the IM (as MainActivity.onCreate does) and returns the login screen as host. */
    public static Activity signInAndStartIm() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric makes a content provider only when asked; a device makes it at start.
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
        LSLoginActivity login = Robolectric.buildActivity(LSLoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_username)).setText("13800000000");
        ((EditText) login.findViewById(com.quarinex.login.R.id.et_password)).setText("Shop2468");
        login.findViewById(com.quarinex.login.R.id.tv_submit).performClick();
        await(login::isFinishing);
        AppStartup.startImService(app);
        Robolectric.buildService(KWAppIMService.class).create().startCommand(0, 1);
        // the IM service's socket signs in on the IM server
        await(() -> ImServer.isOnline(me()));
        return login;
    }

    public static String me() {
        return LoginManager.getInstance().getLsLoginInfoModel().getMUid();
    }
}
