/*
 * Configures a TitleBarLayout in one call. The six-argument initTitleBar does all the work, and
 * every other method forwards to it, filling the arguments it omits with a null back listener, a
 * null action or showBack true. Existing actions are removed first on each call, so a screen can
 * call again to swap its right-hand action. A null bar turns every form into a no-op.
 */
package titlebar;

import android.app.Activity;
import android.view.View;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.shell.R;

/**
 * Sets up a screen's title bar: its title, one action on the right (or none) and, unless showBack
 * is false, the back arrow, which goes back like the back key unless the screen gives its own
 * listener. The screens call it under several names; all take the same arguments and do the same.
 */
public final class TitleBarHelper {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TitleBarHelper() {
    }

    /**
     * The full form that all the overloads reach. backListener replaces the default back behaviour
     * only when showBack is true; otherwise it is ignored.
     */
    public static void initTitleBar(TitleBarLayout titleBar, final Activity activity, String title,
                                    View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        // A screen whose layout has no title bar can still call this: nothing is set and no
        // listener is attached.
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title);
        if (showBack) {
            // The icon and the listener are set together, only when the arrow is wanted.
            titleBar.setNavigationIcon(R.drawable.icon_back);
            // The anonymous listener captures activity, which is why the parameter is final. The
            // activity is used only when the arrow is tapped, not during setup.
            titleBar.setNavigationOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        } else {
            // With showBack false, any earlier navigation listener is dropped, including one set
            // by a previous call.
            titleBar.setNavigationOnClickListener(null);
        }
        // Clearing first makes a repeat call replace the action rather than add a second one. For
        // example, calling with action A and then with B leaves only B.
        titleBar.removeAllActions();
        // A null action leaves the bar with no actions at all.
        if (action != null) {
            titleBar.addAction(action);
        }
    }

    /**
     * No custom back listener, so a visible arrow calls onBackPressed.
     */
    public static void initTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Arrow on with default back handling, plus the given action.
     */
    public static void initTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * No action; showBack alone decides whether the arrow appears.
     */
    public static void initTitleBar(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Simplest form: title, a back arrow that calls onBackPressed, and no action.
     */
    public static void initTitleBar(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Same as the full initTitleBar, with arguments passed unchanged.
     */
    public static void init(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Null back listener, so the arrow falls back to onBackPressed.
     */
    public static void init(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Arrow shown with default back, and the given action added.
     */
    public static void init(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * No action; showBack alone controls the arrow.
     */
    public static void init(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title, default back arrow, and no action.
     */
    public static void init(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Passes every argument through to the full form.
     */
    public static void initTitle(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Back listener fixed to null; action and showBack are as given.
     */
    public static void initTitle(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Default back arrow plus the given action.
     */
    public static void initTitle(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Clears the bar's actions and adds none.
     */
    public static void initTitle(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title with the default back arrow only.
     */
    public static void initTitle(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Identical to the full initTitleBar call.
     */
    public static void setTitle(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * The given action; a visible arrow uses onBackPressed.
     */
    public static void setTitle(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * showBack is fixed to true, with no custom listener.
     */
    public static void setTitle(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Action null, so the bar ends with none.
     */
    public static void setTitle(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title only; the arrow is on with default handling.
     */
    public static void setTitle(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Forwards all six arguments unchanged.
     */
    public static void setTitleBar(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * No back listener is passed, so the default back is used.
     */
    public static void setTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Arrow always shown; the action is as given.
     */
    public static void setTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Without an action; the arrow follows showBack.
     */
    public static void setTitleBar(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Default arrow, no action, and the given title.
     */
    public static void setTitleBar(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * The full form under this name; every argument is kept.
     */
    public static void setTitleBarWithButton(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Null listener; the action and arrow flag are passed through.
     */
    public static void setTitleBarWithButton(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * True for showBack, null for the back listener.
     */
    public static void setTitleBarWithButton(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * No action is added, even though the name suggests a button.
     */
    public static void setTitleBarWithButton(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title plus the default back arrow.
     */
    public static void setTitleBarWithButton(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * All arguments reach initTitleBar as they are.
     */
    public static void setTitleWithMenu(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Default back handling with the given action and flag.
     */
    public static void setTitleWithMenu(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Shows the arrow and adds the given action.
     */
    public static void setTitleWithMenu(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Null action; showBack decides the arrow.
     */
    public static void setTitleWithMenu(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title, default arrow, and an empty action area.
     */
    public static void setTitleWithMenu(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Same behaviour as the full six-argument form.
     */
    public static void setUpTitleBar(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * The listener argument becomes null.
     */
    public static void setUpTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Arrow forced on, and the action is added.
     */
    public static void setUpTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * The action area is left empty.
     */
    public static void setUpTitleBar(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Defaults for everything except the title.
     */
    public static void setUpTitleBar(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Passes its arguments straight to initTitleBar.
     */
    public static void setup(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * No custom back; the other values are kept.
     */
    public static void setup(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * showBack true, so the arrow calls onBackPressed.
     */
    public static void setup(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Adds no action; the arrow is as requested.
     */
    public static void setup(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title only, with the back arrow on.
     */
    public static void setup(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Full form; nothing is defaulted.
     */
    public static void setupTitle(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Back listener is null, so onBackPressed is used.
     */
    public static void setupTitle(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Default arrow with the given action.
     */
    public static void setupTitle(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Action omitted and treated as null.
     */
    public static void setupTitle(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Only the title varies; the rest is defaulted.
     */
    public static void setupTitle(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Every argument is forwarded unchanged.
     */
    public static void setupTitleBar(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Uses the default back action for the arrow.
     */
    public static void setupTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Arrow on; the action is added after clearing.
     */
    public static void setupTitleBar(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * No action; the arrow obeys showBack.
     */
    public static void setupTitleBar(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title and default arrow, with no action.
     */
    public static void setupTitleBar(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Same as initTitleBar with all six values.
     */
    public static void setupTitleBarSimple(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * Null listener; the rest is passed through.
     */
    public static void setupTitleBarSimple(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * The arrow is always visible here.
     */
    public static void setupTitleBarSimple(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Results in a bar without actions.
     */
    public static void setupTitleBarSimple(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Fully defaulted except for the title.
     */
    public static void setupTitleBarSimple(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }

    /**
     * Six-argument form, forwarded as is.
     */
    public static void setupTitleBarWithAction(TitleBarLayout titleBar, Activity activity, String title,
            View.OnClickListener backListener, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, backListener, action, showBack);
    }

    /**
     * No custom back listener is passed.
     */
    public static void setupTitleBarWithAction(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, action, showBack);
    }

    /**
     * Back arrow on, with the given action.
     */
    public static void setupTitleBarWithAction(TitleBarLayout titleBar, Activity activity, String title, TitleBarLayout.Action action) {
        initTitleBar(titleBar, activity, title, null, action, true);
    }

    /**
     * Adds no action despite the name.
     */
    public static void setupTitleBarWithAction(TitleBarLayout titleBar, Activity activity, String title, boolean showBack) {
        initTitleBar(titleBar, activity, title, null, null, showBack);
    }

    /**
     * Title with the default back arrow only.
     */
    public static void setupTitleBarWithAction(TitleBarLayout titleBar, Activity activity, String title) {
        initTitleBar(titleBar, activity, title, null, null, true);
    }
}
