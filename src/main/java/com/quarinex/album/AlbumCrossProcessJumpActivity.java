/*
 * A transparent relay activity. startCrossProcessJump packs a target command and a photo list into
 * a bundle under data_album_bundle and starts this screen with no animation. onCreate hands that
 * bundle to AlbumManager.jumpFromBundle and finishes at once. The activity has no layout or page
 * hooks of its own, and any touch-down closes it.
 */
package com.quarinex.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import album.sdk.AlbumManager;

import com.quarinex.album.model.Photo;
import com.quarinex.monitor.Monitor;

import java.util.ArrayList;

/**
 * 透传到另一个进程 打开相册
 */
public class AlbumCrossProcessJumpActivity extends AlbumBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("data_album_bundle");
        AlbumManager.getInstance().jumpFromBundle(this, bundle);
        // The activity finishes straight after the hand-off, so the relay does not stay open
        // behind the target screen.
        finish();
    }

    /**
     * The context must be an Activity, or the cast below throws ClassCastException. The zero
     * transition keeps the relay from showing on screen.
     */
    public static void startCrossProcessJump(Context context, String targetCmd, ArrayList<Photo> data) {
        Intent i = new Intent(context, AlbumCrossProcessJumpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("target_cmd", targetCmd);
        bundle.putParcelableArrayList("data_album_media", data);
        i.putExtra("data_album_bundle", bundle);
        context.startActivity(i);
        ((Activity)context).overridePendingTransition(0,0);
    }

    @Override
    public int getLayoutId() {
        // Returning zero makes the base onCreate skip setContentView.
        return 0;
    }


    @Override
    public void initView(View view) {

    }

    @Override
    public void onPageCreate(Bundle bundle) {

    }

    @Override
    public void onPageRestore(Bundle bundle) {

    }

    @Override
    public void applyTheme() {
        // This overrides the base choice, so every Android version uses the same transparent
        // theme.
        setTheme(R.style.KW_Album_Transparent_Theme);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is turned off after every finish, whichever path called it.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down anywhere closes the relay and consumes the event, so the event never
        // reaches child views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.album.AlbumCrossProcessJumpActivity",
                "com.quarinex.album.AlbumCrossProcessJumpActivity", "onResume", false, new Object[0], null, void.class,
                0, null, null, "", null, null, null, referUrl);
    }
}
