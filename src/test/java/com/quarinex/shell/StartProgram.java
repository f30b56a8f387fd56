/*
 * Drives the app screen by screen from the launcher intent. Each pass resolves an intent and
 * builds its activity through setup, settles the looper, and prints the view tree, the other main
 * tabs, any showing dialog and the latest toast. Where a login form is present, it also fills and
 * submits it. The next intent is taken from the shadow application's queue of started activities,
 * so each screen decides what comes next. The start.press and start.login system properties are
 * read at every screen, and the walk stops after 10 screens, on an intent nothing resolves, or
 * when a screen starts nothing.
 */
package com.quarinex.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quarinex.main.main.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The README's start command (not one of the tests): starts the backend stand-in, opens the
 * manifest's launcher under Robolectric and follows the screens it opens, printing what each one
 * shows. With -Dstart.press=TEXT it presses the dialog button showing TEXT (the privacy terms'
 * "同意" on a first start); with -Dstart.login=user:password it types that account into the login
 * screen and submits it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() throws Exception {
        // Backend.start returns the port it listens on, which is printed for the reader.
        System.out.println("backend stand-in on port " + Backend.start());
        // Providers are set up before the first activity is built, so they exist as they would on
        // a device.
        startProviders();
        // This intent names no component, so open resolves it through the manifest's launcher
        // filter limited to this package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The limit of 10 screens ends a chain of screens that keep starting one another; a null
        // intent ends the walk when the last screen started nothing.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Activity activity = open(intent);
            if (activity == null) {
                break;
            }
            login(activity);
            // Takes the oldest started intent not yet taken; others started by the same screen
            // stay queued.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("== no further screen");
    }

    /** A device makes the manifest's content providers at start; Robolectric only when asked. */
    @SuppressWarnings("unchecked")
    private static void startProviders() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                // Each provider class is loaded by name and created under its authority; a class
                // that cannot be loaded throws and ends the run.
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name),
                        provider.authority);
            }
        }
    }

    private Activity open(Intent intent) throws Exception {
        // An explicit component wins over the manifest match; when neither gives a name, the
        // screen is reported and the walk ends.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.activityInfo.name : null;
        if (name == null) {
            System.out.println("== nothing answers " + intent);
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup();
        // Gives background loads and delayed posts time to land before the screen is printed.
        settle();
        Activity activity = controller.get();
        System.out.println("== screen " + name);
        print(activity.getWindow().getDecorView(), "  ");
        printOtherTabs(activity);
        // Only the most recent dialog is looked at, and only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  == dialog");
            print(dialog.getWindow().getDecorView(), "    ");
            // With start.press unset, withText returns null and no button is pressed.
            View button = withText(dialog.getWindow().getDecorView(), System.getProperty("start.press"));
            if (button != null) {
                System.out.println("  == press " + System.getProperty("start.press"));
                button.performClick();
                settle();
            }
        }
        // The latest toast is not cleared between screens, so one shown earlier can print again
        // here.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        return activity;
    }

    /** The main screen shows one tab's page at a time: the other tabs are opened and printed in turn. */
    private static void printOtherTabs(Activity activity) throws Exception {
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity main = (MainActivity) activity;
        List<String> links = new ArrayList<>(main.tabs.keySet());
        // subList from index 1 skips the first tab, which is already on screen; Math.min keeps the
        // start at 0 for an empty map. With three tabs, tabs 1 and 2 are printed.
        for (String link : links.subList(Math.min(1, links.size()), links.size())) {
            main.selectTab(link);
            settle();
            System.out.println("  == tab " + main.tabs.get(link).getContentText());
            print(main.findViewById(com.quarinex.main.R.id.fl_main_content), "    ");
        }
        if (!links.isEmpty()) {
            // Reselects the first tab so the main screen is left as it opened.
            main.selectTab(links.get(0));
        }
    }

    /** The view that shows this text, or null. */
    private static View withText(View view, String text) {
        if (text == null) {
            return null;
        }
        // contentEquals matches the shown characters exactly, whatever CharSequence type the
        // TextView holds.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void login(Activity activity) throws Exception {
        String account = System.getProperty("start.login");
        int user = id(activity, "et_username");
        // getIdentifier yields 0 for an unknown name, so screens without an et_username field, and
        // runs without start.login, are skipped.
        if (account == null || user == 0 || activity.findViewById(user) == null) {
            return;
        }
        // A limit of 2 keeps colons inside the password: "u:pa:ss" gives user "u" and password
        // "pa:ss", and a value with no colon gives an empty password.
        String[] parts = account.split(":", 2);
        ((TextView) activity.findViewById(user)).setText(parts[0]);
        ((TextView) activity.findViewById(id(activity, "et_password"))).setText(parts.length > 1 ? parts[1] : "");
        System.out.println("== log in as " + parts[0]);
        activity.findViewById(id(activity, "tv_submit")).performClick();
        settle();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static int id(Activity activity, String name) {
        // Looks the id up by name in the activity's package at run time, rather than through a
        // compiled R field.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Lets the main looper and the background calls run for a while (timers included). */
    private static void settle() throws InterruptedException {
        // Sixty steps advance the looper clock 6 seconds in all (timers included), while the 20 ms
        // sleeps give background threads about 1.2 real seconds to answer.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        // An invisible or gone view hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is one; it prints in brackets, showing its
        // hint when the field is empty.
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            System.out.println(indent + "[" + (edit.length() > 0 ? edit.getText() : edit.getHint()) + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
