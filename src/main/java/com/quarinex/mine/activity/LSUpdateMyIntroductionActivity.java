/*
 * Screen for editing the user's introduction text. onCreate reads an LSUserInfoModel from the
 * launching intent and puts its current introduction into the text field. It also adds a title-bar
 * action that sends the field's text to the presenter. When the presenter reports success through
 * onIntroductionUpdated, the sent text is written back into that same model object. onResume
 * reports the screen entry to Monitor.
 */
package com.quarinex.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.font.TypeFaceEditText;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.model.LSUserInfoModel;
import com.quarinex.mine.presenter.LSUpdateMyIntroductionContract;
import com.quarinex.mine.presenter.LSUpdateMyIntroductionPresenter;
import com.quarinex.monitor.Monitor;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import density.DensityUtil;

@Route(path = "lsupdateintroduction")
public class LSUpdateMyIntroductionActivity extends BSBaseActivity<LSUpdateMyIntroductionContract.View, LSUpdateMyIntroductionPresenter> implements LSUpdateMyIntroductionContract.View {

    @BindView(R2.id.et_phone)
    public TypeFaceEditText etPhone;

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;

    public LSUserInfoModel userInfo;

    /**
     * Holds the exact text passed to updateIntroduction. Later edits to the field therefore do not
     * change what onIntroductionUpdated stores.
     */
    private String sentIntroduction;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatemyintroduction;
    }

    @Override
    public LSUpdateMyIntroductionPresenter createPresenter() {
        return new LSUpdateMyIntroductionPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must hold a serializable LSUserInfoModel under "userInfo". Both the text
        // prefill below and onIntroductionUpdated use this object.
        userInfo = (LSUserInfoModel) getIntent().getExtras().getSerializable("userInfo");
        TitleBarHelper.initTitle(titleBar, this, "个人简介", new TitleBarAction("修改") {
            @Override
            public void onClick(View v) {
                // The text is captured before the request is made, so the value sent and the value
                // recorded on success are the same.
                sentIntroduction = etPhone.getText().toString();
                presenter.updateIntroduction(sentIntroduction);
            }

            @Override
            public ViewGroup.LayoutParams getLayoutParams() {
                // Gives the action a width of 50 dp, converted to pixels by DensityUtil, and the
                // full height of the title bar.
                return new ViewGroup.LayoutParams(DensityUtil.dpToPx(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        });
        // Runs after the binding has filled etPhone, which happens inside super.onCreate, so the
        // field is no longer null here.
        etPhone.setText(userInfo.getIntroduction());
    }

    @Override
    public void onIntroductionUpdated() {
        // The text that was sent is recorded when the presenter reports success, so text edited
        // while the request was pending is not recorded.
        userInfo.setIntroduction(sentIntroduction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // referUrl stays null when there is no intent or no "key_refer_url" extra, and Monitor
        // then receives null.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.mine.activity.LSUpdateMyIntroductionActivity",
                "com.quarinex.mine.activity.LSUpdateMyIntroductionActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
