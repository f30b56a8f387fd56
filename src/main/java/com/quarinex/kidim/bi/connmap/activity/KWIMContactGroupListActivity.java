/*
 * Hosts a contact group list fragment under a title bar. initParams copies six intent extras into
 * fields. initView then uses the title for the bar and passes the other five to
 * KWIMContactGroupListFragment.newInstance, placing the result in fl_group_content. getGroupCode
 * maps the chat type and recommend flag to a fixed code. Each resume reports entry to Monitor.
 */
package com.quarinex.kidim.bi.connmap.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.fragment.KWIMContactGroupListFragment;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;

public class KWIMContactGroupListActivity extends BaseActivity {
    public TitleBarLayout titleBar;
    public KWIMContactGroupListFragment groupFragment;
    /**
     * These fields are written only in initParams and stay null for any missing extra; the
     * fragment receives them exactly as read.
     */
    public String titleText;
    public String chatType;
    public String isRecommend;
    public String uid;
    public String dealCode;
    public String businessKey;

    @Override
    public int getLayoutId() {
        return R.layout.im_activity_group_list;
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.layout_titlebar);
        titleBar.setTitle(titleText);
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    @Override
    public void initView(View view) {
        initTitleBar();
        // The fragment is created once per activity instance. Later initView calls reuse it, and
        // replace puts it back into fl_group_content without adding a second copy.
        if (groupFragment == null) {
            groupFragment = KWIMContactGroupListFragment.newInstance(chatType, isRecommend, uid, dealCode,businessKey);
        }
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fl_group_content, groupFragment)
            .commitAllowingStateLoss();
    }

    @Override
    public void bindData(Bundle savedInstanceState) {

    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        // Read before initView, which hands these to the fragment. Any missing extra leaves its field null. The business key is read as "businessKey",
        // while the other keys are lower case.
        if (getIntent() != null) {
            titleText = getIntent().getStringExtra("title");
            chatType = getIntent().getStringExtra("type");
            isRecommend = getIntent().getStringExtra("isrecommend");
            uid = getIntent().getStringExtra("uid");
            dealCode = getIntent().getStringExtra("dealcode");
            businessKey = getIntent().getStringExtra("businessKey");
        }
    }
    
    /**
     * Traced cases: chatType "1" gives "100055". Type "2" with isRecommend "1" gives "100058", and
     * type "2" with any other flag, null included, gives "100056". Type "3" gives "100057", and
     * any other or null chatType gives null. TextUtils.equals treats null against a literal as
     * unequal, so null inputs never match a branch.
     */
    private String getGroupCode() {
        if (TextUtils.equals(chatType, "1")) {
            return "100055";
        } else if (TextUtils.equals(chatType, "2")) {
            if (TextUtils.equals(isRecommend, "1")) {
                return "100058";
            }
            return "100056";
        } else if (TextUtils.equals(chatType, "3")) {
            return "100057";
        }
        return null;
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when there is no intent or no "key_refer_url" extra; that null reaches Monitor as
        // the refer URL.
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.connmap.activity.KWIMContactGroupListActivity", "com.quarinex.kidim.bi.connmap.activity.KWIMContactGroupListActivity", "onResume",
                false,
                new Object[]{}, null, void.class, 0, null, null, "", null,
                null, null, referUrl);
    }
}
