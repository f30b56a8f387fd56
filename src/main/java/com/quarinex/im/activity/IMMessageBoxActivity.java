/*
 * Hosts LSImFragmentNew inside the fl_container of activity_message_box, passing isActivity=true
 * in its arguments. Each resume is reported to Monitor along with the refer URL from the launching
 * intent. No presenter is created for this screen.
 */
package com.quarinex.im.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.basic.base.mvp.ExBasePresenter;
import com.quarinex.common.base.BSBaseActivity;
import com.quarinex.im.fragment.LSImFragmentNew;
import com.quarinex.monitor.Monitor;

import route.Route;

@Route(path = "biimmsgbox")
public class IMMessageBoxActivity extends BSBaseActivity {
    @Override
    public int getLayoutId() {
        return com.quarinex.im.R.layout.activity_message_box;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment already attached to
        // fl_container, so returning here avoids stacking a second copy on top of it.
        if (getSupportFragmentManager().findFragmentById(com.quarinex.im.R.id.fl_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new LSImFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity", true);
        fragment.setArguments(bundle);
        fragmentTransaction.add(com.quarinex.im.R.id.fl_container, fragment);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public ExBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            // getStringExtra yields null when the extra is absent, so referUrl stays null in that
            // case as well.
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(IMMessageBoxActivity.this, "com.quarinex.im.activity.IMMessageBoxActivity","com.quarinex.im.activity.IMMessageBoxActivity", "onResume",false,new Object[]{},null,void.class,0,null,null,"", null, null, null,referUrl);
    }
}
