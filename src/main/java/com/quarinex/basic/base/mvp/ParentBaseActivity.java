/*
 * Reapplies the ActivityStatusBar style on every resume, after the parent's onResume.
 */
package com.quarinex.basic.base.mvp;

import com.quarinex.component.base.KidBaseActivity;

import app.base.ActivityStatusBar;

/**
 * 状态栏适配基类
 */
public class ParentBaseActivity extends KidBaseActivity implements ActivityStatusBar {
    @Override
    public void onResume() {
        super.onResume();
        applyStatusBarStyle(this);
    }
}
