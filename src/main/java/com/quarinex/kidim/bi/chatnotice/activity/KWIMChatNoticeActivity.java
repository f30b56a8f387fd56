/*
 * A notice screen built on the single chat screen. launch starts it with a business key, a user id
 * and the fixed scene type "18". createChatAdapter backs the list with a NoticeMsgListAdapter, and
 * initView hides the input bar. Each resume reports entry to Monitor.
 */
package com.quarinex.kidim.bi.chatnotice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import chat.adapter2.BaseChatAdapter;

import com.quarinex.kidim.R;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.ui.SingleChatActivity;
import com.quarinex.monitor.Monitor;

import app.chat3.NoticeMsgListAdapter;

public class KWIMChatNoticeActivity extends SingleChatActivity {
    
    /**
     * All extra keys are lower case; a null argument is stored as a null extra under its key.
     */
    public static void launch(Context context, String businesskey, String userid) {
        Intent intent = new Intent(context, KWIMChatNoticeActivity.class);
        intent.putExtra("businesskey", businesskey);
        intent.putExtra("userid", userid);
        intent.putExtra("scenetype", "18");
        context.startActivity(intent);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    /**
     * Left empty, so no extra items are added to the title bar.
     */
    @Override
    public void initTitleBarExtras() {

    }

    @Override
    public BaseChatAdapter<ChatMsg> createChatAdapter() {
        // The adapter is attached to the R.id.chat_main container and shares listView with this
        // activity.
        return new NoticeMsgListAdapter(this, (ViewGroup) findViewById(R.id.chat_main), listView, this);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Runs after super.initView returns, so the notices can be read but not answered from this
        // screen.
        getImInputBar().setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays null when there is no intent or no "key_refer_url" extra; Monitor then gets null
        // as its last argument.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.chatnotice.activity.KWIMChatNoticeActivity", "com.quarinex.kidim.bi.chatnotice.activity.KWIMChatNoticeActivity", "onResume",
                false,
                new Object[]{}, null, void.class, 0, null, null, "", null,
                null, null, referUrl);
    }
}
