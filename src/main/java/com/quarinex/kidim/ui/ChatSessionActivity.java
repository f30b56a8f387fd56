/*
 * Screen that only hosts ChatSessionFragment, created with both flags true, in fl_container. The
 * fragment is attached from restoreState; the screen has no view setup and saves no state of its
 * own.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.monitor.Monitor;

public class ChatSessionActivity extends BaseActivity {

    public static void startSessionActivity(Context context) {
        context.startActivity(new Intent(context, ChatSessionActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_session_container;
    }

    @Override
    public void saveState(Bundle outState) {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The fragment is added with a delay of 300 on a fresh start. When restoring from saved
        // state, the restored fragment is kept and none is added.
        postDelayed4(new Runnable() {
            @Override
            public void run() {
               // If a fragment already sits in the container, as after a restore, nothing is
               // added, so the runnable never stacks a second copy.
               if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
                   return;
               }
               FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_container, ChatSessionFragment.newInstance(true, true));
                transaction.commit();
            }
        }, savedInstanceState == null ? 300L : 0L);
    }

    @Override
    public void initView(View view) {

    }


    @Override
    public void onResume() {
        // After the inherited resume, the visit is reported to Monitor with this class name and
        // the "key_refer_url" extra, which is null when the intent is missing.
        super.onResume();
        Intent extraIntent = getIntent();
        String referUrl = extraIntent != null ? extraIntent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.ChatSessionActivity",
                "com.quarinex.kidim.ui.ChatSessionActivity", "onResume", false, new Object[0], null, void.class, 0,
                null, null, "", null, null, null, referUrl);

    }
}
