/*
 * Demo screen on layout common_activity_sample that creates a SamplePresenter; a click asks the
 * presenter for user info, which arrives back through showUserInfo, where it is not displayed.
 */
package com.quarinex.common.sample.activity;

import android.view.View;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.sample.model.SampleUserInfoEntity;
import com.quarinex.common.sample.presenter.SampleContract;
import com.quarinex.common.sample.presenter.SamplePresenter;
import com.daldenia.component.R;

public class SampleActivity extends BSBaseActivity<SampleContract.View, SamplePresenter> implements SampleContract.View, View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_sample;
    }

    @Override
    public SamplePresenter createPresenter() {
        return new SamplePresenter();
    }

    @Override
    public void onClick(View v) {
        // The same action runs for any view that has this activity as its click listener.
        presenter.getUserInfo();
    }

    @Override
    public void showUserInfo(SampleUserInfoEntity userInfo) {
    }
}
