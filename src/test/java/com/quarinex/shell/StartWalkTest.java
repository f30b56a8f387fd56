/*
 * Walks the app as a user would, using touch events dispatched at each control's centre. The walk
 * seeds a second platform for the test account and eight tools, then accepts the privacy terms,
 * switches the login mode twice and opens forget password. It goes on to sign in, pick a platform,
 * return the pick to the login screen, and touch every main tab and the listed entries on each.
 * Every opened screen passes through check, which notes views with no size or lying off the 720 x
 * 1480 px screen. Faults accumulate in the faults list and fail the test together at the end,
 * except misses before the main screen, which fail at once. The seeded rows are removed however
 * the walk ends.
 */
package com.quarinex.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.login.R;
import com.quarinex.login.activity.LoginTesting;
import com.quarinex.main.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** From the launcher to each page of the main screen and each of their entries by touch, on a 360 x 740 dp phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartWalkTest {

    private Application app;
    /**
     * Problems that do not stop the walk; the final assertion joins them, one per line.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyWayInOpensByTouchAndFitsTheScreen() throws Exception {
        app = RuntimeEnvironment.getApplication();
        LoginTesting.enableClicks();
        Backend.start();
        // a second platform makes the login ask for one; tools fill the workbench's rows
        JSONObject second = (JSONObject) Backend.find("accounts", a -> "13800000000".equals(a.getString("mobile"))).clone();
        Backend.table("accounts").add(second.fluentPut("platformNum", "100002").fluentPut("platformName", "第二平台"));
        List<JSONObject> tools = new ArrayList<>();
        // Indices 0 to 5 go to 常用工具 and 6 to 7 go to 门店管理; only indices 0 to 3 are marked as
        // entrances.
        for (int i = 0; i < 8; i++) {
            tools.add(new JSONObject().fluentPut("group", i < 6 ? "常用工具" : "门店管理").fluentPut("text", "门店工具" + i)
                    .fluentPut("limitId", "walk" + i).fluentPut("link", "lsmaillist").fluentPut("entrance", i < 4));
        }
        Backend.table("tools").addAll(tools);
        // The finally block removes the seeded rows whether the walk passes or fails.
        try {
            // Providers are created as a device would create them at start, before the launcher
            // opens.
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
            open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()));
            Dialog privacy = ShadowDialog.getLatestDialog();
            assertTrue("splash: the privacy terms are not shown", privacy != null && privacy.isShowing());
            check("privacy terms", privacy.getWindow().getDecorView());
            // Pressing 同意 in the privacy dialog must start the login screen.
            ActivityController<?> login = open(next("privacy terms", "同意", withText(privacy.getWindow().getDecorView(), "同意")));
            Activity l = login.get();
            touch("login", l.findViewById(R.id.tv_type_switch));
            // After one touch the switch reads 账号密码登录, meaning the SMS-code form shows; the second
            // touch returns to the password form.
            assertEquals("login: 短信验证码登录 does not switch", "账号密码登录", ((TextView) l.findViewById(R.id.tv_type_switch)).getText().toString());
            check("login (sms code)", l.getWindow().getDecorView());
            touch("login (sms code)", l.findViewById(R.id.tv_type_switch));
            visit(login, "login", "忘记密码", l.findViewById(R.id.tv_forget_password));
            // Each field must take focus from a touch before text is typed into it.
            for (EditText field : new EditText[] {l.findViewById(R.id.et_username), l.findViewById(R.id.et_password)}) {
                touch("login", field);
                assertTrue("login: touching " + name(field) + " does not focus it", field.hasFocus());
                field.setText(field.getId() == R.id.et_username ? "13800000000" : "Shop2468");
            }
            // With two platforms on the account, submitting must open the platform picker.
            Intent pick = next("login", "登录", l.findViewById(R.id.tv_submit));
            Activity select = open(pick).get();
            touch("select platform", withText(select.getWindow().getDecorView(), "演示零售"));
            assertTrue("select platform: touching 演示零售 does not pick it", select.isFinishing());
            // Empties the queue so that next, given no control, can only pick up the main screen
            // started from the result.
            shadowOf(app).clearNextStartedActivities();
            // Hands the picker's result intent back to the login screen as the result of the pick
            // request.
            shadowOf(l).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
            ActivityController<?> main = open(next("select platform", "演示零售", null));
            MainActivity m = (MainActivity) main.get();
            View content = m.findViewById(com.quarinex.main.R.id.fl_main_content);
            // In each row the first text is the tab label, and the rest are entries to visit on
            // that page.
            String[][] pages = {{"工作台", "搜索工具", "编辑"}, {"消息"}, {"我的", "演示店长", "通讯录", "门店人员", "修改地址", "意见反馈", "设置"}};
            for (String[] page : pages) {
                TextView tab = (TextView) withText(m.tabContainer, page[0]);
                touch("main", tab);
                // 0xFFFF5000 is the opaque selected-text colour the tab must take after the touch.
                assertEquals("main: touching the tab " + page[0] + " does not select it", 0xFFFF5000, tab.getCurrentTextColor());
                // Waits up to 300 steps (30 seconds of looper time) until the page's first entry
                // appears.
                for (int i = 0; i < 300 && page.length > 1 && withText(content, page[1]) == null; i++) {
                    settle(1);
                }
                check("main " + page[0], m.getWindow().getDecorView());
                for (int i = 1; i < page.length; i++) {
                    visit(main, "main " + page[0], page[i], withText(content, page[i]));
                }
            }
        } finally {
            Backend.table("accounts").remove(second);
            Backend.table("tools").removeAll(tools);
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Opens the screen the intent names in its window and checks it once its data came. */
    private ActivityController<?> open(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent.setClassName(app, name)).setup().visible();
        settle(15);
        check(c.get().getClass().getSimpleName(), c.get().getWindow().getDecorView());
        return c;
    }

    /** Touches the entry, checks the screen it opens and comes back with the back key. */
    private void visit(ActivityController<?> host, String screen, String entry, View control) throws Exception {
        assertNotNull(screen + ": no " + entry, control);
        // Pausing the host mirrors a screen covered by the one it starts; it is resumed after the
        // child closes.
        host.pause();
        Intent started = next(screen, entry, control);
        if (started != null) {
            ActivityController<?> c = open(started);
            // A full press and release of the back key, as the system delivers it.
            c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            settle(2);
            // A screen that stays open is noted, and the walk goes on.
            if (!c.get().isFinishing()) {
                faults.add(c.get().getClass().getSimpleName() + ": the back key does not close it");
            }
            // The child is torn down so that only the host stays alive.
            c.pause().stop().destroy();
        }
        host.resume();
        settle(3);
    }

    /** Touches the control (if any) and returns the screen that opened; past the login a miss is noted and the walk goes on. */
    private Intent next(String screen, String what, View control) throws Exception {
        if (control != null) {
            shadowOf(app).clearNextStartedActivities();
            touch(screen, control);
        }
        // Waits up to 300 steps for a slow start, such as one that follows a backend reply.
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            settle(1);
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            faults.add(screen + ": touching " + what + " opens nothing");
            // This assertion holds only for screens named "main…", so a miss earlier in the walk
            // fails at once with all the faults so far.
            assertTrue(String.join("\n", faults), screen.startsWith("main"));
        }
        return started;
    }

    /** A finger's down and up at the centre of the control, dispatched to its window's decor view. */
    private static void touch(String screen, View control) throws Exception {
        assertNotNull(screen + ": nothing to touch", control);
        String off = control.isShown() ? offScreen(control) : " is not shown";
        // An empty off string means the control is shown, sized and on the screen; otherwise the
        // test fails here, before touching.
        assertTrue(screen + ": " + name(control) + off, off.isEmpty());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The centre in window coordinates: a control at 100,200 sized 80x40 is touched at
        // 140,220.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events to the root view lets the normal hit testing choose the target, so a
        // covered or disabled control does not receive the touch; the up follows the down by 80
        // ms.
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        control.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        settle(3);
    }

    /** Notes each shown text, field and control that has no size or lies off the screen. */
    private void check(String screen, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only EditTexts, TextViews with text and views with click listeners are judged, while
        // their children are always visited.
        String off = view instanceof EditText || view instanceof TextView && ((TextView) view).length() > 0 || view.hasOnClickListeners() ? offScreen(view) : "";
        if (!off.isEmpty()) {
            faults.add(screen + ": " + name(view) + off);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(screen, ((ViewGroup) view).getChildAt(i));
        }
    }

    /** Empty when the view has a size and lies on the screen, or in a list or scroll view that scrolls to it. */
    private static String offScreen(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return " is " + view.getWidth() + "x" + view.getHeight() + " px";
        }
        // A view under any ancestor that can scroll in some direction is excused, since scrolling
        // can bring it into view.
        for (Object up = view.getParent(); up instanceof View; up = ((View) up).getParent()) {
            View v = (View) up;
            if (v.canScrollVertically(1) || v.canScrollVertically(-1) || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1)) {
                return "";
            }
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int w = view.getResources().getDisplayMetrics().widthPixels, h = view.getResources().getDisplayMetrics().heightPixels;
        // At w360dp-h740dp and xhdpi (2 px per dp) the screen is 720 x 1480 px, so a 100 px-wide
        // view at x 650 ends at 750 and is reported.
        return at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > w || at[1] + view.getHeight() > h
                ? " lies at " + at[0] + "," + at[1] + " (" + view.getWidth() + "x" + view.getHeight() + " px), off the " + w + "x" + h + " screen" : "";
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        try {
            // getResourceEntryName throws a RuntimeException for a view without an id, and then
            // the class name is used instead.
            return view.getResources().getResourceEntryName(view.getId()) + text;
        } catch (RuntimeException noId) {
            return view.getClass().getSimpleName() + text;
        }
    }

    /** The shown view with this text, or null. */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view containing the text, ignoring case, so the filter
        // keeps only shown views whose text is exactly equal.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown() || !text.contentEquals(((TextView) v).getText()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Runs the main looper, its clock 100 ms a step, while the backend stand-in answers on its own threads. */
    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Each step advances the looper clock 100 ms and then sleeps 20 ms of real time so
            // replies from other threads can be posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
