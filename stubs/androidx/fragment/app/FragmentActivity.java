// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX, not served by Maven Central).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.loader.app.LoaderManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that hosts fragments: its lifecycle moves its fragments along, and results of
 * activities and permission requests started by a fragment go back to that fragment.
 */
public class FragmentActivity extends Activity implements LifecycleOwner {

    private final FragmentManager fragments = new FragmentManager(this, null);
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private LoaderManager loaderManager;
    /** Fragments that asked for a result; request codes carry (index + 1) in their upper 16 bits. */
    private final List<Fragment> requesters = new ArrayList<>();

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public LoaderManager getSupportLoaderManager() {
        if (loaderManager == null) {
            loaderManager = new LoaderManager();
        }
        return loaderManager;
    }

    private boolean createdDispatched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.moveHostTo(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        // As in AndroidX, observers hear ON_CREATE once onCreate (the subclass's included) is done.
        if (!createdDispatched) {
            createdDispatched = true;
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        super.onStart();
        fragments.moveHostTo(Fragment.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.moveHostTo(Fragment.RESUMED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        fragments.moveHostTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        fragments.moveHostTo(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        fragments.moveHostTo(Fragment.INITIALIZING);
        if (loaderManager != null) {
            loaderManager.destroyAll();
        }
        super.onDestroy();
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResult(intent, codeFor(fragment, requestCode));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, codeFor(fragment, requestCode));
    }

    /**
     * AndroidX throws IllegalArgumentException for request codes above the lower 16 bits, while
     * here those bits are dropped: 65541 from the first requester becomes 0x10005 and reaches the
     * fragment as 5.
     */
    private int codeFor(Fragment fragment, int requestCode) {
        if (requestCode < 0) {
            return requestCode;
        }
        // A fragment keeps its slot for the activity's whole life here, whereas AndroidX frees the
        // slot once the result is delivered.
        int index = requesters.indexOf(fragment);
        if (index < 0) {
            requesters.add(fragment);
            index = requesters.size() - 1;
        }
        return ((index + 1) << 16) + (requestCode & 0xffff);
    }

    private Fragment requester(int requestCode) {
        int index = (requestCode >> 16) - 1;
        return index >= 0 && index < requesters.size() ? requesters.get(index) : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = requester(requestCode);
        if (fragment != null) {
            fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = requester(requestCode);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
