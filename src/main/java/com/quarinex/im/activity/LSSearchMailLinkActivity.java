/*
 * Searches contacts by keyword and saves a chosen member to local storage. onCreate opens a
 * MemberDao and wires the search and back buttons; search hides the keyboard and hands the typed
 * text to the presenter. The list and refresh behaviour come from BaseRecyclerRefreshActivity with
 * an LSSearchListAdapter that is given this view. showMember writes the chosen member through the
 * DAO, which stays open until onDestroy closes it.
 */
package com.quarinex.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.member.MemberDao;

import butterknife.BindView;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.function.event.LSMailLinkEvent;
import com.quarinex.common.view.clear.ClearEditText;
import com.quarinex.im.R;
import com.quarinex.im.R2;
import com.quarinex.im.adapetr.LSSearchListAdapter;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.presenter.LSSearchMailLinkContact;
import com.quarinex.im.presenter.LSSearchMailLinkPresenter;
import com.quarinex.monitor.Monitor;

import route.Route;

import app.event.EventBusHelper;

import constants.MenuConstants;

import device.DeviceInfo;

import statusbar.StatusBarHelper;

@Route(path = "lssearchlinkman")
public class LSSearchMailLinkActivity extends BaseRecyclerRefreshActivity<LSSearchMailLinkContact.View, LSSearchMailLinkPresenter, LSMemberModel> implements LSSearchMailLinkContact.View  {

    @BindView(R2.id.search_con)
    public ClearEditText searchCon;

    @BindView(R2.id.ll_title_layout)
    public LinearLayout llTitle;

    @BindView(R2.id.iv_back)
    public LinearLayout back;

    @BindView(R2.id.iv_search)
    public LinearLayout search;

    /**
     * Opened in onCreate and closed in onDestroy; showMember must only run between the two.
     */
    public MemberDao mailLinkHelper;

    @Override
    public void showMember(LSMemberModel item) {
        // Replace any stored entry for this member before inserting it again
        if (mailLinkHelper.findByUserId(item)!=null){
            mailLinkHelper.delete(item);
        }
        // The insert runs whether or not a stored entry was found and deleted above.
        mailLinkHelper.insert(item);
        EventBusHelper.register(new LSMailLinkEvent(MenuConstants.MAIL_LINK));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The adapter receives this activity as its second argument along with the context.
        return new LSSearchListAdapter(context, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_link_man;
    }

    @Override
    public LSSearchMailLinkPresenter createPresenter() {
        return new LSSearchMailLinkPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so showMember has a DAO from then on.
        mailLinkHelper = new MemberDao(LSSearchMailLinkActivity.this);

        // The status bar uses the titlebar background at full alpha (255) behind the custom title
        // layout.
        StatusBarHelper.applyStatusBar(this, llTitle, R.drawable.bzui_titlebar_background, 255, true);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.hideKeyboard(v);
                // The raw text goes to the presenter unchanged, including an empty string when the
                // field is blank.
                presenter.setKeyword(searchCon.getText().toString());
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The DAO is closed before the superclass teardown runs.
        mailLinkHelper.close();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The referring URL is read only if a launching intent exists and is null when the extra
        // is absent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.im.activity.LSSearchMailLinkActivity", "com.quarinex.im.activity.LSSearchMailLinkActivity", "onResume", false, new Object[0], null, void.class, 0,  null,  null, "", null,  null,  null, referUrl);
    }
}
