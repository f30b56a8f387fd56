/*
 * Checks how Router turns a link into a started activity under Robolectric, reading each started
 * intent back from the shadow application. A bare path, or a link's cmd query value, picks a
 * registered activity, and query values arrive as extras. routeKey drops a leading slash and a
 * query string and, for a full URL, takes the cmd value. A path that no route claims becomes an H5
 * action intent, which KidH5Activity answers by loading the URL in its WebView.
 */
package com.quarinex.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.quarinex.component.h5.KidH5Activity;
import com.quarinex.login.activity.LSLoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import route.Route;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the class, before any test builds a route.
        Backend.start();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void knownPathOpensItsActivityWithExtras() {
        // The extra given with withBoolean must reach the started intent beside the component the
        // "login" key names.
        Router.getInstance().build("login").withBoolean("launch", true).navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LSLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(true, started.getBooleanExtra("launch", false));
    }

    @Test
    public void cmdLinkOpensTheRouteNamedByCmd() {
        // The cmd value "login" chooses the route, and the remaining userid parameter arrives as
        // the string extra "7".
        Router.getInstance().build("https://w.example/message/index.html?cmd=login&userid=7").navigation(app);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LSLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("userid"));
    }

    @Test
    public void routeKeyRules() {
        assertEquals("login", Router.routeKey("login"));
        // "/login" and "login?launch=1" must reduce to the same key as "login", so slash and query
        // do not change which route is found.
        assertEquals("login", Router.routeKey("/login"));
        assertEquals("login", Router.routeKey("login?launch=1"));
        // For a full URL the key comes from the cmd parameter, not from the path.
        assertEquals("immsgbox", Router.routeKey("https://w.example/message/index.html?cmd=immsgbox"));
    }

    @Test
    public void unknownPathOpensTheH5Container() {
        // No route matches this path, so openRouter falls back to the web container, yet the pid
        // query value still becomes an extra.
        String url = "http://127.0.0.1/m/lsgc/marketing/seckill?pid=5";
        Router.getInstance().openRouter(app, url);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quarinex.shell.action.ACTION_H5", started.getAction());
        assertEquals(url, started.getStringExtra("key_web_url"));
        assertEquals("5", started.getStringExtra("pid"));
        // The intent carries only an action, so this resolution through the package manager is
        // what shows KidH5Activity is the screen that answers it.
        assertEquals(KidH5Activity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // Running setup on the activity built from that intent starts its page load, and the
        // shadow WebView records the last URL it was asked to load.
        Activity h5 = Robolectric.buildActivity(KidH5Activity.class, started).setup().get();
        WebView webView = findWebView(h5.getWindow().getDecorView());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
