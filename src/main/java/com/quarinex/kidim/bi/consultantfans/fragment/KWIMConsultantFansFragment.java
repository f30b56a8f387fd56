/*
 * Pages the current user's consultant fans into a list through RefreshListFragment, fetching each
 * page with ChatApiClient.getConsultantFans. The service from createService forwards each page
 * request to loadFans. loadFans builds a MemberQuery from the shared start offset, pageSize and
 * filterParams fields and hands the reply rows to the page callback. After each good reply, start
 * moves to the adapter's item count, so the next request continues after the rows shown.
 * switchFansType and applyFilter reset start, clear the adapter and call onRefresh to reload from
 * the first row.
 */
package com.quarinex.kidim.bi.consultantfans.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.chat.ChatSdk;
import app.device.ToastUtils;
import app.event.EventBusHelper;

import chat.api2.ChatApiClient;
import chat.model.GroupMember;
import chat.model.MemberQuery;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.consultantfans.adapter.KWIMConsultantFansAdapter;
import com.quarinex.kidim.bi.consultantfans.event.KWIMFansNumberEvent;
import com.quarinex.kidim.bi.consultantfans.model.KWIMConsultantFansResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import paging.PageCallback;
import paging.PageService;

import net.ResponseCallback;

public class KWIMConsultantFansFragment extends RefreshListFragment<GroupMember> {

    /**
     * Within this class only switchFansType assigns it, and only to 1; loadFans reads it to choose
     * checkInGroup and whether to set the adapter mode.
     */
    public int fansType;
    public ChatApiClient fansApi;
    public KWIMConsultantFansAdapter adapter;
    /**
     * Filled by applyFilter as key to joined values; sent with the query only when non-empty.
     */
    public Map<String, String> filterParams = new HashMap<>();
    /**
     * Row offset of the next request, not a page number; moved to the adapter count after each
     * good reply.
     */
    public int start = 0;
    public int pageSize = 20;

    public static KWIMConsultantFansFragment newInstance() {
        return new KWIMConsultantFansFragment();
    }

    /**
     * Only type 1 reloads: it stores the type, starts over with pages of 200 rows and refreshes.
     * Any other value only changes the adapter mode, leaving fansType, start and the loaded rows
     * as they are.
     */
    public void switchFansType(final int fansType) {

        if (fansType == 1) {
            this.fansType = 1;
            start = 0;
            pageSize = 200;
            adapter.clear();
            onRefresh();
        } else {
            adapter.setMode(fansType);
        }

    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public int getPageSize() {
        // Returns the field, so after switchFansType(1) both the query limit and the totalPage
        // division use 200.
        return pageSize;
    }

    @Override
    public PageService<GroupMember> createService() {
        return new PageService<GroupMember>() {
            @Override
            public void getPageData(int page, int pageSize, PageCallback callback) {

                loadFans(page, pageSize, callback);
            }
        };
    }

    @Override
    public ItemAdapter<GroupMember> createAdapter() {
        adapter = new KWIMConsultantFansAdapter(getContext());
        return adapter;
    }

    @Override
    public View createEmptyView(LinearLayout mContentView) {
        if (getActivity() != null) {
            LayoutInflater localLayoutInflater = (LayoutInflater)
                    getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (localLayoutInflater != null) {
                // Because attachToRoot is true, inflate returns mContentView with the layout added
                // to it, not the new view alone.
                return localLayoutInflater.inflate(R.layout.im_empty_no_data,
                        mContentView, true);
            }
        }
        return super.createEmptyView(mContentView);
    }

    /**
     * The page and pageSize arguments do not shape the query: the offset comes from start and the
     * limit from the pageSize field, while currentPage is only passed back to the callback.
     */
    private void loadFans(final int currentPage, final int pageSize, final PageCallback callback) {

        if (fansApi == null) {
            fansApi = new ChatApiClient();
        }

        MemberQuery query = new MemberQuery();
        query.setUid(ChatSdk.getInstance().getUserId());
        // A fansType of 3 asks with checkInGroup 0; every other value, including the default 0,
        // sends 1.
        int checkInGroup = fansType == 3 ? 0 : 1;
        query.setCheckInGroup(checkInGroup);
        query.setStart(start);
        query.setLimit(this.pageSize);
        if (!filterParams.isEmpty()) {
            query.setFilterparam(filterParams);
        }

        fansApi.getConsultantFans(query, new ResponseCallback<KWIMConsultantFansResponse>() {
            @Override
            public void onSuccess(KWIMConsultantFansResponse response) {
                if (response != null && response.getContent() != null
                        && response.getContent().getResult() != null) {
                    EventBusHelper.register(new KWIMFansNumberEvent
                            (0, response.getContent().getResult().getCount()));
                    // Integer division that rounds down: a count of 45 with a page size of 20
                    // gives 2.
                    int totalPage = Math.max(response.getContent().
                            getResult().getCount() / getPageSize(), 0);
                    callback.onSuccess(currentPage, totalPage, response.getContent().getResult().getRows());
                    // Taken after callback.onSuccess has been given the rows; with 20 rows in the
                    // adapter the next query starts at 20.
                    start = adapter.getItemCount();
                    if (fansType == 1) {
                        adapter.setMode(fansType);
                    }
                } else {
                    // Missing content or result reports a fan count of 0 and fails the page; the
                    // message is toasted only when the fragment has an activity and the reply has
                    // text.
                    EventBusHelper.register(new KWIMFansNumberEvent(0, 0));
                    if (getActivity() != null && response != null
                            && !TextUtils.isEmpty(response.getMsg())) {

                        ToastUtils.showMessage(getActivity(), response.getMsg());
                    }
                    callback.onFail(new KidException());
                }
            }

            @Override
            public void onFail(KidException e) {
                // If there is no exception, a plain one is passed to the callback.
                if (e == null) {
                    e = new KidException();
                }
                // A network failure also reports a count of 0.
                EventBusHelper.register(new KWIMFansNumberEvent(0, 0));
                callback.onFail(e);
            }
        });
    }

    /**
     * A null or empty map returns early and keeps the previous filter; otherwise the old filter is
     * replaced whole.
     */
    public void applyFilter(HashMap<String, List<String>> filterResult) {
        if (filterResult == null || filterResult.isEmpty()) {
            return;
        }

        Iterator<String> keysIt = filterResult.keySet().iterator();
        filterParams.clear();
        while (keysIt.hasNext()) {
            String key = keysIt.next();
            StringBuilder valueSb = new StringBuilder();
            List<String> values = filterResult.get(key);
            // Keys with a null or empty list are left out; values are joined with a full-width
            // comma, so a and b become one string with that comma between them.
            if (values != null && !values.isEmpty()) {
                for (int i = 0; i < values.size(); i++) {
                    valueSb.append(values.get(i));
                    if (i != values.size() - 1) {
                        valueSb.append("，");
                    }
                }
                filterParams.put(key, valueSb.toString());
            }
        }

        // Restart from the first row so the filtered list replaces, rather than extends, the rows
        // shown.
        start = 0;
        getAdapter().clear();
        onRefresh();
    }
}
