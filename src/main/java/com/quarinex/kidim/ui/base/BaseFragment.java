/*
 * Base fragment for the chat pages. onCreateView inflates or reuses a root view, and onViewCreated
 * runs the pre-view hook, initView, then the data hooks. It then posts the fragment itself as a
 * sticky event, which onDestroy removes. The viewCreated and alive flags track that lifecycle, and
 * the helpers forward loading, UI-thread and delayed work to the host activity, skipping it when
 * detached.
 */
package com.quarinex.kidim.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import app.event.EventBusHelper;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.base.KidBaseFragment;

import page.lifecycle.PageLayoutDelegate;

public abstract class BaseFragment extends KidBaseFragment implements PageLayoutDelegate {

    /**
     * Set true just before the data hooks run and false again in onDestroy.
     */
    public boolean viewCreated;

    public boolean alive = true;

    public Context activity = null;

    /** Before the views: the pages name this step initDao. */
    @Override
    public void saveState(Bundle bundle) {
        initDao(bundle);
    }

    /** After the views: the pages name this step initData or bindData. */
    @Override
    public void restoreState(Bundle bundle) {
        initData(bundle);
        bindData(bundle);
    }

    public void initDao(Bundle bundle) {
    }

    public void initData(Bundle bundle) {
    }

    public void bindData(Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        saveState(savedInstanceState);
        initView(view);
        viewCreated = true;
        restoreState(savedInstanceState);
        // Posted only after every hook has run; the same object is removed as a sticky event in
        // onDestroy.
        EventBusHelper.postSticky(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = getView();
        // An existing root view is first removed from its old parent so it can be returned again,
        // since a view that still has a parent cannot be added to another.
        if (rootView == null) {
            // Inflated with a null parent, so the layout root's layout_ attributes are not
            // resolved against container.
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.removeStickyEvent(this);
        viewCreated = false;
        alive = false;
        super.onDestroy();
    }

    private void setReportEnabled(boolean enabled) {
    }

    public void onEventMainThread(Object object) {

    }

    public void showLoadingProgress() {
        // Works only when the host is a KidBaseActivity; a detached fragment or any other host
        // makes this a no-op.
        if (getActivity() instanceof KidBaseActivity) {
            ((KidBaseActivity) getActivity()).showLoadingProgress();
        }
    }

    public void hideLoadingProgress() {
        if (getActivity() instanceof KidBaseActivity) {
            ((KidBaseActivity) getActivity()).hideLoadingProgress();
        }
    }

    /**
     * Asked for by a presenter's answer that needs a new login.
     */
    public void reLogin() {
        reLogin(0, 0);
    }

    public void onPageVisible(boolean visible) {
    }

    public void postOnUiThread(Runnable r) {
        // Dropped silently when detached; when already on the UI thread, runOnUiThread runs the
        // task at once instead of queuing it.
        if (getActivity() != null) {
            getActivity().runOnUiThread(r);
        }
    }

    public void postDelayed5(Runnable runnable, long delayMillis) {
        if (getActivity() != null) {
            getActivity().getWindow().getDecorView().postDelayed(runnable, delayMillis);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started through these two overrides gets FLAG_ACTIVITY_NO_USER_ACTION added
        // to the caller's own Intent object, which keeps the current activity's onUserLeaveHint
        // from being called.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivityForResult(intent, requestCode);
    }
}
