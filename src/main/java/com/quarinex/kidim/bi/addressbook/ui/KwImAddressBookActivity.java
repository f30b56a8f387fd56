/*
 * Shows the signed-in user's follow list as an address book, grouped by sort letter, with a letter
 * side bar and pull-to-refresh. Every load first clears the shared static userInfoList, then shows
 * the cached list, then asks FollowListPresenter for fresh data. The fresh data arrives in
 * setUserInfoList, is sorted on TaskExecutor, and is handed back to the main thread through
 * handler, which saves it to the cache. The adapter, the side bar and the search screen all read
 * the same static list, so every change to it is followed by notifyDataSetChanged. Unfollowing
 * goes through a confirm dialog, and the presenter reports the result in onFollowResult.
 */
package com.quarinex.kidim.bi.addressbook.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.addressbook.model.UserInfo;
import com.quarinex.kidim.bi.addressbook.view.KwImAddressBookSideBarView;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.monitor.Monitor;
import com.quarinex.router.util.TextUtils;

import com.quarinex.shell.AppContext;

import java.util.ArrayList;
import java.util.Collections;

import app.chat.util.UserCardHelper;

import follow.presenter.FollowListView;
import follow.presenter.FollowListPresenter;

import util.TaskExecutor;

import app.mvp.BasePresenter;

import app.im.addressbook.UserInfoComparator;

import addressbook.AddressBookAdapter;

import cache.UserInfoCacheHelper;

public class KwImAddressBookActivity extends BaseActivity implements FollowListView {

    /**
     * The list is static and shared with the adapter and the search screen. It is cleared in
     * onDestroy so entries do not outlive the screen.
     */
    public static ArrayList<UserInfo> userInfoList = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public AddressBookAdapter adapter;
    public View searchView;
    public KwImAddressBookSideBarView sideBarView;
    public String selectedLetter;
    public EmptyLayout emptyLayout;
    /**
     * Despite its name, this is the comparator used to sort entries and fill in their sort keys.
     */
    public UserInfoComparator userInfoCache;
    /**
     * Makes loadData show the loading state only on the first load. Later refreshes rely on the
     * swipe spinner.
     */
    public boolean firstLoad = true;

    /**
     * Created on the main thread, so handleMessage runs there even though the message is sent from
     * a TaskExecutor thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: if the cache already showed 3 entries, the fresh list is only cached here.
            // It appears on the next loadData, because the displayed list is not empty.
            ArrayList<UserInfo> sortedUserInfoList = (ArrayList<UserInfo>) msg.obj;
            //缓存到本地
            UserInfoCacheHelper.saveCache(KwImAddressBookActivity.this, sortedUserInfoList);

            //如果原来数据为空，则重新加载列表
            if (userInfoList.isEmpty()) {
                if (sortedUserInfoList != null && !sortedUserInfoList.isEmpty()) {
                    // Across this screen, state 2 is set before a load starts, 3 when there are no
                    // entries, and 4 when entries are shown.
                    emptyLayout.setErrorType(4);
                    userInfoList.clear();
                    userInfoList.addAll(sortedUserInfoList);
                    notifyDataSetChanged();
                } else {
                    emptyLayout.setErrorType(3);
                }
            }
        }
    };

    @Override
    public void bindData(Bundle data) {
        // Loading starts here, after views and the adapter have been set up in initView.
        loadData();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfoCache = new UserInfoComparator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_address_book;
    }

    @Override
    public void initView(View v) {
        initTitleBar();
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        listView = (ListView) findViewById(R.id.listview);
        sideBarView = (KwImAddressBookSideBarView) findViewById(R.id.sideBarView);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.kidim_activity_address_book_head_view, listView, false);
        searchView = headView.findViewById(R.id.ll_search);
        listView.addHeaderView(headView);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_color1);
        bindListeners();
        initAdapter();
    }

    @Override
    public BasePresenter getPresenter() {
        return new FollowListPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending sort result, so the handler does not update the cache or views after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        userInfoList.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.addressbook.ui.KwImAddressBookActivity",
                "com.quarinex.kidim.bi.addressbook.ui.KwImAddressBookActivity", "onResume", false, new Object[0], null,
                void.class, 0, null, null, "", null, null, null, referUrl);
    }

    private void bindListeners() {
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KwImAddressBookSearchActivity.start(KwImAddressBookActivity.this,userInfoList);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        sideBarView.setmOnTouchAlphabetChangedListener(new KwImAddressBookSideBarView.OnAlphabetTouchListener() {
            @Override
            public void onAlphabetTouched(String alphabet) {
                // Example: with one header row and a section at adapter position 0, the list
                // selects row 1. An index of 0 after adding the header is skipped.
                int index = adapter.getPositionForSectionKey(alphabet);
                index += listView.getHeaderViewsCount();
                if (index > 0) {
                    listView.setSelection(index);
                }
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a load is already showing, so a tap cannot start a second
                // load.
                if (emptyLayout.getErrorState() != 2) {
                    emptyLayout.setErrorType(2);
                    loadData();
                }
            }
        });
        //滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The first visible row includes header rows, so it is converted to an adapter
                // position. Row 0 stays 0. With one header, row 5 maps to adapter position 4.
                if (adapter != null && firstVisibleItem < adapter.getCount()) {
                    selectedLetter = adapter.getSectionNameAt(firstVisibleItem == 0 ? firstVisibleItem :
                            firstVisibleItem - listView.getHeaderViewsCount());
                    sideBarView.selectAlphabet(selectedLetter);
                }
            }
        });
    }

    private void loadData() {

        if (firstLoad) {
            emptyLayout.setErrorType(2);
            firstLoad = false;
        }

        // Clearing first means a refresh never mixes stale entries with the cache. Until the cache
        // is read, the side bar and list are empty.
        userInfoList.clear();
        notifyDataSetChanged();
        ArrayList<UserInfo> cacheUserInfoList = UserInfoCacheHelper.loadCache(this);

        //展示缓存
        if (!cacheUserInfoList.isEmpty()) {
            emptyLayout.setErrorType(4);
            userInfoList.addAll(cacheUserInfoList);
            notifyDataSetChanged();
        }

        //加载网络数据
        presenter.runLoginTask(() -> {
            ((FollowListPresenter) presenter).loadFollowList(AppContext.getInstance().getAuthAccount().getUid());
        });
    }

    @Override
    public void setUserInfoList(final ArrayList<UserInfo> userInfoList) {
        refreshLayout.setRefreshing(false);
        if (userInfoList == null || userInfoList.isEmpty()) {
            // An empty server answer also empties the cache. Entries already shown from the cache
            // stay on screen until the next load.
            UserInfoCacheHelper.saveCache(KwImAddressBookActivity.this, new ArrayList<>());
            if (KwImAddressBookActivity.userInfoList.isEmpty()) {
                emptyLayout.setErrorType(3);
            }
        } else {
            if (userInfoList.size() == 1) {
                //填充默认赛索引信息
                userInfoCache.fillSortKeys(userInfoList.get(0));
            }

            //拉取数据后进行分组 拼音 字符串排序
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Sorts the received list in place off the main thread, then passes the same
                    // list object to the handler.
                    Collections.sort(userInfoList, userInfoCache);
                    Message message = handler.obtainMessage();
                    message.obj = userInfoList;
                    handler.sendMessage(message);
                }
            });

        }
    }

    private void notifyDataSetChanged() {
        // The side bar must be rebuilt whenever the list changes, or its letters would not match
        // the list sections.
        sideBarView.setAlphabets(buildAlphabetList().toArray(new String[0]));
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds each distinct non-empty sort letter in list order. For a sorted list, the letters
     * come out in the same order as the sections.
     */
    private ArrayList<String> buildAlphabetList() {
        ArrayList<String> keys = new ArrayList<>();
        for (UserInfo userInfo : userInfoList) {
            if (!TextUtils.isEmpty(userInfo.sortLetter) && !keys.contains(userInfo.sortLetter)) {
                keys.add(userInfo.sortLetter);
            }
        }
        return keys;
    }

    private void initAdapter() {
        // The adapter keeps a reference to the static list, so clear, addAll and remove on it show
        // up after notifyDataSetChanged.
        adapter = new AddressBookAdapter(this, userInfoList);
        adapter.setOnItemClickListener(new AddressBookAdapter.OnItemActionListener() {
            @Override
            public void onCancelAttention(final UserInfo user) {
                ConfirmDialog.newInstance(getString(R.string.im_address_book_confirm_cancle_attention_user,
                        user.nickName), getString(R.string.im_address_book_confirm_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Progress stays visible until the presenter calls onFollowResult.
                        showLoadingProgress();
                        ((FollowListPresenter) presenter).unfollow(AppContext.getInstance().getAuthAccount().getUid(), user);
                    }
                }, getString(R.string.im_address_book_cancle_label), null).show(getSupportFragmentManager(), null);
            }

            @Override
            public void onItemClick(UserInfo userInfo) {
                if (userInfo != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("https://social.example/dynamic/feed/user?cmd=usercard&userid=");
                    sb.append(userInfo.uid);
                    // Only a userType of 1 adds the userType parameter to the card URL.
                    if (userInfo.userType == 1) {
                        sb.append("&userType=1");
                    }
                    UserCardHelper.openUrl(KwImAddressBookActivity.this, sb.toString());
                }
            }
        });
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        TitleBarLayout titleBar = (findViewById(R.id.titlebar));
        titleBar.setTitle(getString(R.string.im_page_address_book));
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setBottomDivideView(R.color.title_bar_divide);
    }

    @Override
    public void onFollowResult(boolean result, UserInfo user) {
        hideLoadingProgress();
        if (result) {
            // The entry is removed from the shown list and the cache is rewritten. This way the
            // next cached display does not bring the unfollowed user back.
            userInfoList.remove(user);
            UserInfoCacheHelper.saveCache(this, userInfoList);
            notifyDataSetChanged();
            if (userInfoList.isEmpty()) {
                emptyLayout.setErrorType(3);
            }
            Toast.makeText(this, R.string.im_address_book_cancle_attention_success, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.im_address_book_cancle_attention_faile, Toast.LENGTH_SHORT).show();
        }
    }
}
