/*
 * Lists members in a refreshable recycler view for the memberid passed in the intent.
 * LSMemberListPresenter loads the members and LSMemberListAdapter renders them. The adapter gets
 * this activity as its view. showMember saves the given member into MemberDao and posts a
 * CONTACT_CHANGED LSMailLinkEvent so that LSMailListActivity reloads. The DAO lives from onCreate
 * until onDestroy.
 */
package com.quarinex.im.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshActivity;
import com.quarinex.common.function.event.LSMailLinkEvent;
import com.quarinex.im.adapetr.LSMemberListAdapter;
import com.quarinex.im.model.LSMemberModel;
import com.quarinex.im.presenter.LSMemberListContact;
import com.quarinex.im.presenter.LSMemberListPresenter;
import com.quarinex.monitor.Monitor;

import constants.MenuConstants;

import app.member.MemberDao;

import app.event.EventBusHelper;

import route.Route;

import statusbar.StatusBarHelper;

import titlebar.TitleBarHelper;

@Route(path = "lsmemberlist")
public class LSMemberListActivity extends BaseRecyclerRefreshActivity<LSMemberListContact.View, LSMemberListPresenter, LSMemberModel> implements LSMemberListContact.View {

    public MemberDao contactHelper;
    public String memberId;

    @Override
    public void showMember(LSMemberModel lsMemberModel) {
        // Deleting any existing row first and then inserting keeps a single, current entry for
        // this user.
        LSMemberModel currentLinkman = contactHelper.findByUserId(lsMemberModel);
        if (currentLinkman != null) {
            contactHelper.delete(lsMemberModel);
        }
        contactHelper.insert(lsMemberModel);
        EventBusHelper.post(new LSMailLinkEvent(MenuConstants.CONTACT_CHANGED));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new LSMemberListAdapter(context, this);
    }

    @Override
    public LSMemberListPresenter createPresenter() {
        return new LSMemberListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberId = getIntent().getStringExtra("memberid");
        // Hands the intent's memberid to the presenter; it is null when the extra is absent.
        presenter.setMemberId(memberId);
        // showMember uses contactHelper, so it must not run before this line or after onDestroy
        // closes it.
        contactHelper = new MemberDao(this);
        StatusBarHelper.setTitleBarStyle(this, getTitleBarLayout(), com.quarinex.im.R.drawable.bzui_titlebar_background, 255, true);
        TitleBarHelper.setup(getTitleBarLayout(), this, "人员列表", null, true);
    }

    @Override
    public void onDestroy() {
        contactHelper.close();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = null;
        if (getIntent() != null) {
            referUrl = getIntent().getStringExtra("key_refer_url");
        }
        // Reports the resume to Monitor with the refer URL, which is null when the intent has no
        // such extra.
        Monitor.onMonitorEnter(LSMemberListActivity.this, "com.quarinex.im.activity.LSMemberListActivity","com.quarinex.im.activity.LSMemberListActivity", "onResume",false,new Object[]{},null,void.class,0,null,null,"", null, null, null,referUrl);
    }
}
