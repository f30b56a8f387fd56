/*
 * Hosts one ChatKfSessionFragment in a container screen. start opens it from any Context with no
 * extras, and restoreState adds the fragment only when the container is still empty, so a screen
 * the system recreates keeps its restored fragment instead of stacking a second one. onResume
 * reports each entry to Monitor and passes along the intent's "key_refer_url" extra when there is
 * one.
 */
package com.quarinex.kidim.bi.kfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.fragment.ChatKfSessionFragment;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

import messagetab.MessageTabOnEvent;

public class ChatKfSessionActivity extends BaseActivity implements MessageTabOnEvent {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatKfSessionActivity.class));
    }

    @Override
    public void saveState(Bundle bundle) {

    }

    @Override
    public void restoreState(Bundle bundle) {
        // A fresh start adds a fragment with flags (false, true); a recreated screen keeps the one
        // the system restored. The container id must exist in the layout from getLayoutId.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_container, ChatKfSessionFragment.newInstance(false, true));
        transaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_session_container;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        String key = null;
        Intent intent = getIntent();
        if (intent != null) {
            key = intent.getStringExtra("key_refer_url");
        }
        // key stays null when the intent lacks the extra, which is always the case for intents
        // built by start, since it adds no extras.
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.kfb.activity.ChatKfSessionActivity", "com.quarinex.kidim.bi.kfb.activity.ChatKfSessionActivity", "onResume", false, new Object[]{}, null, void.class, 0, null, null, "", null, null, null, key);
    }

}
