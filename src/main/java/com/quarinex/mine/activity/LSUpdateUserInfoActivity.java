/*
 * Screen for editing one user-profile value chosen by the launching intent. onCreate reads the key
 * and current value, fills the field, and builds hint and title text from the key, showing a fixed
 * label when the key is "address". A title-bar action sends the typed value and the key to the
 * presenter. On success, onUserInfoUpdated posts an LSUserModelEvent with the key and sent value,
 * then closes the screen. onResume reports the screen entry to Monitor.
 */
package com.quarinex.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.function.event.LSUserModelEvent;
import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.R2;
import com.quarinex.mine.presenter.LSUpdateUserInfoContract;
import com.quarinex.mine.presenter.LSUpdateUserInfoPresenter;
import com.quarinex.monitor.Monitor;

import app.event.EventBusHelper;

import route.Route;

import titlebar.TitleBarHelper;

import titlebar.TitleBarAction;

import density.DensityUtil;

import constants.MenuConstants;

import statusbar.StatusBarHelper;

/**
 * 功能：个人信息修改
 */
@Route(path = "lsupdateuserinfo")
public class LSUpdateUserInfoActivity extends BSBaseActivity<LSUpdateUserInfoContract.View, LSUpdateUserInfoPresenter> implements LSUpdateUserInfoContract.View {

    @BindView(R2.id.title_bar)
    public TitleBarLayout titleBar;

    @BindView(R2.id.et_phone)
    public ClearEditText etPhone;

    /**
     * Taken from the "upkey" extra. It picks which profile value is edited and is sent with both
     * the update request and the success event.
     */
    public String upKey;
    public String upValue;

    /**
     * The text given to updateUserInfo. It is kept so that the success event carries the value
     * that was sent, not the field's text at a later time.
     */
    private String sentValue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_updatenickname;
    }

    @Override
    public LSUpdateUserInfoPresenter createPresenter() {
        return new LSUpdateUserInfoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. A missing "upkey" or "upval" gives null.
        upKey = extras.getString("upkey");
        upValue = extras.getString("upval");
        // For "address" a fixed label is used. Any other key is shown as it is, and a null key
        // becomes the text "null" through string concatenation.
        etPhone.setHint("请输入" + (TextUtils.equals(upKey, "address") ? "地址" : upKey));
        etPhone.setText(upValue);

        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        // Uses the same label rule as the hint, so the title and hint always name the same item.
        TitleBarHelper.initTitleBar(titleBar, this, "修改" + (TextUtils.equals(upKey, "address") ? "地址" : upKey),
                new TitleBarAction("修改") {
                    @Override
                    public void onClick(View v) {
                        // The text is captured at tap time, so edits made while the request is
                        // pending do not change the event payload.
                        sentValue = etPhone.getText().toString();
                        presenter.updateUserInfo(sentValue, upKey);
                    }

                    @Override
                    public ViewGroup.LayoutParams getLayoutParams() {
                        // Makes the action 50 dp wide, converted by DensityUtil, and as tall as
                        // the title bar.
                        return new ViewGroup.LayoutParams(DensityUtil.dpToPx(50.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUserInfoUpdated() {
        // The event carries upKey and the text that was sent. The screen closes only after the
        // presenter reports success.
        EventBusHelper.post(new LSUserModelEvent(MenuConstants.USER_EVENT_ID, upKey, sentValue));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // referUrl is null when there is no intent or no "key_refer_url" extra, and Monitor
        // receives that null.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.mine.activity.LSUpdateUserInfoActivity",
                "com.quarinex.mine.activity.LSUpdateUserInfoActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
