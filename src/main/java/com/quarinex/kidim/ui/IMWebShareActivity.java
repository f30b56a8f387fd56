/*
 * Web page screen whose share button sends the page into chat. initView reads the URL's kwtarget
 * parameter to decide whether sending is allowed, and onClick sends only when it is. A message
 * coming back from the page becomes a link message handed to the event bus, and the screen then
 * closes.
 */
package com.quarinex.kidim.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.component.h5.KidH5Activity;
import com.quarinex.kidim.R;
import com.quarinex.monitor.Monitor;

import device.UrlUtils;
import app.event.EventBusHelper;
import chat.msg.body.LinkMsgBuilder;

public class IMWebShareActivity extends KidH5Activity implements View.OnClickListener {
    public boolean mCanSend=true;
    /**
     * The context must be an Activity, since it is cast to set the slide-up entry animation.
     */
    public static void startActivity(Context context, String url){
        Intent intent = new Intent(context, IMWebShareActivity.class);
        intent.putExtra("key_web_url", url);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.push_up_in, 0);
    }

    @Override
    public boolean enableShareModify(String s, boolean b) {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }

    @Override
    public void initView() {
        super.initView();
        ImageView iv_share = findViewById(R.id.iv_h5_share);
        Intent intent = getIntent();
        if(intent!=null){
            String url = intent.getStringExtra("key_web_url");
            String urlTarget = UrlUtils.getQueryParam(url, "kwtarget");
            // kwtarget=nosend hides the button and blocks sending; any other value, or none, shows
            // the send icon with a 20 px right margin.
            if(TextUtils.equals(urlTarget,"nosend")){
                iv_share.setImageDrawable(null);
                iv_share.setVisibility(View.GONE);
                mCanSend=false;
            }else{
                mCanSend=true;
                iv_share.setImageResource(R.drawable.im_icon_action_send);
                // The cast assumes the button's parent is a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_share.getLayoutParams();
                lp.setMargins(0,0,20,0);
                iv_share.setLayoutParams(lp);
                iv_share.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_h5_share) {
            if (mCanSend) {
                kidSendMessage();
            }
        }else {
            super.onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    @Override
    public void onMessageReceived(String msgJson) {
        super.onMessageReceived(msgJson);
        LinkMsgBuilder linkMsgBuilder = new LinkMsgBuilder();
        // Builds the link message from the page JSON with 600 as the first argument, then
        // registers the builder with the event bus before closing.
        linkMsgBuilder.buildMsgJson(600, msgJson);
        EventBusHelper.register(linkMsgBuilder);
        finish();
        // Called after finish, this replaces the slide-down exit that finish sets, so this close
        // has no animation.
        overridePendingTransition(0,0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent extraIntent = getIntent();
        String referUrl = extraIntent != null ? extraIntent.getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.IMWebShareActivity",
                "com.quarinex.kidim.ui.IMWebShareActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);

    }
}
