package com.quarinex.mine.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quarinex.login.activity.LoginTesting;
import com.quarinex.router.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * What the mine screens' tests share: signing in as the demo account through the login screen,
 * opening a route as the app does, and waiting for the requests.
 */
public final class MineTesting {

    private MineTesting() {
    }

    public static void logIn() throws InterruptedException {
        LoginTesting.signIn();
    }

    /** Opens the route through the router and starts the screen it names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String route) throws Exception {
        Router.getInstance().build(route).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the first view that shows exactly the text (a title bar action, a list row). */
    public static void tapText(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View view = null;
        for (android.view.View candidate : found) {
            if (view == null && candidate instanceof android.widget.TextView
                    && text.contentEquals(((android.widget.TextView) candidate).getText())) {
                view = candidate;
            }
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
