/*
 * Loads the message box for the current chat user and app code, and caches each successful result
 * as JSON under CACHE_KEY. On creation the cached list, if any, is pushed straight into a
 * ListAdapter, so the screen has content before the network answers. Every load, first page or
 * next page, issues the same request on an IO thread and delivers on the main thread. Each refresh
 * also asks UnreadMonitor to refresh for the chat's unread key when the view is a Fragment and
 * isActive is set.
 */
package com.quarinex.im.presenter;

import service.ServiceFactory;

import app.app.state.UnreadMonitor;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatSdk;
import app.im.api.ImApi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.im.model.LSMessage;

import util.SpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import adapter.ListAdapter;

import callback.ResultCallback;

import app.dept.DeptUrls;

public class LSMessagePresenter extends BaseRecyclerRefreshPresenter<LSMessageContract.View, LSMessage>
        implements LSMessageContract.Presenter {

    /**
     * Gates the unread refresh in onRefresh; true by default and not changed in this class.
     */
    public boolean isActive = true;

    /**
     * Key for the JSON copy of the last good message list, written after each successful load and
     * read in onCreate.
     */
    public static final String CACHE_KEY = "message_box_cache";

    @Override
    public void loadFirstPage(ResultCallback callback) {
        loadMessages(callback);
    }

    @Override
    public void loadNextPage(ResultCallback callback) {
        // Repeats the full first-page request; no paging parameters are sent.
        loadMessages(callback);
    }

    private void loadMessages(final ResultCallback callback) {
        // A new ImApi is created on every call rather than kept in a field.
        ServiceFactory.create(ImApi.class)
                .fetchMessages(DeptUrls.msgList, ChatSdk.getInstance().getChatParams().getUserId(), ChatSdk.getInstance().getAppCode())
                .compose(loginTransformer(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity3<List<LSMessage>>>() {
                    @Override
                    public void accept(BaseDataEntity3<List<LSMessage>> response) throws Exception {
                        // The cache is written before the callback, so a later onCreate sees the
                        // same list. Any other response throws, and RxJava routes that to the
                        // error consumer, whose message is then null because the exception carries
                        // none.
                        if (null != response && response.isSuccessful() && response.getData() != null) {
                            SpUtil.put(CACHE_KEY, new Gson().toJson(response.getData()));
                            callback.onSuccess(response.getData());
                            return;
                        }
                        throw new RuntimeException();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callback.onError(throwable.getMessage());
                    }
                });
    }

    @Override
    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public boolean isEnableRefresh() {
        return true;
    }

    @Override
    public boolean isFirstRefresh() {
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String cache = SpUtil.get(CACHE_KEY, null);
        if (!TextUtils.isEmpty(cache)) {
            // Gson needs the TypeToken subclass to keep the ArrayList<LSMessage> element type. A
            // parse failure leaves messages null, and nothing is shown.
            List<LSMessage> messages = null;
            try {
                messages = new Gson().fromJson(cache,
                        new TypeToken<ArrayList<LSMessage>>() {
                        }.getType());
            } catch (Exception e) {
                // a malformed cache is ignored
            }
            if (messages != null && !messages.isEmpty()) {
                RecyclerView.Adapter adapter = getView().getRecyclerAdapter();
                // Other adapter types get nothing from the cache, and the view must already have
                // its adapter when onCreate runs.
                if (adapter != null && adapter instanceof ListAdapter) {
                    ((ListAdapter) adapter).setNewList(messages);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A null or non-Fragment view fails instanceof, so no Activity is looked up and the unread
        // refresh is skipped.
        if (isActive && getView() instanceof Fragment) {
            UnreadMonitor.refresh(ChatSdk.getInstance().getChatParams().getUnreadKey(), ((Fragment) getView()).getActivity());
        }
    }
}
