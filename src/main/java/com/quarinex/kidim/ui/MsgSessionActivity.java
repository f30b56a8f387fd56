/*
 * Hosts the message center screen. bindData schedules adding a MsgSessionFragment into
 * fl_container. When the SDK app code is HZW_MALL and a stored flag is unset, it also shows a
 * mask-layer guide; clicking the guide sets the flag and dismisses it, so it is not shown again.
 * onResume reports a page-enter event to Monitor with the key_refer_url extra, which launch never
 * sets, so a screen started through launch reports a null refer URL.
 */
package com.quarinex.kidim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.chat.ChatSdk;

import com.quarinex.kidim.R;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.dialog.KWMaskLayerDialog;
import com.quarinex.monitor.Monitor;

import app.device.ChatPrefs;

/**
 * 消息中心列表页
 */
public class MsgSessionActivity extends BaseActivity {

    /**
     * The same tag is used both to show the guide dialog and to look up one the fragment manager
     * restored after recreation, so one key ties the two paths together.
     */
    private static final String GUIDE_DIALOG_TAG = "parenting_consultant_guide";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MsgSessionActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_session_container;
    }

    @Override
    public void initView(View v) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void bindData(Bundle bundle) {
        // Fresh starts wait 300 ms before adding the list fragment. A recreated activity (bundle
        // non-null) adds it at once unless it was already restored. The runnable may run after
        // state is saved, so commitAllowingStateLoss is used; a plain commit would throw
        // IllegalStateException then.
        postDelayed4(new Runnable() {

            @Override
            public void run() {
                // After recreation the fragment manager has already restored the earlier list
                // fragment into the container, and adding another would stack a second list on
                // top.
                if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
                    return;
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.fl_container, MsgSessionFragment.newInstance(true, true));
                ft.commitAllowingStateLoss();
            }
        }, bundle == null ? 300 : 0);

        // HZW_MALL下未展示过引导时显示蒙层, 点击后记录已展示
        if (isHzwMall()&&!ChatPrefs.isParentingConsultantGuide(this)) {
            // A restored dialog is a new object, so the click listener is attached to whichever
            // instance is used, restored or new.
            final KWMaskLayerDialog restored = (KWMaskLayerDialog) getSupportFragmentManager().findFragmentByTag(GUIDE_DIALOG_TAG);
            final KWMaskLayerDialog maskDialog = restored != null ? restored : new KWMaskLayerDialog();
            maskDialog.setMaskLayerDialogClickListener(new KWMaskLayerDialog.MaskLayerClickListener() {
                @Override
                public void onMaskClick() {
                    ChatPrefs.setParentingConsultantGuide(MsgSessionActivity.this, true);
                    maskDialog.dismiss();
                }
            });
            // Only a new dialog is shown; showing the restored one again would add a duplicate
            // under the same tag.
            if (restored == null) {
                maskDialog.show(getSupportFragmentManager(), GUIDE_DIALOG_TAG);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面进入埋点
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.ui.MsgSessionActivity",
                "com.quarinex.kidim.ui.MsgSessionActivity", "onResume", false, new Object[0], null, void.class, 0, null,
                null, "", null, null, null, referUrl);
    }

    private boolean isHzwMall(){
        // TextUtils.equals is null-safe, so a null app code gives false. The match is exact and
        // case-sensitive.
        return TextUtils.equals(ChatSdk.getInstance().getAppCode(),"HZW_MALL");
    }
}
