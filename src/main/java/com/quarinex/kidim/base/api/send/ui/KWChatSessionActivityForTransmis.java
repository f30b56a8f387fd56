/*
 * Hosts a chat-session fragment in the fl_container layout: restoreState reads two string extras
 * from the launching intent and schedules a task that adds a KWChatSessionFragmentForTransmis
 * built from them. The task skips adding when the container already holds a fragment. onResume
 * reports the screen to Monitor, passing the intent's referrer extra.
 */
package com.quarinex.kidim.base.api.send.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

/**
 * 会话消息页
 */
public class KWChatSessionActivityForTransmis extends BaseActivity {

    /**
     * No extras are put on this intent, so both getStringExtra calls in restoreState return null
     * and the fragment is built from two nulls.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, KWChatSessionActivityForTransmis.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_session_container;
    }

    @Override
    public void initView(View v) {
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        String shareParam = "";
        String transmisParam = "";
        Intent intent = getIntent();
        if(intent != null){
            shareParam = intent.getStringExtra("imshareParam");
            transmisParam = intent.getStringExtra("imtransmisParam");
        }
        // The anonymous Runnable can capture only effectively final locals, and both params are
        // reassigned above, so they are copied into finals here.
        final String imshareParam2 = shareParam;
        final String imtransmisparam2 = transmisParam;
        // The second argument is 300 on a fresh launch and 0 when there is a saved state to
        // restore.
        postDelayed4(new Runnable() {
            @Override
            public void run() {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                // After a restore the framework re-attaches the earlier fragment, so adding
                // another would stack a duplicate.
                if (fragmentManager.findFragmentById(R.id.fl_container) != null) {
                    return;
                }
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                final Fragment chatFragment = KWChatSessionFragmentForTransmis.newInstance(imshareParam2, imtransmisparam2);
                transaction.add(R.id.fl_container, chatFragment);
                // The task runs later and may run after state has been saved, where a plain commit
                // would throw.
                transaction.commitAllowingStateLoss();
            }
        }, savedInstanceState == null ? 300L : 0L);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when the extra is absent or there is no intent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.base.api.send.ui.KWChatSessionActivityForTransmis", "com.quarinex.kidim.base.api.send.ui.KWChatSessionActivityForTransmis", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

}
