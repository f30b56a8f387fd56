/*
 * Pages a list of user profiles of one user type around the device's location, optionally narrowed
 * by a query type. Each page request asks LocationClient for a position, builds a GeoUserRequest
 * and sends it through ContactsApi.queryServices, then hands the rows to the paging callback.
 * Pages are numbered from 1, and the page number itself is sent as the request start. The user
 * type also sets the adapter's numeric type, and type "4" adds a city code to the request. Both
 * factories store arguments that onCreate reads back.
 */
package com.quarinex.kidim.bi.connmap.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import contacts.ContactsApi;

import app.chat.ChatSdk;

import com.amap.api.location.AMapLocation;
import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.base.RefreshListFragment;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.connmap.adapter.KWIMContactUserListAdapter;

import java.util.List;

import location.LocationCallback;
import location.LocationInfo;
import location.LocationClient;

import app.model.GeoUserRequest;
import app.model.ResultEnvelope;
import app.model.UserProfile;

import net.ResponseCallback;

import paging.PageCallback;
import paging.PageService;

import app.chat.util.CityCodeProvider;

public class KWIMContactUserListFragment extends RefreshListFragment {

    public String userType;
    /**
     * Null when the fragment was built by newInstance; it is then never put on the request.
     */
    public String queryType;

    public ContactsApi dataService;

    public static KWIMContactUserListFragment newInstance(String userType) {
        KWIMContactUserListFragment fragment = new KWIMContactUserListFragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The "querType" key must stay spelled the same as the key onCreate reads, or queryType comes
     * back null.
     */
    public static KWIMContactUserListFragment newInstanceWithQuery(String userType, String queryType) {
        KWIMContactUserListFragment fragment = new KWIMContactUserListFragment();
        Bundle args = new Bundle();
        args.putString("userType", userType);
        args.putString("querType", queryType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments both fields stay null, so the adapter gets type 4 and the request
        // carries a null user type.
        if (getArguments() != null) {
            userType = getArguments().getString("userType");
            queryType = getArguments().getString("querType");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public ItemAdapter createAdapter() {
        // The adapter's type comes from userType: "1" gives 1, while null, "" or "a1" give 4.
        return new KWIMContactUserListAdapter(getContext(), getUserTypeValue());
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    // non-numeric or missing user types fall back to 4
    private int getUserTypeValue() {
        // isDigitsOnly rejects signs and decimals, so "-1" and "2.0" also fall back to 4.
        if (TextUtils.isEmpty(userType) || !TextUtils.isDigitsOnly(userType)) {
            return 4;
        }
        return Integer.parseInt(userType);
    }

    @Override
    public boolean isIndexFromOne() {
        return true;
    }

    @Override
    public PageService createService() {
        return new PageService<UserProfile>() {
            @Override
            public void getPageData(final int page, final int pageSize, final PageCallback<UserProfile> callback) {
                if (dataService == null) {
                    dataService = new ContactsApi();
                }
                LocationClient.getInstance(getContext()).requestLocation(new LocationCallback() {
                    @Override
                    public void onLocation(LocationInfo locationInfo, AMapLocation aMapLocation) {
                        GeoUserRequest request = new GeoUserRequest();
                        request.setUserId(ChatSdk.getInstance().getUserId());
                        request.setUserType(userType);
                        if (!TextUtils.isEmpty(queryType)) {
                            request.setQueryType(queryType);
                        }
                        // Unlike the group list, start carries the page number (1, 2, 3 and so on)
                        // rather than a row offset, and limit is the pageSize the pager passes in.
                        request.setStart(page);
                        request.setLimit(pageSize);
                        if (locationInfo != null) {
                            if (!TextUtils.isEmpty(locationInfo.getLongitude())) {
                                request.setLng(locationInfo.getLongitude());
                            }
                            if (!TextUtils.isEmpty(locationInfo.getLatitude())) {
                                request.setLat(locationInfo.getLatitude());
                            }
                        }
                        String cityCode = CityCodeProvider.getCityCode2();
                        // The city code is sent only for user type "4", and only when the provider
                        // returns a non-empty value.
                        if (!TextUtils.isEmpty(cityCode) && TextUtils.equals(userType, "4")) {
                            request.setCityCode(cityCode);
                        }
                        dataService.queryServices(request, new ResponseCallback<ResultEnvelope>() {
                            @Override
                            public void onFail(KidException e) {
                                // A null exception is dropped, and the paging callback is not
                                // called for that page.
                                if (callback != null && e != null) {
                                    callback.onFail(e);
                                }
                            }

                            @Override
                            public void onSuccess(ResultEnvelope response) {
                                // If any level of the response is missing, loading ends in the
                                // empty state and the paging callback is never called.
                                if (response == null || response.getContent() == null || response.getContent().getResult() == null || response.getContent().getResult().getRows() == null) {
                                    beforeLoadDone(false);
                                    loadDone();
                                    return;
                                }
                                List<UserProfile> rows = response.getContent().getResult().getRows();
                                // An empty first page shows the empty state; an empty later page
                                // goes to the callback like any other page.
                                if (rows.isEmpty() && page == 1) {
                                    beforeLoadDone(false);
                                    loadDone();
                                } else {
                                    callback.onPageLoaded(page, pageSize, rows);
                                }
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
        // With attachToRoot true, inflate returns parent itself, and that is the view handed back.
        View layout = layoutInflater.inflate(R.layout.im_contact_map_user_list_empty, parent, true);
        return layout;
    }
}
