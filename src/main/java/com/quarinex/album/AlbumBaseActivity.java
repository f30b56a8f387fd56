/*
 * Base screen for album activities. onCreate sets the theme before the superclass builds the
 * window, then initialises AlbumUtils and inflates the layout. It then runs the page hooks
 * onPageRestore, initView and onPageCreate in that order. onResume passes the intent's
 * key_refer_url extra to Monitor.
 */
package com.quarinex.album;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import albumutil.AlbumUtils;

import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.monitor.Monitor;

import album.sdk.AlbumPage;

import albumpage.AlbumPageListener;

public abstract class AlbumBaseActivity extends KidBaseActivity implements AlbumPage, AlbumPageListener {
    public Context context;

    public void applyTheme() {
        // Android 8.0 使用单独的透明主题
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            setTheme(R.style.KW_Album_Transparent_Theme_Target_26);
        }else{
            setTheme(R.style.KW_Album_Transparent_Theme);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to run before super.onCreate so that the theme is in place when the window
        // is set up.
        applyTheme();
        super.onCreate(savedInstanceState);
        context = this;
        AlbumUtils.init(this);

        // A layout id of zero means the subclass has no layout, so setContentView is skipped.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        onPageRestore(savedInstanceState);
        // initView is given null here, so subclasses must look up their views on the activity
        // itself.
        initView(null);
        onPageCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.album.AlbumBaseActivity", "com.quarinex.album.AlbumBaseActivity",
                "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, referUrl);
    }
}
