package com.quarinex.universalmedia.video.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.quarinex.component.base.KidBaseActivity;

/**
 * Base of the media screens: reads the intent (initData), sets the layout, finds the views
 * (initView) and then fills them (setupViews), in that order.
 */
public abstract class UniversalBaseActivity extends KidBaseActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    public abstract void initView(View contentView);

    public void initData(Bundle savedInstanceState) {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        initView(contentView);
        setupViews(savedInstanceState);
    }

    public void runDelayed(Runnable runnable, long delayMs) {
        handler.postDelayed(runnable, delayMs);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
