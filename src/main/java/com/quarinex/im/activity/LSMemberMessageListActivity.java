/*
 * Hosts the member consultation screen: it styles the status bar and title bar, then places a
 * session list fragment in the layout's container. On each resume it reports the screen to
 * Monitor, along with any referring URL passed in the launching intent.
 */
package com.quarinex.im.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.im.R;
import com.quarinex.kidim.base.ui.fragment.KWMsgSessionFragmentWithTabsNew;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

import route.Route;

import titlebar.TitleBarHelper;

import statusbar.StatusBarHelper;

/**
 * 会员咨询界面
 */
@Route(path = "imoldmsgbox")
public class LSMemberMessageListActivity extends BaseActivity {

    /**
     * Builds the session fragment with both flags false and adds it to the container.
     * commitAllowingStateLoss lets the transaction go through even if the activity's state has
     * already been saved, where a plain commit would throw.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment kidsbox = KWMsgSessionFragmentWithTabsNew.newInstance(false, false);
        transaction.add(R.id.im_fl_container, kidsbox).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_message_list;
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void initView(View rootView) {
        TitleBarLayout titleBar = findViewById(R.id.im_title_bar);
        // The status bar takes the title bar's background drawable at full alpha (255), so the two
        // read as one strip.
        StatusBarHelper.applyStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 255, true);

        TitleBarHelper.setupTitle(titleBar, this, "会员咨询", null, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The intent is null-checked before reading the extra; without a launching intent, or
        // without the "key_refer_url" extra, referUrl stays null.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        // Reports this screen's resume to Monitor, passing the class name twice, the method name
        // and the referring URL; the other arguments are fixed placeholders.
        Monitor.onMonitorEnter(this, "com.quarinex.im.activity.LSMemberMessageListActivity", "com.quarinex.im.activity.LSMemberMessageListActivity", "onResume", false, new Object[0], null, void.class, 0,  null,  null, "", null,  null,  null, referUrl);
    }
}
