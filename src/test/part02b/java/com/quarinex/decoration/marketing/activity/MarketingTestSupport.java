package com.quarinex.decoration.marketing.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;
import login.LoginManager;

/**
 * Opens marketing screens the way the app does (router path → manifest activity) against the
 * backend stand-in, signed in as the demo user.
 */
final class MarketingTestSupport {

    private MarketingTestSupport() {
    }

    static void signIn() {
        Backend.start();
        // Bound clicks are debounced by a flag shared by all screens; a click in an earlier test
        // may have left it off with no looper left to turn it back on.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        LoginManager.getInstance().setLsLoginInfoModel(new Gson().fromJson("{\"userId\":\"10001\"}", LSLoginInfoModel.class));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String path, Bundle extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(path).with(extras == null ? new Bundle() : extras).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the requests run and their results reach the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown TextView under root with exactly that text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
