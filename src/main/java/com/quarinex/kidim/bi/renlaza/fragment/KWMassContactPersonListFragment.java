/*
 * Lists the recipients of one group send, page by page, through RefreshListFragment's paging.
 * onViewCreated reads the group send id, scene type and group id from the arguments before the
 * base setup runs. Each page request goes from createService to
 * MassContactPresenter.loadContactIds. The results come back through showContactIds or
 * showContactIdsError, which report to the page callback. An empty first page or an error changes
 * the EmptyLayout state, and tapping that layout refreshes the list. Tapping a contact opens a
 * user card URL chosen by app code.
 */
package com.quarinex.kidim.bi.renlaza.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.chat.ChatSdk;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.renlaza.adapter.KWMassContactPersonListAdapter;
import com.quarinex.kidim.ui.view.EmptyLayout;

import java.util.ArrayList;

import app.device.ToastUtils;

import renlaza.ContactUser;

import app.chat.util.UserCardHelper;

import contact.ContactPage;
import paging.PageService;
import paging.PageCallback;

import oblevik.MassContactPresenter;
import oblevik.MassContactView;

/**
 * 收件人列表
 */
public class KWMassContactPersonListFragment extends RefreshListFragment implements MassContactView {

    public String groupSendId;
    public int groupId;
    public String sceneType;
    public EmptyLayout emptyLayout;
    public MassContactPresenter presenter;

    @Override
    public ItemAdapter createAdapter() {
        return new KWMassContactPersonListAdapter(getActivity());
    }

    @Override
    public View createEmptyView(LinearLayout parent) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            emptyLayout = new EmptyLayout(activity);
            emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KWMassContactPersonListFragment.this.onRefresh();
                }
            });
            parent.addView(emptyLayout);
            return parent;
        }
        return super.createEmptyView(parent);
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    /**
     * Pages count from 0, which is why the empty-data hint checks pageIndex == 0.
     */
    @Override
    public boolean isIndexFromOne() {
        return false;
    }

    @Override
    public PageService createService() {
        return new PageService<ContactPage>() {
            @Override
            public void getPageData(int pageIndex, int pageSize, PageCallback<ContactPage> pageCallback) {
                // The offset is pageIndex * pageSize. For example, page 2 with size 20 asks from
                // offset 40. The presenter must already exist; onCreate creates it.
                presenter.loadContactIds(groupId, groupSendId, sceneType, pageIndex, pageIndex * pageSize, pageSize,
                        pageCallback);
            }
        };
    }

    @Override
    public void showContactIds(ArrayList<ContactUser> contactIds, PageCallback pageCallback, int pageIndex, int hasNext, int pageSize) {
        // An empty or null page reports total pages equal to the current index, which ends paging.
        // Only page 0 switches to the no-contact hint.
        if (contactIds == null || contactIds.size() == 0) {
            // 首次查询为空时，提示空提示
            if (pageIndex == 0) {
                if (emptyLayout != null) {
                    emptyLayout.setNoDataContent(getString(R.string.im_tip_no_contact_info));
                    emptyLayout.setErrorType(3);
                }
            }
            pageCallback.onSuccess(pageIndex, pageIndex, contactIds);
        } else {
            int totalPages;
            // A full page assumes more may follow, so the total is one past this index; a short
            // page ends there. With size 20, page 0 holding 20 items reports total 1, and page 1
            // holding 7 reports total 1.
            if (contactIds.size() < pageSize) {
                totalPages = pageIndex;
            } else {
                totalPages = pageIndex + 1;
            }
            pageCallback.onSuccess(pageIndex, totalPages, contactIds);
        }
    }

    @Override
    public void showContactIdsError(KidException e, PageCallback pageCallback) {
        // The callback gets a new KidException, not e. The server message is only shown as a toast
        // when it is non-empty.
        pageCallback.onFail(new KidException());
        if (!(e == null || TextUtils.isEmpty(e.getMessage()))) {
            ToastUtils.showMessage(getActivity(), e.getMessage());
        }
        if (emptyLayout != null) {
            emptyLayout.setErrorType(4);
        }
    }

    @Override
    public void reLogin() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before the first page request.
        presenter = new MassContactPresenter();
        presenter.attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onListItemClick(int position, Object item) {
        if (item instanceof ContactUser) {
            ContactUser user = (ContactUser) item;
            String url;
            // App code "rkhy" picks the member detail page; every other code picks the community
            // user card. Every "%@" is replaced with the uid, so the second URL gets it twice. For
            // example, uid "42" gives .../user/42?cmd=usercard&userid=42&userType=-1.
            if ("rkhy".equals(ChatSdk.getInstance().getAppCode())) {
                url = "https://members.example/member/detail-filter.html?uid=%@";
            } else {
                url = "https://community.example/dynamic/feed/user/%@?cmd=usercard&userid=%@&userType=-1";
            }
            url = url.replace("%@", user.getUid());
            UserCardHelper.openUrl(getActivity(), url);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the view is created. They are read before the base class
        // asks for the first page, which sends them.
        Bundle bundle = getArguments();
        // Missing string arguments default to the empty string, and a missing "G_ID" to 0.
        groupSendId = bundle.getString("group_send_id", "");
        sceneType = bundle.getString("scene_type", "");
        groupId = bundle.getInt("G_ID");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
}
