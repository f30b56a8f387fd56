package com.quarinex.kidim.bi.kfb.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ChatSdk;
import app.device.ToastUtils;
import app.event.EventBusHelper;
import chat.adapter.KfSessionListAdapter;
import chat.api2.ChatApiClient;
import chatview.ChatPresenter;
import chatview.RechatView;
import state.Marker;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.activity.KfChatActivity;
import com.quarinex.kidim.bi.kfb.activity.KfChatHistoryActivity;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.bi.kfb.module.ChatListResponse;
import com.quarinex.kidim.model.ReChatSessionResponse;
import com.quarinex.kidim.ui.base.BaseFragment;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ResponseCallback;

public class ChatKfHisChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RechatView {

    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public KfSessionListAdapter adapter;
    public EmptyLayout emptyLayout;
    public ChatPresenter chatHelper;
    public View socketTipView;
    public TitleBarLayout titleBar;
    public int refreshState = 0x00;

    public ChatApiClient chatListRequest = new ChatApiClient();
    public ArrayList<Object> sessionMessages;

    private boolean checkListEmpty() {
        return adapter != null && adapter.getCount() == 0;
    }

    public static Fragment newInstance(boolean showAllMsg, boolean showTitle) {
        return setShowArguments(new ChatKfHisChatFragment(), showAllMsg, showTitle);
    }

    public static Fragment setShowArguments(Fragment fragment, boolean showAllMsg, boolean showTitle) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("showAllMsg", showAllMsg);
        arguments.putBoolean("showTitle", showTitle);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onPageVisible(boolean isVisibleToUser) {
        getChatListObservable().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object data) {
                if (data instanceof List) {
                    onSessionsLoaded((List) data);
                }
            }

            @Override
            public void onError(Throwable e1) {
                final Throwable e;
                if (e1 instanceof CompositeException) {
                    CompositeException compositeException = (CompositeException) e1;
                    if (compositeException.getExceptions() != null && compositeException.getExceptions().size() > 0) {
                        e = compositeException.getExceptions().get(0);
                    } else {
                        e = new Exception();
                    }
                } else {
                    e = e1;
                }
                postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRefreshing();
                        emptyLayout.setNoDataContent(getResources().getString(R.string.im_no_will_chat));
                        emptyLayout.setErrorType(checkListEmpty() ? 3 : 4);
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRefreshing();
                        emptyLayout.setErrorType(checkListEmpty() ? 3 : 4);
                    }
                });
            }
        });
    }

    private void checkMessageList(ArrayList<ChatKfSessionMsg> models) {
        if (models != null && models.isEmpty()) {

        }
    }

    public void showRechatDialog(final AdapterView<?> parent, final View view, final int position, final long id, Object model) {
        if (model instanceof ChatKfSessionMsg) {
            final ChatKfSessionMsg msg = (ChatKfSessionMsg) model;
            int title = R.string.im_new_rechat;
            int positiveId = R.string.im_ok;
            int negativeId = R.string.im_cancel;
            ConfirmDialog.newConfirmDialog(title, positiveId, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chatHelper.rechatSession(msg);
                }
            }, negativeId, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show(getFragmentManager(), getTag());
        }
    }

    @Override
    public void showRechatError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showMessage(getContext(), message);
        }
    }

    @Override
    public void showRechatSuccess(ReChatSessionResponse.ChatSessionFlag flag, ChatKfSessionMsg msg) {
        if (flag != null && !TextUtils.isEmpty(flag.getChatId())) {
            KfChatActivity.start4(getActivity(), msg.getThread(), msg.getCustomerId(), msg.getCustomerName(), msg.getCustomerState(), msg.getPreServiceUrl(), flag.getChatId());
            onPageVisible(true);
            EventBusHelper.post(new Marker());
        }
    }

    public Observable requestChatList() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<ChatKfSessionMsg>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<ChatKfSessionMsg>> emitter) throws Exception {
                chatListRequest.getKfUserWithCompany(new ResponseCallback<ChatListResponse>() {

                    @Override
                    public void onFail(KidException e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(ChatListResponse response) {
                        if (response != null && response.getCode() == 0) {
                            ArrayList<ChatKfSessionMsg> models = null;
                            if (response.getContent() != null && response.getContent().getResult() != null) {
                                models = (ArrayList<ChatKfSessionMsg>) response.getContent().getResult().getRows();
                            }
                            if (models == null) {
                                models = new ArrayList<>();
                            }
                            Collections.sort(models);
                            Collections.reverse(models);
                            emitter.onNext(models);
                            emitter.onComplete();
                        } else {
                            onFail(new KidException(response != null ? response.getMsg() : null));
                        }
                    }
                });
            }

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public Observable getChatListObservable() {
        return requestChatList();
    }


    public void refreshAdapterData() {
        ArrayList<Object> sessions = new ArrayList<>();
        if (sessionMessages != null && sessionMessages.size() > 0) {
            sessions.addAll(sessionMessages);
        }
        adapter.setData(sessions);
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
        refreshState = 0x00;
    }

    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    public void onSessionsLoaded(List data) {
        if (data != null && (data.isEmpty() || data.get(0) instanceof ChatKfSessionMsg)) {
            checkMessageList((ArrayList<ChatKfSessionMsg>) data);
            sessionMessages = new ArrayList<>(data);
            postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAdapterData();
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        emptyLayout.setErrorType(2);
        adapter = new KfSessionListAdapter(getContext());
        listView.setAdapter(adapter);
        onPageVisible(false);
    }

    public void openHistoryChat(final AdapterView<?> parent, final View view, final int position, final long id, Object model) {
        if (model instanceof ChatKfSessionMsg) {
            ChatKfSessionMsg msg = (ChatKfSessionMsg) model;
            KfChatHistoryActivity.launch(getActivity(), msg.getThread(), msg.getCustomerId(), msg.getCustomerName(), msg.getPreServiceUrl(), msg.getChatId());
        }
    }

    @Override
    public void bindData(Bundle savedInstanceState) {

    }

    public void bindListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object model = adapter.getItem(position - listView.getHeaderViewsCount());
                openHistoryChat(parent, view, position, id, model);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object model = adapter.getItem(position - listView.getHeaderViewsCount());
                showRechatDialog(parent, view, position, id, model);
                return true;
            }
        });
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(2);
                onPageVisible(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        if (refreshState == 0x01) {
            return;
        } else {
            listView.setSelection(0);
        }
        startRefreshing();
        refreshState = 0x01;
        onPageVisible(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_kf_session;
    }

    @Override
    public void initView(View contentView) {
        chatHelper = new ChatPresenter();
        chatHelper.attach(getActivity(), this);
        initTitleBar(contentView);
        swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) contentView.findViewById(R.id.listview);
        emptyLayout = (EmptyLayout) contentView.findViewById(R.id.error_layout);
        emptyLayout.setNoDataContent("暂无聊天记录");
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color);
        }
        bindListener();
    }

    public void initTitleBar(View contentView) {

        socketTipView = contentView.findViewById(R.id.socketTipTv);
        if (socketTipView != null) {
            socketTipView.setVisibility(View.GONE);
        }
        titleBar = (TitleBarLayout) contentView.findViewById(R.id.layout_titlebar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        titleBar.setTitle(ChatSdk.getInstance().getChatParams().getKfParamCallBack().getCompanyName());
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatListRequest != null) {
            chatListRequest.cancel();
        }

        if (chatHelper != null) {
            chatHelper.detach();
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
}
