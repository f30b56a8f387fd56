/*
 * Hosts a ChatSessionFragment in fl_container, adding it from a task posted in onInitData. The
 * task first checks the container, so it adds nothing when a fragment is already present.
 * startChatSession opens the screen with a plain intent, and onResume reports each resume along
 * with the optional "key_refer_url" extra.
 */
package com.quarinex.bbkf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

public class ChatSessionActivity extends BaseActivity {

    public static void startChatSession(Context context) {
        context.startActivity(new Intent(context,ChatSessionActivity.class));
    }

    @Override
    public void onInitData(Bundle savedBundle) {
        // On a fresh start (no saved state), the fragment is added after 300 ms. When the activity
        // is recreated from saved state, the restored fragment is kept and none is added.
        long delay=savedBundle==null?300L:0L;
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getSupportFragmentManager();
                if (fm.findFragmentById(R.id.fl_container) != null) {
                    return;
                }
                FragmentTransaction ft = fm.beginTransaction();
                // The newly created fragment is added with a normal commit, which runs only after
                // the delay has passed.
                ft.add(R.id.fl_container, ChatSessionFragment.newInstance(true,true));
                ft.commit();
            }
        },delay);
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initManagers(Bundle savedBundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_session_container;
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String referUrl = intent != null ? intent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.ChatSessionActivity",
                "com.quarinex.bbkf.ui.ChatSessionActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }
}
