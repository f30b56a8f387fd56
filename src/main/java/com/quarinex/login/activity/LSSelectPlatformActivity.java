/*
 * Shows the platforms handed in by the login screen as a plain one-line list and returns the
 * tapped platform's number as the activity result. It has no presenter and keeps the platforms in
 * a field so the click listener can map a row position back to its platform.
 */
package com.quarinex.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.login.R;

import java.util.ArrayList;
import java.util.List;

import route.Route;

import titlebar.TitleBarHelper;

/**
 * At login, an account on several platforms picks one: "platformList" lists them, and the tapped
 * one's number goes back to the login as "platformNum".
 */
@Route(path = "selectplatform")
public class LSSelectPlatformActivity extends BSBaseActivity {

    @BindView(R.id.title_bar)
    public TitleBarLayout titleBar;
    @BindView(R.id.lv_platform)
    public ListView lvPlatform;

    public List<LSLoginInfoModel.Platform> platforms = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_platform;
    }

    @Override
    public BSBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBarHelper.initTitleBar(titleBar, this, "选择平台", null, true);
        // A missing extra leaves platforms as the empty list, so the screen opens with no rows
        // instead of failing.
        ArrayList<LSLoginInfoModel.Platform> list = getIntent().getParcelableArrayListExtra("platformList");
        if (list != null) {
            platforms = list;
        }
        // names is built in the same order as platforms, so a row's position is also the index of
        // its platform.
        List<String> names = new ArrayList<>();
        for (LSLoginInfoModel.Platform platform : platforms) {
            names.add(platform.getPlatformName());
        }
        lvPlatform.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvPlatform.setOnItemClickListener((parent, view, position, id) -> {
            // Leaving by the back key sets no result here, so the caller then gets RESULT_CANCELED
            // and no platformNum.
            setResult(Activity.RESULT_OK, new Intent().putExtra("platformNum", platforms.get(position).getPlatformNum()));
            finish();
        });
    }
}
