/*
 * Hosts the message box screen. It sets up a title bar whose icon opens the lsmaillist route, then
 * places a new LSMessageFragment in im_fl_container to show the message list. isOnResume is set in
 * onResume and cleared in onPause, and it gates page reporting. Reporting fires from onResume,
 * onHiddenChanged and setUserVisibleHint whenever the fragment becomes visible while resumed.
 * Monitor entry events are also sent on resume and on visibility changes, carrying any
 * key_refer_url extra from the host activity's intent.
 */
package com.quarinex.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseFragment;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;
import com.quarinex.im.presenter.LSImContract;
import com.quarinex.im.presenter.LSImPresenter;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.Router;

import report.PageReporter;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarIconAction;

import density.DensityUtil;

import statusbar.StatusBarHelper;

/**
 * 消息箱
 */
@Route(path = "immsgbox")
public class LSImFragmentNew
        extends BSBaseFragment<LSImContract.View, LSImPresenter> implements LSImContract.View,
        View.OnClickListener {
    @BindView(3692)
    public TitleBarLayout titleBar;
    /**
     * Child list fragment, replaced each time setupTitleBar runs, and used to forward hidden-state
     * changes.
     */
    public Fragment messageFragment;
    /** True from onResume until onPause. */
    public boolean isOnResume;

    @Override
    public LSImPresenter createPresenter() {
        return new LSImPresenter();
    }

    @Override
    public int getStatusBarMode() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is passed to the child so LSMessageFragment refreshes its list when
        // shown again; isAdded avoids calling it before the child is attached.
        if (messageFragment != null && messageFragment.isAdded()) {
            messageFragment.onHiddenChanged(hidden);
        }

        // Reports only when becoming shown while resumed and attached; any Throwable from
        // reporting is swallowed so it cannot break the visibility change.
        if (isOnResume && !hidden && isAdded()){
            try {
                PageReporter.reportPage(getChildFragmentManager(), getTag());
            }catch (Throwable e){

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (isAdded()){
            try {
                PageReporter.reportPage(getChildFragmentManager(), getTag());
            } catch (Throwable e) {
            }
        }
        // The monitor entry is sent only when the fragment is both not hidden and visible to the
        // user, so a resume while hidden or off-screen records nothing.
        if (!isHidden() && getUserVisibleHint()){
            String jumpPage = null;
            // jumpPage stays null when there is no activity, no intent, or no key_refer_url extra.
            if(getActivity() != null && getActivity().getIntent() != null) {
                jumpPage = getActivity().getIntent().getStringExtra("key_refer_url");
            }
            Monitor.onMonitorEnter(this, "com.quarinex.im.fragment.LSImFragmentNew",
                    "com.quarinex.im.fragment.LSImFragmentNew", "onResume", false, new Object[0], null, void.class, 0,
                    null, null, "01", null, null, null, jumpPage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing isActivity key both mean no back button.
        boolean isFromActvity = false;
        if (getArguments() != null) {
            isFromActvity = getArguments().getBoolean("isActivity", false);
        }
        setupTitleBar(isFromActvity);
    }

    private void setupTitleBar(boolean showBack) {
        StatusBarHelper.setStatusBarBackground(getActivity(), titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, getActivity(), "消息",
                new TitleBarIconAction(R.drawable.icon_msg_contact) {
                    @Override
                    public void performAction(View view) {
                        Router.getInstance().build("lsmaillist").navigation(context);
                        Monitor.onMonitorMethod(this, "com.quarinex.im.fragment.LSImFragmentNew$1",
                                "com.quarinex.im.fragment.LSImFragmentNew", "performAction", false, new Object[]{view},
                                new Class[]{View.class}, void.class, 0, null, String.valueOf(20349), "01", null,
                                String.valueOf(view), null, null);
                    }

                    @Override
                    public ViewGroup.LayoutParams getLayoutParams() {
                        // Gives the contact icon a fixed width of 50dp, converted to pixels, and
                        // the full title bar height.
                        return new ViewGroup.LayoutParams(DensityUtil.dip2px(50), ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
                , showBack);

        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // A new child instance is made on every view setup, and replace removes whatever the
        // container currently holds.
        messageFragment = LSMessageFragment.newInstance();
        if (!messageFragment.isAdded()) {
            // On a first creation onViewCreated runs before onResume, so isOnResume is normally
            // false here and the report waits for onResume.
            if (isOnResume){
                PageReporter.reportPage(getChildFragmentManager(), getTag());
            }
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at
            // the cost that the change may be lost when state is restored.
            transaction.replace(R.id.im_fl_container, messageFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same reporting rule as onHiddenChanged: only when becoming visible while resumed and
        // attached.
        if (isOnResume && isVisibleToUser && isAdded()){
            try {
                PageReporter.reportPage(getChildFragmentManager(), getTag());
            }catch (Throwable e){

            }
        }
        // Checks isResumed() rather than isOnResume, so a hint change before resume sends no
        // monitor entry; onResume sends it instead if the fragment is visible then.
        if (getUserVisibleHint() && isResumed()){
            String jumpPage = null;
            if(getActivity() != null && getActivity().getIntent() != null) {
                jumpPage = getActivity().getIntent().getStringExtra("key_refer_url");
            }
            Monitor.onMonitorEnter(this, "com.quarinex.im.fragment.LSImFragmentNew",
                    "com.quarinex.im.fragment.LSImFragmentNew", "setUserVisibleHint", false,
                    new Object[]{new Boolean(isVisibleToUser)}, new Class[]{boolean.class}, void.class, 0, null, null, "01", null,
                    null, null, jumpPage);
        }
    }
}
