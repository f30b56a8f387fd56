package com.quarinex.kidim.base.ui.activity;

import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.base.ui.fragment.KWMsgSessionFragmentWithTabs;
import com.quarinex.kidim.ui.base.BaseActivity;

/**
 * The message box with tabs ("newimmsgbox"): hosts KWMsgSessionFragmentWithTabs with its title
 * bar and back button.
 */
public class KWIMMsgSessionActivity extends BaseActivity {

    private static final String TAG_SESSIONS = "sessions";

    @Override
    public int getLayoutId() {
        return R.layout.chat_session_container;
    }

    @Override
    public void initView(View view) {
        // A recreated screen keeps the fragment the system restored.
        if (getSupportFragmentManager().findFragmentByTag(TAG_SESSIONS) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, KWMsgSessionFragmentWithTabs.newInstance(true, true), TAG_SESSIONS)
                    .commitAllowingStateLoss();
        }
    }
}
