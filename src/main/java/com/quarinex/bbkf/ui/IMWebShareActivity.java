/*
 * Web page that slides in from the bottom and can send the page it shows into a chat. The
 * "kwtarget" query parameter of the loaded URL decides whether the send button is shown and
 * enabled. When the page posts a message back, a link message JSON is built with type 600, its
 * builder is registered on the event bus, and the screen closes without animation.
 */
package com.quarinex.bbkf.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.bbkf.R;
import com.quarinex.component.h5.KidH5Activity;
import com.quarinex.monitor.Monitor;

import app.util.StringUtils;

import app.event.EventBusHelper;

import chat.message.LinkMessageBuilder;

public class IMWebShareActivity extends KidH5Activity implements View.OnClickListener {
    public boolean mCanSend = true;

    /**
     * The context must be an Activity: it is cast to set the slide-up transition after the start
     * call, and any other context throws a ClassCastException there.
     */
    public static void startActivity(Context context, String webUrl) {
        Intent intent = new Intent(context, IMWebShareActivity.class);
        intent.putExtra("key_web_url", webUrl);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_up_in, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the window to fill the screen in both directions after the base setup.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String referUrl = intent != null ? intent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.IMWebShareActivity",
                "com.quarinex.bbkf.ui.IMWebShareActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }

    @Override
    public void initView() {
        super.initView();
        ImageView actionView = findViewById(R.id.iv_h5_share);
        Intent intent = getIntent();
        // Without an intent, mCanSend keeps its default of true and the button keeps its layout
        // state.
        if (intent != null) {
            String ext = StringUtils.getQueryParam(intent.getStringExtra("key_web_url"), "kwtarget");
            // For example, "...?kwtarget=nosend" hides the button and blocks sending; a missing or
            // any other value shows the send icon with a 20-pixel right margin.
            if (TextUtils.equals(ext, "nosend")) {
                actionView.setImageDrawable(null);
                actionView.setVisibility(View.GONE);
                mCanSend = false;
            } else {
                mCanSend = true;
                actionView.setImageResource(R.drawable.im_icon_action_send);
                // The cast assumes the button's parent is a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) actionView.getLayoutParams();
                lp.setMargins(0, 0, 20, 0);
                actionView.setLayoutParams(lp);
                actionView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_h5_share) {
            // The flag is checked again here, so a click does not send while sending is off.
            if (mCanSend) {
                kidSendMessage();
            }
        } else {
            super.onClick(v);
        }
    }


    @Override
    public void onMessageReceived(String args) {
        super.onMessageReceived(args);
        LinkMessageBuilder messageBuilder = new LinkMessageBuilder();
        messageBuilder.buildMsgJson(600, args);
        EventBusHelper.register(messageBuilder);
        finish();
        // Called after finish, which had set push_down_out, so this call replaces it with no
        // animation.
        overridePendingTransition(0, 0);
    }
}
