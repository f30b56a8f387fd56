/*
 * Shows a two-pane organisation view: a ListView of departments and a RecyclerView of the selected
 * department's members. Each pane is filled first from JSON cached in ChatPrefs and then from the
 * server. After onViewCreated builds the views, the department cache is read and the list is
 * requested; a successful fetch or a tap on a department passes its code to onDepartmentSelected,
 * which repeats the cache-then-request steps for members. A cached flag on each request keeps
 * cached rows on screen, with no spinner and no error toast, when the refresh fails. Both requests
 * share one ContactsApi helper.
 */
package com.quarinex.kidim.bi.connmap.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.adapter.KWIMDepartDetailAdapter;
import com.quarinex.kidim.bi.connmap.module.KWIMtDepartmentDetailResponse;
import com.quarinex.kidim.bi.connmap.module.KWIMtDepartmentsResponse;

import app.device.ChatPrefs;
import app.device.ToastUtils;
import department.ui.DepartmentAdapter;
import contacts.ContactsApi;
import net.ApiClient;

import java.util.List;

/***
 *  组织架构 Fragment：左侧部门列表，右侧部门成员
 */
public class KWIMDepartsFragment extends KidBaseFragment implements View.OnClickListener {


    /**
     * Despite the name, this view shows the selected department's members through
     * departmentAdapter, while categoryListView shows the departments.
     */
    public RecyclerView categoryRecyclerView;
    public ListView categoryListView;
    /**
     * Backs categoryListView and tracks the highlighted row through setItemSelColor.
     */
    public DepartmentAdapter categoryAdapter;
    public KWIMDepartDetailAdapter departmentAdapter;
    /**
     * Spinner overlay, shown only by requests that had no cached rows on screen and hidden again
     * after each success or failure.
     */
    public RelativeLayout loadingLayout;
    /**
     * Shared by both request methods; created in initView, then cancelled and set to null in
     * onDestroy.
     */
    public ContactsApi requestHelper;
    /**
     * Kept across onCreateView calls, so the same inflated tree is returned when the fragment's
     * view is recreated.
     */
    public View rootView = null;


    public KWIMDepartsFragment() {
    }

    /**
     * Shows any cached department list and the first department's cached members, then always asks
     * the server. The flag passed on is true when the department cache had rows, so the refresh runs
     * without a spinner or error toast.
     */
    private void loadInitialDepartments() {
        List<KWIMtDepartmentsResponse.Department> cached = loadDepartmentsCache();
        // The name reads inverted: this is false when the department cache was hit. loadDetailFromCache
        // also fills departmentAdapter as a side effect.
        boolean shouldRequest = !(cached != null && cached.size() > 0);
        if (!shouldRequest) {
            // Index 0 is safe here because shouldRequest is false only when cached holds at least
            // one row.
            loadDetailFromCache(cached.get(0).getDepartmentsCode());
        }
        requestDepartments(shouldRequest ? false : true);
    }


    /**
     * Parses the ChatPrefs department JSON as a DepartmentsContent, the same shape
     * requestDepartments stores, and fills categoryAdapter when there are rows. Returns null for
     * an empty cache and may return an empty list. A parse error or a missing result is swallowed
     * by the catch, leaving rows null.
     */
    private List<KWIMtDepartmentsResponse.Department> loadDepartmentsCache() {
        List<KWIMtDepartmentsResponse.Department> rows = null;
        String content = ChatPrefs.getDepartList(getContext());

        if (!TextUtils.isEmpty(content)) {
            try {
                rows = JSON.parseObject(content, KWIMtDepartmentsResponse.DepartmentsContent.class).getResult().getRows();
                if (rows != null && rows.size() > 0) {
                    categoryAdapter.setItems(rows);
                }
            } catch (Exception e) {
            }
        }

        return rows;
    }

    /**
     * cached says whether rows from the cache are already on screen; it decides whether onStart
     * shows the spinner and whether onFail clears the list and shows a toast.
     */
    private void requestDepartments(final boolean cached) {
        ApiClient.HttpCallback callback = new ApiClient.HttpCallback<KWIMtDepartmentsResponse>() {

            @Override
            public void onFail(KidException e) {
                e.printStackTrace();
                // With cached rows showing, a failure leaves them in place silently; without them,
                // the list is emptied and the error is shown in a toast.
                if (!cached) {
                    categoryAdapter.setItems(null);
                    ToastUtils.showErrorToast(getContext(), e);
                }
                loadingLayout.setVisibility(View.GONE);

            }

            @Override
            public void onStart() {
                if (!cached) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(KWIMtDepartmentsResponse response) {

                try {
                    // Stores only the content part, so loadDepartmentsCache can parse it back as a
                    // DepartmentsContent.
                    ChatPrefs.setDepartList(getContext(), JSON.toJSONString(response.getContent()));
                    categoryAdapter.setItems(response.getContent().getResult().getRows());
                    // Selects the first department by default, which loads its members from the
                    // cache and then from the server. An empty row list throws here, so the catch
                    // routes it to onFail with an empty-message KidException.
                    onDepartmentSelected(response.getContent().getResult().getRows().get(0).getDepartmentsCode());
                } catch (Exception e) {
                    this.onFail(new KidException(""));
                } finally {
                    loadingLayout.setVisibility(View.GONE);
                }

            }

        };
        // Both request methods call cancel on this shared helper before each query, so each new
        // query starts after the helper has been told to cancel its earlier work.
        requestHelper.cancel();
        requestHelper.queryDepartments(callback);
    }

    /**
     * Shows the department's cached members if there are any, then always refreshes. The flag
     * passed on is true when the cache had rows, so a failed refresh keeps them without a spinner
     * or a toast.
     */
    private void onDepartmentSelected(String departmentCode) {
        boolean shouldRequest = !loadDetailFromCache(departmentCode);
        requestDepartmentDetail(departmentCode, shouldRequest ? false : true);
    }

    /**
     * Returns true only when the cached detail JSON parses to a result with at least one row,
     * after putting those rows into departmentAdapter. An empty cache, an empty or null row list,
     * or a parse error returns false and leaves the adapter unchanged.
     */
    private boolean loadDetailFromCache(String departmentCode) {
        boolean request = false;
        String content = ChatPrefs.getDepartDetail(getContext(), departmentCode);

        if (!TextUtils.isEmpty(content)) {
            try {
                KWIMtDepartmentDetailResponse.DepartmentDetailContent departmentDetailContent = JSON.parseObject(content, KWIMtDepartmentDetailResponse.DepartmentDetailContent.class);

                if (departmentDetailContent != null && departmentDetailContent.getResult() != null && departmentDetailContent.getResult().getRows().size() > 0) {
                    departmentAdapter.setItems(departmentDetailContent.getResult().getRows());
                    request = true;
                }
            } catch (Exception e) {
            }
        }

        return request;
    }

    /**
     * On success the rows are shown and then written to ChatPrefs under departmentCode, so a later
     * onDepartmentSelected for the same code hits the cache.
     */
    private void requestDepartmentDetail(final String departmentCode, final boolean cached) {
        ApiClient.HttpCallback callback = new ApiClient.HttpCallback<KWIMtDepartmentDetailResponse>() {

            @Override
            public void onFail(KidException e) {
                e.printStackTrace();
                // Same rule as the department request: cached rows stay on failure; otherwise the
                // list is cleared and the error is shown in a toast.
                if (!cached) {
                    departmentAdapter.setItems(null);
                    ToastUtils.showErrorToast(getContext(), e);
                }
                loadingLayout.setVisibility(View.GONE);

            }

            @Override
            public void onStart() {
                if (!cached) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(KWIMtDepartmentDetailResponse response) {

                try {
                    departmentAdapter.setItems(response.getContent().getResult().getRows());
                    // Written after setItems, so a response whose content cannot be read throws
                    // before this line, is never cached and goes to onFail instead.
                    ChatPrefs.setDepartDetail(getContext(), departmentCode, JSON.toJSONString(response.getContent()));
                } catch (Exception e) {
                    this.onFail(new KidException(""));
                } finally {
                    loadingLayout.setVisibility(View.GONE);
                }

            }

        };
        requestHelper.cancel();
        requestHelper.queryDepartmentDetail(departmentCode, callback);
    }

    private void initData() {
        loadInitialDepartments();
    }

    /**
     * Wires the two panes: departments go in categoryListView through categoryAdapter, members go
     * in categoryRecyclerView through departmentAdapter with a vertical LinearLayoutManager.
     */
    public void initView(View rootView) {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        categoryRecyclerView = rootView.findViewById(R.id.recyclerView_sub_category);
        requestHelper = new ContactsApi();
        categoryRecyclerView.setLayoutManager(linearLayoutManager);

        categoryListView = rootView.findViewById(R.id.list_view_category);
        loadingLayout = rootView.findViewById(R.id.info_loading);
        categoryAdapter = new DepartmentAdapter(getActivity());
        categoryListView.setAdapter(categoryAdapter);
        categoryListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Resets the member list to the top, so the newly chosen department starts
                        // at its first member.
                        categoryRecyclerView.scrollToPosition(0);
                        categoryAdapter.setItemSelColor(position);
                        // Smooth-scrolls the tapped department to the top of the list over 500 ms.
                        categoryListView.smoothScrollToPositionFromTop(position,0,500);
                        KWIMtDepartmentsResponse.Department department = (KWIMtDepartmentsResponse.Department) categoryAdapter.getItem(position);
                        onDepartmentSelected(department.getDepartmentsCode());
                    }
                });

        departmentAdapter = new KWIMDepartDetailAdapter(getActivity());
        categoryRecyclerView.setAdapter(departmentAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflates only on the first call. onViewCreated still runs initView and initData each
        // time, so the adapters, the helper and both requests are built again on the kept tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.im_connmap_fragment_departments, container, false);
        }
        return rootView;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending query and drops the helper; the null check covers a fragment
        // destroyed before initView ran.
        if (requestHelper != null) {
            requestHelper.cancel();
            requestHelper = null;
        }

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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come before initData, because loading writes into the adapters and uses
        // the helper that initView creates.
        initView(view);
        initData();
    }


}
