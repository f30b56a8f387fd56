/*
 * Base fragment that adds FLAG_ACTIVITY_NO_USER_ACTION to each activity it starts and reuses an
 * existing root view by detaching it from its old parent. After view creation it runs
 * beforeInitView, then initView, then sets viewCreated, then afterInitView, and finally posts
 * itself as a sticky event. onDestroy removes that sticky event and clears the alive and
 * viewCreated flags. The UI-thread helpers silently drop the runnable while no activity is
 * attached.
 */
package com.quarinex.bbkf.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.quarinex.component.base.KidBaseFragment;

import app.event.EventBusHelper;

import page.BasePage;

public abstract class BaseFragment extends KidBaseFragment implements BasePage {

    /**
     * Assigned in onCreateView and null before the first view is created.
     */
    public Context hostActivity = null;
    /**
     * True from construction until onDestroy.
     */
    public boolean alive = true;
    public boolean viewCreated;


    @Override
    public void startActivity(Intent intent) {
        // This flag stops onUserLeaveHint from firing in the current activity for launches made
        // from this fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
    }

    public void runOnUiThread2(Runnable r) {
        // getActivity is null when the fragment is detached, and the runnable is then discarded.
        if (getActivity() != null) {
            getActivity().runOnUiThread(r);
        }
    }

    public void postDelayed3(Runnable r, long delayMillis) {
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().postDelayed(r, delayMillis);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        hostActivity = getActivity();
        // If the fragment still holds a view, it is reused. A view can have only one parent, so it
        // must leave its old parent before being returned, or adding it again would throw.
        View view = getView();
        if (view == null) {
            // Inflated without a root, so the layout's root attributes are not applied here; the
            // framework attaches the returned view to the container.
            view = inflater.inflate(getLayoutId(), null);
        } else {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.removeStickyEvent(this);
        viewCreated = false;
        alive = false;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeInitView(savedInstanceState);
        initView(view);
        // Set after initView but before afterInitView, so afterInitView already sees the view as
        // created.
        viewCreated = true;
        afterInitView(savedInstanceState);
        // Posted as a sticky event last, so subscribers that register later still receive the
        // fully initialised fragment.
        EventBusHelper.postSticky(this);
    }

    public void onEventMainThread(Object event) {

    }

    private void onVisibilityHint(boolean isVisible) {

    }

    public void onPageVisibilityChanged(boolean isVisible) {
    }
}
