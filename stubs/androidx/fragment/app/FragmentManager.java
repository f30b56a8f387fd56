// Stand-in for androidx.fragment.app.FragmentManager (AndroidX, not served by Maven Central).
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragments of an activity (or of a parent fragment) and keeps each one in the state of
 * its host: created with the host, its view made and put in its container once the host's view
 * exists, started and resumed with the host. Transactions run when they are committed.
 */
public class FragmentManager {

    private final FragmentActivity activity;
    private final Fragment parent;
    final List<Fragment> fragments = new ArrayList<>();
    private int hostState = Fragment.INITIALIZING;
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private boolean executing;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).containerId == id) {
                return fragments.get(i);
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }

    /**
     * Commits run at once on the calling thread, unlike the library, which posts them to the main
     * thread to run later; a commit made while another transaction runs is queued to run right
     * after it, where a re-entrant commitNow in the library throws instead.
     */
    void enqueue(FragmentTransaction transaction) {
        pending.add(transaction);
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
        } finally {
            executing = false;
        }
    }

    void add(Fragment f, int containerId, String tag) {
        if (f.added) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        // The library refuses to change a fragment's tag or container id once set, throwing
        // IllegalStateException; here both are overwritten.
        f.containerId = containerId;
        if (tag != null) {
            f.tag = tag;
        }
        f.added = true;
        f.manager = this;
        fragments.add(f);
        moveToState(f, hostState);
    }

    void remove(Fragment f) {
        if (!fragments.remove(f)) {
            return;
        }
        moveToState(f, Fragment.INITIALIZING);
        f.added = false;
        f.manager = null;
    }

    void replace(Fragment f, int containerId, String tag) {
        for (Fragment old : new ArrayList<>(fragments)) {
            if (old.containerId == containerId && old != f) {
                remove(old);
            }
        }
        if (!f.added) {
            add(f, containerId, tag);
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) {
            return;
        }
        f.hidden = hidden;
        if (f.view != null) {
            f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        f.onHiddenChanged(hidden);
    }

    /** A detached fragment keeps its place but has no view. */
    void setDetached(Fragment f, boolean detached) {
        f.detached = detached;
        if (fragments.contains(f)) {
            moveToState(f, hostState);
        }
    }

    /** Moves the host, and with it every fragment, to the given state; a destroyed host's fragments leave it. */
    void moveHostTo(int state) {
        hostState = state;
        for (Fragment f : new ArrayList<>(fragments)) {
            moveToState(f, state);
            if (state == Fragment.INITIALIZING) {
                fragments.remove(f);
                f.added = false;
                f.manager = null;
            }
        }
    }

    private void moveToState(Fragment f, int target) {
        if (f.detached && target > Fragment.CREATED) {
            target = Fragment.CREATED;
        }
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = activity;
                    f.parent = parent;
                    f.onAttach((android.content.Context) activity);
                    // Saved state is always passed as null here and in createView: this stub keeps
                    // no instance state, so nothing is restored after recreation as the library
                    // does.
                    f.onCreate(null);
                    f.state = Fragment.CREATED;
                    f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    f.state = Fragment.STARTED;
                    f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_START);
                    break;
                default:
                    f.onResume();
                    f.state = Fragment.RESUMED;
                    f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                    break;
            }
            if (f.childManager != null) {
                f.childManager.moveHostTo(f.state);
            }
        }
        while (f.state > target) {
            if (f.childManager != null) {
                f.childManager.moveHostTo(f.state - 1);
            }
            switch (f.state) {
                case Fragment.RESUMED:
                    f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    f.onPause();
                    f.state = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    f.onStop();
                    f.state = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.container != null) {
                        f.container.removeView(f.view);
                    }
                    f.view = null;
                    f.container = null;
                    f.state = Fragment.CREATED;
                    break;
                default:
                    f.lifecycleRegistry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
                    f.onDestroy();
                    f.onDetach();
                    f.childManager = null;
                    f.host = null;
                    f.state = Fragment.INITIALIZING;
                    break;
            }
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            View found = parent != null
                    ? (parent.view != null ? parent.view.findViewById(f.containerId) : null)
                    : activity.findViewById(f.containerId);
            if (!(found instanceof ViewGroup)) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.containerId) + " for fragment " + f);
            }
            container = (ViewGroup) found;
        }
        f.container = container;
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).createDialog();
        }
        View view = f.onCreateView(LayoutInflater.from(activity), container, null);
        f.view = view;
        if (view != null) {
            if (container != null && view.getParent() == null) {
                container.addView(view);
            }
            if (f.hidden) {
                view.setVisibility(View.GONE);
            }
            f.onViewCreated(view, null);
        }
        if (f instanceof DialogFragment) {
            ((DialogFragment) f).setDialogContent();
        }
        f.onActivityCreated(null);
        f.onViewStateRestored(null);
    }
}
