/*
 * Shows a KWIMContactUserListFragment built with the fixed type "4" under a title bar whose text
 * comes from R.string.im_store_manager. initView only sets up the title bar. The fragment is added
 * in bindData instead, so the fl_store_manager_content container must already be in the layout
 * when bindData runs. Each resume reports entry to Monitor with the intent's refer URL.
 */
package com.quarinex.kidim.bi.connmap.activity;

import android.os.Bundle;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.fragment.KWIMContactUserListFragment;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

public class KWIMStoreManagerListActivity extends BaseActivity {
    public TitleBarLayout titleBar;
    public KWIMContactUserListFragment userListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_store_manager;
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setTitle(getString(R.string.im_store_manager));
        titleBar.setLeftIcon(R.drawable.icon_back);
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
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        // The fragment is created once per activity instance and reused. replace leaves only one
        // copy in the container even if bindData runs again.
        if (userListFragment == null) {
            userListFragment = KWIMContactUserListFragment.newInstance("4");
        }
        // commitAllowingStateLoss lets the transaction proceed after state is saved, but the
        // change may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_store_manager_content, userListFragment)
            .commitAllowingStateLoss();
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
        // Null when there is no intent or no "key_refer_url" extra; Monitor gets it as the last
        // argument.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.connmap.activity.KWIMStoreManagerListActivity", "com.quarinex.kidim.bi.connmap.activity.KWIMStoreManagerListActivity", "onResume",
                false,
                new Object[]{}, null, void.class, 0, null, null, "", null,
                null, null, referUrl);
    }
}
