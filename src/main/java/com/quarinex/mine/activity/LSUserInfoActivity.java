/*
 * onCreate sets up the title bar and the click listeners. Each onResume asks the presenter to load
 * the profile, and the presenter answers through setUserInfo, which stores the record in userInfo
 * and fills the rows. The name and introduction rows check userInfo, so they do nothing until the
 * first load arrives. A picked photo goes to the presenter's upload, and showHeadPic displays a
 * picture URL. openRoute is how the presenter navigates.
 */
package com.quarinex.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.model.Photo;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.mine.R;
import com.quarinex.mine.model.LSUserInfoModel;
import com.quarinex.mine.model.StoreDetailNewResult;
import com.quarinex.mine.presenter.LSUserInfoContract;
import com.quarinex.mine.presenter.LSUserInfoPresenter;
import com.quarinex.router.Router;

import java.io.File;

import album.sdk.AlbumManager;
import route.Route;
import statusbar.StatusBarHelper;
import titlebar.TitleBarHelper;

/**
 * The signed-in user's profile, opened from the mine page's header: picture, name, mobile,
 * company, department and introduction. The picture opens the album for one square-cropped
 * picture (REQUEST_ALBUM), which is uploaded and shown; the name opens its edit
 * ("lsupdateuserinfo"), the introduction its own ("lsupdateintroduction" with the "userInfo"
 * extra); coming back loads the profile again.
 */
@Route(path = "lsuserinfo")
public class LSUserInfoActivity extends BSBaseActivity<LSUserInfoContract.View, LSUserInfoPresenter> implements LSUserInfoContract.View {

    /**
     * Passed to the album launch and matched again in onActivityResult.
     */
    public static final int REQUEST_ALBUM = 1;

    /**
     * Null until setUserInfo first runs; the click handlers rely on it holding the latest loaded
     * record.
     */
    public StoreDetailNewResult userInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public LSUserInfoPresenter createPresenter() {
        return new LSUserInfoPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        StatusBarHelper.setStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.initTitleBar(titleBar, this, "个人信息", null, true);
        findViewById(R.id.iv_user_head).setOnClickListener(v -> AlbumManager.newBuilder()
                .setOptions(new AlbumMediaOptions.AlbumMediaOptionsBuilder().imageOnly().enableCrop().setAspect(1, 1).build())
                .launch(this, REQUEST_ALBUM));
        findViewById(R.id.tv_user_name).setOnClickListener(v -> {
            if (userInfo != null) {
                // The name edit is routed by the presenter, given the field key, current value and
                // route, unlike the introduction below, which navigates directly.
                presenter.openPage("name", userInfo.getName(), "lsupdateuserinfo");
            }
        });
        findViewById(R.id.tv_user_introduction).setOnClickListener(v -> {
            if (userInfo != null) {
                // Copies only the four fields the introduction editor receives; company and
                // department are not carried.
                LSUserInfoModel model = new LSUserInfoModel();
                model.setName(userInfo.getName());
                model.setMobile(userInfo.getMobile());
                model.setHeadPicUrl(userInfo.getHeadPicUrl());
                model.setIntroduction(userInfo.getIntroduction());
                Router.getInstance().build("lsupdateintroduction").withSerializable("userInfo", model).navigation(context);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first show and each return from an edit page, so
        // saved edits appear without passing results back.
        presenter.loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_ALBUM with a photo leads to an upload; other request codes are ignored.
        Photo photo = AlbumManager.getFirstPhoto(data);
        if (requestCode == REQUEST_ALBUM && photo != null) {
            // A photo without a path is passed on as a null file.
            presenter.uploadHeadPic(photo.path == null ? null : new File(photo.path));
        }
    }

    @Override
    public void setUserInfo(StoreDetailNewResult storeDetailNewResult) {
        // Stored before the rows are filled, so later clicks use this record. A null introduction
        // is shown as an empty string.
        userInfo = storeDetailNewResult;
        ((TextView) findViewById(R.id.tv_user_name)).setText("姓名：" + userInfo.getName());
        ((TextView) findViewById(R.id.tv_user_mobile)).setText("手机号：" + userInfo.getMobile());
        ((TextView) findViewById(R.id.tv_user_company)).setText("公司：" + userInfo.getCompanyName());
        ((TextView) findViewById(R.id.tv_user_dept)).setText("部门：" + userInfo.getBelongingDeptName());
        ((TextView) findViewById(R.id.tv_user_introduction)).setText("个人简介：" + (userInfo.getIntroduction() == null ? "" : userInfo.getIntroduction()));
        // The picture is shown through the same method that displays an upload's result.
        showHeadPic(userInfo.getHeadPicUrl());
    }

    @Override
    public void showHeadPic(String picUrl) {
        // The placeholder shows while the picture loads.
        Glide.with(this).load(picUrl).placeholder(R.drawable.mine_user_head).into((ImageView) findViewById(R.id.iv_user_head));
    }

    @Override
    public void openRoute(Bundle bundle, String route) {
        // The bundle's entries travel as extras to the routed page.
        Router.getInstance().build(route).with(bundle).navigation(context);
    }
}
