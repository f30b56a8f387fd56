/*
 * Applies the host activity's status bar on each resume, and applies it again with the hidden flag
 * whenever the fragment is shown or hidden.
 */
package com.quarinex.basic.base.mvp;

import com.quarinex.component.base.KidBaseFragment;

import app.base.StatusBarController;

/**
 * 状态栏适配
 */
public class ParentBaseFragment extends KidBaseFragment implements StatusBarController {
    @Override
    public void onResume() {
        super.onResume();
        setStatusBarForActivity(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setStatusBarWithFlag(getActivity(), hidden);
    }
}
