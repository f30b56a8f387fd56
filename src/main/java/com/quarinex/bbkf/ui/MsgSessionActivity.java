/*
 * Hosts the message session list by adding a MsgSessionFragment into fl_container. For one app
 * code it also shows a guide dialog over the list. The guide depends on a stored preference flag,
 * so it keeps appearing until the user taps its mask once.
 */
package com.quarinex.bbkf.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.chat5.ChatManager;
import app.util.ChatPrefs;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.ui.base.BaseActivity;
import com.quarinex.bbkf.ui.dialog.KWMaskLayerDialog;

public class MsgSessionActivity extends BaseActivity {

    private static final String GUIDE_DIALOG_TAG = "parenting_consultant_guide";

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_session_container;
    }
    /**
     * TextUtils.equals accepts a null app code and then returns false.
     */
    private boolean isHzwMallApp(){
        String appCode = ChatManager.getInstance().getAppCode();
        return TextUtils.equals("HZW_MALL",appCode);
    }

    /**
     * Starts the screen with no extras, so the referrer read in onResume is null.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MsgSessionActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View parent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On first creation the fragment is added after 300 ms, and on recreation immediately unless
        // it was already restored. The delayed commit may run after state is saved, hence
        // commitAllowingStateLoss.
        postDelayed2(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.findFragmentById(R.id.fl_container) != null) {
                    return;
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_container, MsgSessionFragment.newInstance(true, true));
                transaction.commitAllowingStateLoss();
            }
        }, savedInstanceState == null ? 300 : 0);

        // The guide is shown only while the stored flag is unset. After recreation the
        // FragmentManager restores the dialog under GUIDE_DIALOG_TAG. The restored instance is
        // reused and only gets the click listener attached again, because showing it again would
        // add a second copy.
        if(isHzwMallApp()&&!ChatPrefs.isParentingConsultantGuide(MsgSessionActivity.this)){
            KWMaskLayerDialog restored = (KWMaskLayerDialog) getSupportFragmentManager().findFragmentByTag(GUIDE_DIALOG_TAG);
            KWMaskLayerDialog dialog = restored != null ? restored : new KWMaskLayerDialog();
            dialog.setMaskLayerDialogClickListener(new KWMaskLayerDialog.OnMaskClickListener() {
                @Override
                public void onMaskClick() {
                    // The flag is stored before dismissing, so the guide stays off on later
                    // launches.
                    ChatPrefs.setParentingConsultantGuide(MsgSessionActivity.this,true);
                    dialog.dismiss();

                }
            });
            if (restored == null) {
                dialog.show(getSupportFragmentManager(), GUIDE_DIALOG_TAG);
            }

        }

    }


    @Override
    public void onResume() {
        super.onResume();

        String from_path = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        com.quarinex.monitor.Monitor.onMonitorEnter(this, "com.quarinex.bbkf.ui.MsgSessionActivity", "com.quarinex.bbkf.ui.MsgSessionActivity", "onResume", false, new Object[0], null, void.class, 0, null, null, "", null, null, null, from_path);
    }
}
