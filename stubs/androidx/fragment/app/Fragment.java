// Stand-in for androidx.fragment.app.Fragment (AndroidX, not served by Maven Central).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A part of an activity's screen with its own lifecycle. Its FragmentManager moves it through
 * the states of its host and puts its view into the container with the id it was added with.
 */
public class Fragment implements LifecycleOwner {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    FragmentManager childManager;
    Fragment parent;
    int containerId;
    ViewGroup container;
    String tag;
    boolean added;
    boolean hidden;
    boolean detached;
    View view;
    private Bundle arguments;
    private boolean userVisibleHint = true;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    public Fragment() {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    LifecycleRegistry lifecycleRegistry() {
        return lifecycle;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host.getResources();
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public View getView() {
        return view;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    /**
     * AndroidX also requires the view to be attached to a window, and this stub skips that check.
     */
    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getVisibility() == View.VISIBLE;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return userVisibleHint;
    }

    /** The manager this fragment was added to. */
    public final FragmentManager getFragmentManager() {
        return manager;
    }

    /** The manager for fragments placed inside this fragment's view. */
    public final FragmentManager getChildFragmentManager() {
        // AndroidX throws IllegalStateException when the fragment is not yet attached, while here
        // a manager is made with whatever host is set, possibly null.
        if (childManager == null) {
            childManager = new FragmentManager(host, this);
            childManager.moveHostTo(state);
        }
        return childManager;
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(host);
    }

    public void startActivity(Intent intent) {
        // With no host this fails with a NullPointerException, where AndroidX throws
        // IllegalStateException for a detached fragment.
        host.startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        // As with startActivity, a detached fragment gives a NullPointerException here, not the
        // IllegalStateException AndroidX throws.
        host.startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The result comes back to this fragment's onRequestPermissionsResult. */
    public final void requestPermissions(String[] permissions, int requestCode) {
        // As with startActivity, a detached fragment gives a NullPointerException here, not the
        // IllegalStateException AndroidX throws.
        host.requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onAttach(Context context) {
        onAttach((Activity) host);
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
