// Stand-in for androidx.fragment.app.FragmentTransaction (AndroidX, not served by Maven Central).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

/** A list of add/replace/remove/show/hide steps that its manager runs on commit. */
public class FragmentTransaction {

    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment, null);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.replace(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        ops.add(() -> manager.setDetached(fragment, true));
        return this;
    }

    /**
     * Package-private here, though public in the library.
     */
    FragmentTransaction attach(Fragment fragment) {
        ops.add(() -> manager.setDetached(fragment, false));
        return this;
    }

    public int commit() {
        manager.enqueue(this);
        // The library returns a negative number when addToBackStack was not called; this stub has
        // no back stack and returns 0.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNowAllowingStateLoss() {
        commit();
    }

    void run() {
        for (Runnable op : ops) {
            op.run();
        }
    }
}
