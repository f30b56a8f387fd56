/*
 * Shows a KWIMDepartsFragment under a title bar that has a fixed title and a back icon. initView
 * builds the bar first, then puts a fresh fragment into departmentfl. bindData and initData are
 * empty, so the fragment does all its own loading. Each resume reports entry to Monitor with the
 * intent's refer URL, or null.
 */
package com.quarinex.kidim.bi.connmap.activity;

import android.os.Bundle;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.fragment.KWIMDepartsFragment;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

public class KWIMDepartActivity extends BaseActivity {
    public TitleBarLayout titleBar;
    public KWIMDepartsFragment departsFragment;

    @Override
    public int getLayoutId() {
        return R.layout.im_depart_activity;
    }

    public void initTitleBar(){
        titleBar = (TitleBarLayout) findViewById(R.id.layout_titlebar);
        titleBar.setTitle("专家");
        titleBar.setLeftIcon(R.drawable.icon_back);
        // The back icon does what the system back key does, through onBackPressed.
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    @Override
    public void initView(View view) {
        initTitleBar();
        // A new fragment is made on every initView call. replace removes any fragment already in
        // departmentfl, so copies don't stack. commitAllowingStateLoss avoids an exception after
        // state is saved, but the change can be lost on restore.
        departsFragment = new KWIMDepartsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.departmentfl,departsFragment).commitAllowingStateLoss();
    }

    @Override
    public void bindData(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when there is no intent or no "key_refer_url" extra.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.connmap.activity.KWIMDepartActivity", "com.quarinex.kidim.bi.connmap.activity.KWIMDepartActivity", "onResume",
                false,
                new Object[]{}, null, void.class, 0, null, null, "", null,
                null, null, referUrl);
    }
}
