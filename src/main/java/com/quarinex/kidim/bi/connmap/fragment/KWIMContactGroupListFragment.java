/*
 * Pages nearby group suggestions into a list for one group type, optionally as recommendations for
 * a given user and deal code. Each page request first asks LocationClient for a position. It then
 * builds a NearbyRequest, sends it through ContactsApi.queryContactsGroup and passes the rows to
 * the paging callback. The offset sent is the running field start, which grows by the size of each
 * page received rather than following the page number. One adapter, created in onCreate, is both
 * returned by createAdapter and updated when a KWIMJoinGroupSuccessEvent marks a group joined. The
 * empty view changes its text, and shows a contact-map button, only when isRecommend is "1".
 */
package com.quarinex.kidim.bi.connmap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import contacts.ContactsApi;

import app.chat.ChatSdk;

import com.amap.api.location.AMapLocation;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.adapter.KWIMContactGroupListAdapter;
import com.quarinex.kidim.bi.connmap.module.KWIMContactsGroupResponse;
import com.quarinex.kidim.bi.events.KWIMJoinGroupSuccessEvent;

import app.event.EventBusHelper;

import java.util.List;

import location.LocationCallback;
import location.LocationInfo;
import location.LocationClient;

import app.model.GroupInfo;
import app.model.NearbyRequest;

import net.ResponseCallback;

import paging.PageCallback;
import paging.PageService;

import app.chat.util.UserCardHelper;

public class KWIMContactGroupListFragment extends RefreshListFragment {

    public String groupType;
    public String isRecommend;
    public String uid;
    public String dealCode;
    public String businessKey;
    /**
     * Row offset for the next request. It starts at 0 and only grows, by the number of rows in
     * each successful page: 0, then 20, then 40 when full pages arrive.
     */
    public int start = 0;

    public KWIMContactGroupListAdapter adapter;

    public ContactsApi dataService;

    /**
     * These argument keys must match the ones onCreate reads back, including the lower-case
     * "isrecommend" and "dealcode".
     */
    public static KWIMContactGroupListFragment newInstance(String groupType, String isRecommend, String uid, String dealCode, String businessKey) {
        KWIMContactGroupListFragment fragment = new KWIMContactGroupListFragment();
        Bundle args = new Bundle();
        args.putString("groupType", groupType);
        args.putString("isrecommend", isRecommend);
        args.putString("uid", uid);
        args.putString("dealcode", dealCode);
        args.putString("businessKey", businessKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here pairs with unregistering in onDestroy, so join events reach this
        // fragment from creation to destruction, even while it has no view.
        EventBusHelper.register(this);
        if (getArguments() != null) {
            groupType = getArguments().getString("groupType");
            isRecommend = getArguments().getString("isrecommend");
            uid = getArguments().getString("uid");
            dealCode = getArguments().getString("dealcode");
            businessKey = getArguments().getString("businessKey");
        }
        // The adapter needs groupType and isRecommend, so it is built after the arguments are
        // read; createAdapter then returns this same instance.
        adapter = new KWIMContactGroupListAdapter(getContext(), groupType, isRecommend);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public ItemAdapter createAdapter() {
        return adapter;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public PageService createService() {
        return new PageService<GroupInfo>() {
            @Override
            public void getPageData(int page, int capacity, final PageCallback<GroupInfo> callback) {
                // ContactsApi is created on the first page request and reused for later pages.
                if (dataService == null) {
                    dataService = new ContactsApi();
                }
                // The query is sent only from onLocation, so a location error fails the page
                // without any server call.
                LocationClient.getInstance(getContext()).requestLocation(new LocationCallback() {
                    @Override
                    public void onLocation(LocationInfo locationInfo, AMapLocation aMapLocation) {
                        NearbyRequest request = new NearbyRequest();
                        request.setUid(ChatSdk.getInstance().getUserId());
                        // A coordinate is added only when present, so an empty longitude or
                        // latitude leaves that field unset rather than sending an empty string.
                        if (locationInfo != null) {
                            if (!TextUtils.isEmpty(locationInfo.getLongitude())) {
                                request.setLng(locationInfo.getLongitude());
                            }
                            if (!TextUtils.isEmpty(locationInfo.getLatitude())) {
                                request.setLat(locationInfo.getLatitude());
                            }
                        }
                        if (!TextUtils.isEmpty(businessKey)) {
                            request.setBusinessKey(businessKey);
                        }
                        // The deal code and user filters go out only when isRecommend is exactly
                        // "1"; any other value queries by type, location and business key alone.
                        if (!TextUtils.isEmpty(isRecommend) && TextUtils.equals(isRecommend, "1")) {
                            request.setDealcode(dealCode);
                            request.setUserid(uid);
                        }
                        request.setStart(start);
                        request.setType(groupType);
                        request.setInGroupFlag(false);
                        // The request limit is fixed at 20 and ignores the capacity the pager
                        // passes in.
                        request.setLimit(20);
                        dataService.queryContactsGroup(request, new ResponseCallback<KWIMContactsGroupResponse>() {
                            @Override
                            public void onFail(KidException e) {
                                // The base handling runs first, then the failure goes to the
                                // paging callback if one was given.
                                super.onFail(e);
                                if (callback != null) {
                                    callback.onFail(e);
                                }
                            }

                            @Override
                            public void onSuccess(KWIMContactsGroupResponse response) {
                                // If any level of the response is missing, loading ends in the
                                // empty state and the paging callback is never called.
                                if (response == null || response.getContent() == null || response.getContent().getResult() == null || response.getContent().getResult().getRows() == null) {
                                    beforeLoadDone(false);
                                    loadDone();
                                    return;
                                }
                                List<GroupInfo> rows = response.getContent().getResult().getRows();
                                // An empty first page (start still 0) shows the empty state. An
                                // empty later page falls through to the callback and leaves start
                                // unchanged.
                                if (rows.isEmpty() && start == 0) {
                                    beforeLoadDone(false);
                                    loadDone();
                                    return;
                                }
                                start += rows.size();
                                // Integer division rounds down: a total of 45 with a page size of
                                // 20 gives 2. The max with 0 stops a negative total from giving a
                                // negative page count.
                                int pageCount = response.getContent().getResult().getCount() / getPageSize();
                                pageCount = Math.max(pageCount, 0);
                                callback.onPageLoaded(page, pageCount, rows);

                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        if (callback != null) {
                            callback.onFail(new KidException(error));
                        }
                    }
                });
            }
        };
    }

    @Override
    public View createEmptyView(LinearLayout parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns parent itself, so the lookups below search
        // parent.
        View layout = layoutInflater.inflate(R.layout.im_group_list_empty, parent, true);
        if (layout != null) {
            TextView tvGroupListEmpty = layout.findViewById(R.id.tv_empty_group_list);
            TextView tvGroupContactMapTip = layout.findViewById(R.id.tv_empty_group_contact_map_tip);
            Button btnJumpContactMap = layout.findViewById(R.id.btn_empty_group_jump_contact_map);
            // The contact-map button and its tip appear only in the recommendation list, where
            // isRecommend is "1".
            btnJumpContactMap.setVisibility(TextUtils.equals(isRecommend, "1") ? View.VISIBLE : View.GONE);
            tvGroupContactMapTip.setVisibility(TextUtils.equals(isRecommend, "1") ? View.VISIBLE : View.GONE);
            btnJumpContactMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that arrives after the fragment has left its activity does nothing.
                    if (getActivity() != null) {
                        UserCardHelper.openUrl(getActivity(), "https://cms.portal.example/publish/97/SocialNetworkMap2018.json?cmd=imsocialnetworkmap&sqtitle=人脉地图&backgroundColor=f1f1ed");
                    }
                }
            });
            if (TextUtils.equals(isRecommend, "1")) {
                tvGroupListEmpty.setText(getText(R.string.im_no_group_related_with_you));
            } else {
                // group type "3" shows the age specific hint
                tvGroupListEmpty.setText(getText(TextUtils.equals("3", groupType)
                        ? R.string.im_contact_map_empty_group_list_age_tip : R.string.im_contact_map_empty_group_list_default_tip));
            }
        }
        return layout;
    }

    /**
     * Runs for each join event. Events without a business key, or events that arrive before the
     * adapter exists, are ignored.
     */
    public void onEventMainThread(KWIMJoinGroupSuccessEvent event) {
        if (null != event && !TextUtils.isEmpty(event.getmBusinessKey()) && adapter != null) {
            adapter.markGroupJoined(event.getmBusinessKey());
        }
    }
}
