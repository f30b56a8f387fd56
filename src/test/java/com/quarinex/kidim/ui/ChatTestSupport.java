package com.quarinex.kidim.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quarinex.kidim.db.KWDefaultContentProvider;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.shell.communication.im.KWAppIMService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.event.EventBusHelper;
import app.im.bridge.ElbeViaInstrument;
import app.im.client.InstrumentHost;
import app.im.client.IMConfig;
import imserver.ImServer;
import login.LoginManager;
import startup.AppStartup;

/** Signs in with the seeded account and starts the IM the way the main screen does. */
public final class ChatTestSupport {

    private ChatTestSupport() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // the main looper's clock moves with the wait, so delayed posts (the chat's 200 ms) run;
        // while waiting, frames come as the clock moves, one per frame delay as on a device, so a
        // view asking for a frame in each frame (a list's smooth scroll) does not keep idle() busy
        ShadowChoreographer.setPaused(true);
        try {
            for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            // one more frame, so what the last answer changed is laid out
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        } finally {
            ShadowChoreographer.setPaused(false);
            // the frame asked for last is handed out, so later idle() calls lay views out again
            ShadowSystemClock.advanceBy(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Signs in, starts the IM (as MainActivity.onCreate does) and returns the login screen as host. */
    public static Activity signInAndStartIm() throws Exception {
        // Robolectric makes a content provider only when asked; a device makes it at start.
        Robolectric.setupContentProvider(KWDefaultContentProvider.class, "com.quarinex.shell.kwim.provider");
        Activity login = signInAndStartSdk();
        startImService();
        return login;
    }

    /** Starts the IM service (once the chat SDK runs) and waits till its socket signs in on the IM server. */
    public static void startImService() throws InterruptedException {
        Robolectric.buildService(KWAppIMService.class).create().startCommand(0, 1);
        // its own socket: an earlier test's, still closing, may keep the user online a moment
        socket.ImConfig im = (socket.ImConfig) ((ElbeViaInstrument) InstrumentHost.sInstance.getInstrument()).instrument;
        await(() -> im.signedIn && ImServer.isOnline(me()));
    }

    /**
     * Signs in and starts the chat SDK and the IM service, as MainActivity.onCreate does (without
     * waiting for the IM socket); returns the login screen as host.
     */
    public static Activity signInAndStartSdk() throws Exception {
        Activity login = LoginTesting.signIn();
        AppStartup.startImService(RuntimeEnvironment.getApplication());
        return login;
    }

    public static String me() {
        return LoginManager.getInstance().getLsLoginInfoModel().getMUid();
    }

    /** The first view under view that shows exactly that text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the IM does from now on with the messages it is told of: posts them, raises pop-ups. */
    public static Seen watch() {
        Seen seen = new Seen();
        EventBusHelper.register(seen);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.popUps.add(intent.getStringExtra("msg_content"));
            }
        }, new IntentFilter(IMConfig.ACTION_MESSAGE_REMIND));
        return seen;
    }

    public static final class Seen {
        /** The messages posted, each as its text. */
        public final List<String> posted = new CopyOnWriteArrayList<>();
        /** The new-message pop-ups raised, each as its text. */
        public final List<String> popUps = new CopyOnWriteArrayList<>();

        public void onEventMainThread(ChatMsg msg) {
            posted.add(msg.getChatMsgBody() == null ? "" : String.valueOf(msg.getChatMsgBody().getBodyText()));
        }

        public boolean posted(String text) {
            for (String p : posted) {
                if (p.contains(text)) {
                    return true;
                }
            }
            return false;
        }

        public boolean poppedUp(String text) {
            for (String p : popUps) {
                if (p != null && p.contains(text)) {
                    return true;
                }
            }
            return false;
        }
    }
}
