/*
 * Searches the contacts held in KwImAddressBookActivity.userInfoList and lists the matches. Typing
 * shows or hides the clear button. The search button or the keyboard's search action runs
 * doSearch, which prepares the no-data text, filters on a TaskExecutor thread and hides the
 * keyboard. The worker posts its matches through resultHandler, which replaces the shared users
 * list and refreshes the adapter and the empty layout. Tapping a row opens that contact's user
 * card, and onDestroy drops any result still queued.
 */
package com.quarinex.kidim.bi.addressbook.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.view.SwipeMenuLayout;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.addressbook.model.UserInfo;
import com.quarinex.kidim.ui.base.BaseActivity;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.monitor.Monitor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import image.LocalImageLoader;

import java.util.ArrayList;

import app.chat.util.UserCardHelper;

import util.TaskExecutor;

public class KwImAddressBookSearchActivity extends BaseActivity {

    public View backView;
    public View searchView;
    public EditText searchEditText;
    public View clearView;
    public RecyclerView resultRecyclerView;
    public EmptyLayout emptyLayout;

    public static final String LIST_KEY = "KEY_LIST";

    /**
     * Backing list for the adapter. It is only refilled by resultHandler or emptied by the clear
     * button, and each change is followed by notifyDataSetChanged.
     */
    public ArrayList<UserInfo> users;

    public SearchResultAdapter adapter;

    /**
     * Uses the round logo while an image loads, when it fails and when the URI is empty, and
     * caches in memory and on disk so rows re-bound during scrolling don't fetch again.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.im_head_logo_circle)
            .showImageOnFail(R.drawable.im_head_logo_circle)
            .showImageOnLoading(R.drawable.im_head_logo_circle)
            .showImageForEmptyUri(R.drawable.im_head_logo_circle)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    @Override
    public void initData(Bundle bundle) {
        // Starts empty, so the adapter shows no rows until the first search delivers results.
        users = new ArrayList<>();

    }

    @Override
    public int getLayoutId() {
        return R.layout.kidim_activity_address_book_search;
    }

    @Override
    public void initView(View view) {
        backView = findViewById(R.id.back);
        searchView = findViewById(R.id.tv_search);
        searchEditText = findViewById(R.id.et_kidim_search);
        clearView = findViewById(R.id.iv_clear);
        resultRecyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);

        bindListeners();
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued result messages so handleMessage cannot touch views after destroy; a
        // search already running on the executor still finishes.
        resultHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void bindData(Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The referrer comes from the "key_refer_url" extra and is null when there is no intent.
        String referUrl = getIntent() != null ? getIntent().getStringExtra("key_refer_url") : null;
        Monitor.onMonitorEnter(this, "com.quarinex.kidim.bi.addressbook.ui.KwImAddressBookSearchActivity",
                "com.quarinex.kidim.bi.addressbook.ui.KwImAddressBookSearchActivity", "onResume", false, new Object[0],
                null, void.class, 0, null, null, "", null, null, null, referUrl);
    }

    /**
     * A null or empty list returns without launching; the list itself serves only as this guard,
     * since searches read KwImAddressBookActivity.userInfoList.
     */
    public static void start(Context context, ArrayList<UserInfo> userInfoList) {
        if (userInfoList == null || userInfoList.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, KwImAddressBookSearchActivity.class);
        context.startActivity(intent);
    }

    public class SearchResultAdapter extends RecyclerView.Adapter<UserViewHolder> {
        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // Position indexes users directly; a null entry returns before the name, avatar or
            // click listener are bound.
            UserInfo user = users.get(position);
            if (user == null) {
                return;
            }
            holder.nameView.setText(user.name);
            LocalImageLoader.displayImage(holder.avatarView, user.avatarUrl, displayOptions);

            // A new listener is set on every bind so a recycled row opens the card of the user it
            // now shows.
            holder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("https://community.example/dynamic/feed/user?cmd=usercard&userid=");
                        buffer.append(user.userId);
                        // Only userType 1 adds the extra userType parameter; other types send the
                        // userid alone.
                        if (user.userType == 1) {
                            buffer.append("&userType=1");
                        }
                        UserCardHelper.openUrl(KwImAddressBookSearchActivity.this, buffer.toString());
                    }
                }
            });
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates against the parent for layout params but leaves attaching to the
            // RecyclerView.
            return new UserViewHolder(LayoutInflater.from(getContext())
                    .inflate(R.layout.kw_im_address_book_user_info_item, parent, false));
        }
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        public final ImageView avatarView;
        public final TextView nameView;
        public final TextView identityView;
        public final View containerView;

        public UserViewHolder(View itemView) {
            super(itemView);
            ((SwipeMenuLayout) itemView.findViewById(R.id.swipe_container)).setSwipeEnable(false);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            identityView = (TextView) itemView.findViewById(R.id.tv_identiy);
            containerView = itemView.findViewById(R.id.rl_container);
        }
    }

    private void initRecyclerView() {
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter();
        resultRecyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the clear button again.
                searchEditText.setText("");
                users.clear();
                // Puts the empty layout back into state 4, the same state resultHandler uses when
                // results exist.
                emptyLayout.setErrorType(4);
                adapter.notifyDataSetChanged();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the field holds text.
                clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; any other action returns false and
                // gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch() {
        // An empty query does nothing and keeps the previous results; a query of spaces is not
        // empty and is searched.
        String query = searchEditText.getText().toString();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // The no-data text is filled with the query now, so it is ready if the result comes back
        // empty.
        emptyLayout.setNoDataContent(getString(R.string.im_address_book_search_no_data, query));
        searchUsers(query);
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * Built with the default constructor on the thread that creates the activity, so results
     * posted from the worker are handled on that thread's looper.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoadingProgress();
            // The message object is the fresh list built in searchUsers; its items are copied into
            // users so the adapter keeps the same list instance.
            ArrayList<UserInfo> userInfos = (ArrayList<UserInfo>) msg.obj;
            users.clear();
            users.addAll(userInfos);
            adapter.notifyDataSetChanged();
            // State 3 when nothing matched, 4 otherwise.
            emptyLayout.setErrorType(users.isEmpty() ? 3 : 4);
        }
    };

    private void searchUsers(String query) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                showLoadingProgress();
                // The query is uppercased before every comparison. For example "z" becomes "Z"
                // (length 1) and is checked against firstLetter and name, while "zh" becomes "ZH"
                // and is checked against pinyin, pinyinInitials and name.
                String queryString = query.toUpperCase();
                ArrayList<UserInfo> userInfos = new ArrayList<>();
                for (UserInfo userInfo : KwImAddressBookActivity.userInfoList) {
                    if (queryString.length() <= 1) {
                        if (userInfo.firstLetter.contains(queryString) || userInfo.name.contains(queryString)) {
                            userInfos.add(userInfo);
                        }
                    } else {
                        if (userInfo.pinyin.contains(queryString) ||
                                userInfo.pinyinInitials.contains(queryString) ||
                                userInfo.name.contains(queryString)) {
                            userInfos.add(userInfo);
                        }
                    }
                }
                // The matches list is handed to the handler and not used again by this worker.
                Message message = resultHandler.obtainMessage();
                message.obj = userInfos;
                resultHandler.sendMessage(message);
            }
        });
    }
}
