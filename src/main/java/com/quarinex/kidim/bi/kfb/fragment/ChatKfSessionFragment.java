/*
 * Shows an agent's list of customer-service chat sessions from a remote API and lets the agent
 * open, close or transfer each one. bindData creates the adapter and calls onPageVisible, which
 * subscribes to createSessionObservable. The API rows are sorted, reversed and emitted to
 * showSessionList, which records unread counts and then posts the list to the adapter on the UI
 * thread. Event-bus handlers reload the list or patch single rows, and a cursor loader feeds
 * onDataLoaded. sessionList is shared by the API path and the cursor path, and refreshState keeps
 * pull-to-refresh from overlapping.
 */
package com.quarinex.kidim.bi.kfb.fragment;

import chatview.ChatPresenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ChatSdk;

import app.device.ToastUtils;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.base.remind.KWIMSocketChangeEvent;
import com.quarinex.kidim.bi.kfb.activity.KfChatActivity;
import com.quarinex.kidim.bi.kfb.db.loader.KfChatSessionLoader;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.bi.kfb.module.ChatListResponse;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatMsgBody;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.msg.model.ChatSysActionMsgBody;
import com.quarinex.kidim.msg.model.ChatSysMsgBody;
import com.quarinex.kidim.ui.KWTransferChatActivity;
import com.quarinex.kidim.ui.base.BaseFragment;
import com.quarinex.kidim.ui.event.KWTransferChatSuccessEvent;
import com.quarinex.kidim.ui.loader.MsgSessionLoader;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import msgloader.MsgLoaderHelper;

import app.event.EventBusHelper;

import app.im.client.InstrumentHost;

import app.chat.provider.ChatSessionColumns;

import chat.adapter.KfSessionListAdapter;

import chat.api2.ChatApiClient;

import chat.db.KfSessionManager;
import chat.db.ChatMsgDbConverter;

import chat.popup.StringListPopup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import state.Marker;

import net.ApiClient;

import net.ResponseCallback;

import logging.KwLog;

public class ChatKfSessionFragment extends BaseFragment
    implements MsgSessionLoader.SessionCallback, SwipeRefreshLayout.OnRefreshListener {
  public TitleBarLayout titleBar;
  public SwipeRefreshLayout swipeRefresh;
  public ListView listView;
  public EmptyLayout emptyLayout;
  public KfSessionListAdapter adapter;
  /**
   * Holds API rows (ChatKfSessionMsg) after showSessionList and rows converted from the session
   * cursor after onDataLoaded, hence the Object element type.
   */
  public ArrayList<Object> sessionList;
  public KfSessionManager kfManager;
  public ChatPresenter presenter;
  public ArrayList<String> menuItems;
  /**
   * Stays null until onHiddenChanged first fires, and onResume treats null as visible.
   */
  public Boolean hidden = null;
  /**
   * 1 while a pull-to-refresh request is in flight and 0 otherwise; hideRefreshing resets it on
   * both completion and error.
   */
  public int refreshState = 0;
  public ChatApiClient chatApi = new ChatApiClient();
  public MsgLoaderHelper loaderManager = new MsgLoaderHelper();
  public View socketTipView;
  /**
   * Counts title bar taps and is never reset, so the tenth tap and every tap after it start the
   * monitor intent.
   */
  public int clickCount = 0;

  /**
   * Returns false when the adapter is not created yet, so callers then choose error state 4 rather
   * than 3.
   */
  private boolean isAdapterEmpty() {
    return adapter != null && adapter.getCount() == 0;
  }

  /**
   * Only KfChatSessionLoader is registered, and binding with this as the callback routes its
   * cursors to onDataLoaded and onDataReset.
   */
  private void initSessionLoader() {
    List<MsgSessionLoader> loaders = new ArrayList<>();
    loaders.add(new KfChatSessionLoader());
    loaderManager.with(loaders).bind(getActivity(), this).startLoading();
  }

  public static Fragment newInstance(boolean showAllMsg, boolean showTitle) {

    // Stores showAllMsg and showTitle under those key names in the fragment's argument bundle.
    return putShowArguments(new ChatKfSessionFragment(), showAllMsg, showTitle);
  }

  @Override
  public int getLayoutId() {
    return R.layout.chat_kf_session;
  }

  @Override
  public void initView(View contentView) {
    initTitleBar(contentView);
    swipeRefresh =
        (SwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh_layout);
    listView = (ListView) contentView.findViewById(R.id.listview);
    emptyLayout = (EmptyLayout) contentView.findViewById(R.id.error_layout);
    // This text is replaced by im_no_will_chat once any load fails.
    emptyLayout.setNoDataContent("暂无聊天记录");
    if (null != swipeRefresh) {
      swipeRefresh.setOnRefreshListener(this);
      swipeRefresh.setColorSchemeResources(R.color.swiperefresh_color);
    }
    bindListener();
  }

  @Override
  public void bindData(Bundle savedInstanceState) {
    // Puts the empty layout in state 2 before the first fetch, the same state a retry tap sets in
    // bindListener.
    emptyLayout.setErrorType(2);
    adapter = new KfSessionListAdapter(getContext());
    listView.setAdapter(adapter);
    onPageVisible(false);
  }

  @Override
  public void initData(Bundle bundle) {
    this.kfManager = KfSessionManager.getInstance();
    this.presenter = new ChatPresenter();
    // The order matters: index 0 must be close and index 1 transfer, because showItemMenu
    // dispatches on the selected position.
    menuItems = new ArrayList<>(2);
    menuItems.add(getString(R.string.im_close_chat));
    menuItems.add(getString(R.string.im_transfer_chat));
    initSessionLoader();
  }

  public Observable getSessionObservable() {
    return createSessionObservable();
  }

  @Override
  public void onPageVisible(boolean force) {
    this.getSessionObservable()
        .subscribe(
            new Observer<Object>() {

              @Override
              public void onSubscribe(Disposable d) {

              }

              @Override
              public void onNext(Object o) {
                // Anything emitted that is not a List is ignored.
                if (o instanceof List) {
                  showSessionList((List) o);
                }
              }

              @Override
              public void onError(Throwable e) {
                // a CompositeException is reduced to its first cause
                final Throwable cause =
                    e instanceof CompositeException
                        ? (((CompositeException) e).getExceptions() != null
                                && ((CompositeException) e).getExceptions().size() > 0
                            ? ((CompositeException) e).getExceptions().get(0)
                            : new Exception())
                        : e;

                // Observer callbacks arrive on an io thread (observeOn io), so all view changes
                // are posted to the UI thread.
                postOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        hideRefreshing();
                        emptyLayout.setNoDataContent(
                            getResources().getString(R.string.im_no_will_chat));
                        // State 3 is used when the adapter has no rows, and state 4 when it has
                        // rows or does not exist yet.
                        emptyLayout.setErrorType(isAdapterEmpty() ? 3 : 4);

                        // A cause with a null or empty message gives no toast, for example the
                        // placeholder Exception made for a CompositeException with no inner
                        // exceptions.
                        if (!TextUtils.isEmpty(cause.getMessage())) {
                          Toast.makeText(
                                  getActivity(), cause.getMessage(), Toast.LENGTH_LONG)
                              .show();
                        }
                      }
                    });
              }

              @Override
              public void onComplete() {

                // Completion also reaches this observer on an io thread; it stops the spinner and
                // updates the empty state after showSessionList has posted the data.
                postOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        hideRefreshing();
                        emptyLayout.setErrorType(isAdapterEmpty() ? 3 : 4);
                      }
                    });
              }
            });
  }

  /**
   * Each subscription makes one getKfUserDetail call, and both subscription and delivery run on io
   * schedulers. The emitter receives either one list followed by completion or a single error.
   */
  public Observable createSessionObservable() {
    return Observable.create(
            new ObservableOnSubscribe<ArrayList<ChatKfSessionMsg>>() {
              @Override
              public void subscribe(
                  final ObservableEmitter<ArrayList<ChatKfSessionMsg>> emitter)
                  throws Exception {
                chatApi.getKfUserDetail(
                    new ResponseCallback<ChatListResponse>() {
                      @Override
                      public void onFail(KidException e) {
                        emitter.onError(e);
                      }

                      @Override
                      public void onSuccess(ChatListResponse response) {
                        // Code 0 counts as success. A null response or any other code goes through
                        // onFail as a KidException carrying the response message, so the
                        // observer's onError runs.
                        if (null != response && response.getCode() == 0) {
                          ArrayList<ChatKfSessionMsg> localList = null;
                          if (response.getContent() != null
                              && response.getContent().getResult() != null) {
                            localList =
                                (ArrayList<ChatKfSessionMsg>)
                                    response.getContent().getResult().getRows();
                          }
                          // Missing content, result or rows become an empty list, so the observer
                          // still gets onNext and showSessionList clears the adapter.
                          if (null == localList) {
                            localList = new ArrayList<>();
                          }
                          // Sorts by ChatKfSessionMsg's natural order and then reverses it, giving
                          // descending order; for example, natural order A, B, C is emitted as C,
                          // B, A.
                          Collections.sort(localList);
                          Collections.reverse(localList);
                          emitter.onNext(localList);
                          emitter.onComplete();
                        } else {
                          onFail(
                              null == response
                                  ? new KidException()
                                  : new KidException(response.getMsg()));
                        }
                      }
                    });
              }
            })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io());
  }

  public void showSessionList(final List list) {
    // A non-empty list whose first element is not a ChatKfSessionMsg is dropped entirely: it is
    // neither saved nor shown, and the previous adapter data stays.
    if (list != null && !list.isEmpty()) {
      if (list.get(0) instanceof ChatKfSessionMsg) {
        // Unread counts are written on the calling io thread before the UI update is posted.
        saveSessionMsgs((ArrayList) list);
        postOnUiThread(
            new Runnable() {
              @Override
              public void run() {
                // Copies into a new list so later changes to the emitted list do not alter
                // sessionList.
                sessionList = new ArrayList<Object>(list);
                refreshAdapterData();
              }
            });
      }
    } else {
      postOnUiThread(
          new Runnable() {
            @Override
            public void run() {
              sessionList = new ArrayList<Object>();
              refreshAdapterData();
            }
          });
    }
  }

  /**
   * Builds a fresh list for the adapter and refreshes the manager's thread ids before handing the
   * list over.
   */
  public void refreshAdapterData() {
    ArrayList<Object> data = new ArrayList<>();
    if (sessionList != null && sessionList.size() > 0) {
      data.addAll(sessionList);
    }
    updateThreadIds();
    this.adapter.setData(data);
  }

  private void updateThreadIds() {
    List<String> ids = new ArrayList<>();
    // "-1" is always the first id; sessions with threads t1 and t2 give ["-1", "t1", "t2"], and an
    // empty or null sessionList gives just ["-1"].
    ids.add("-1");
    if (sessionList != null) {
      for (Object object : sessionList) {
        if (object instanceof ChatKfSessionMsg) {
          // Only ChatKfSessionMsg entries add a thread id; other entries placed by onDataLoaded
          // are skipped.
          ids.add(((ChatKfSessionMsg) object).getThread());
        }
      }
    }
    kfManager.setThreadIds(ids);
  }

  public void bindListener() {
    listView.setOnItemClickListener(
        new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(
              AdapterView<?> adapterView, View view, int i, long l) {
            // Subtracting the header count converts the list position into an adapter index.
            Object item =
                adapter.getItem(i - listView.getHeaderViewsCount());
            openChatActivity(adapterView, view, i, l, item);
          }
        });
    listView.setOnItemLongClickListener(
        new AdapterView.OnItemLongClickListener() {
          @Override
          public boolean onItemLongClick(
              AdapterView<?> adapterView,
              final View view,
              int i,
              long l) {
            Object item =
                adapter.getItem(i - listView.getHeaderViewsCount());
            showItemMenu(adapterView, view, i, l, item);
            // Returning true consumes the long press, so the item click listener does not also
            // fire.
            return true;
          }
        });
    // pauseOnScroll is false and pauseOnFling is true, so image loading pauses only during a
    // fling.
    listView.setOnScrollListener(
        new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
    emptyLayout.setOnLayoutClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Tapping the empty or error layout resets it to state 2 and refetches.
            emptyLayout.setErrorType(2);
            onPageVisible(false);
          }
        });
  }

  public void showItemMenu(
      AdapterView<?> adapterView, final View view, int i, long l, Object object) {
    final Object item = object;
    // The row is highlighted while the popup is open and reset to white on selection and on
    // dismissal.
    view.setBackgroundColor(getResources().getColor(R.color.chat_bg_color));
    StringListPopup menuList =
        new StringListPopup(
            getActivity(),
            menuItems,
            new StringListPopup.OnStringItemSelectedListener() {
              @Override
              public void onItemSelected(int position, String text) {
                view.setBackgroundColor(
                    getResources().getColor(R.color.kidim_FFFFFF));
                // Positions match the menuItems order set in initData.
                if (position == 0) {
                  confirmCloseChat(item);
                } else if (1 == position) {
                  openTransfer(item);
                }
              }
            });
    // Screen coordinates of the pressed row are used to anchor the popup.
    int[] view_location = new int[2];
    view.getLocationOnScreen(view_location);
    menuList.showAtPosition(view, view_location);
    menuList.setOnDismissListener(
        new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            view.setBackgroundColor(
                getResources().getColor(R.color.kidim_FFFFFF));
          }
        });
  }

  /**
   * 确认关闭会话
   *
   * @param object
   */
  public void confirmCloseChat(final Object object) {
    // Items that are not ChatKfSessionMsg are ignored without a dialog. Confirming closes the
    // session with a success toast, and the cancel button has no listener.
    if (object instanceof ChatKfSessionMsg) {
      final ChatKfSessionMsg sessionMsg = (ChatKfSessionMsg) object;
      ConfirmDialog.newInstance(
              R.string.im_chat_close_tip,
              R.string.im_close,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  closeChatSession(sessionMsg, true);
                }
              },
              R.string.im_cancel,
              null)
          .show(getFragmentManager(), getTag());
    }
  }

  /**
   * 转移会话
   *
   * @param object
   */
  public void openTransfer(Object object) {
    // Items that are not ChatKfSessionMsg are ignored; a completed transfer comes back as
    // KWTransferChatSuccessEvent, which reloads the list.
    if (object instanceof ChatKfSessionMsg) {
      ChatKfSessionMsg sessionMsg = (ChatKfSessionMsg) object;
      KWTransferChatActivity.start(getActivity(), sessionMsg);
    }
  }

  /**
   * onStart shows the progress indicator. On code 0 the row is removed from the adapter by chat
   * id, and the thread's state is set to 1 and cleared in KfSessionManager. A null response or
   * other code goes through onFail, which shows an error toast. hideLoadingProgress runs on every
   * path.
   */
  private void closeChatSession(final ChatKfSessionMsg sessionMsg, final boolean showTip) {
    chatApi.closeChat(
        sessionMsg.getChatId(),
        sessionMsg.getThread(),
        new ApiClient.Callback<ChatBaseResponse>() {
          @Override
          public void onFail(KidException e) {
            ToastUtils.showErrorToast(getContext(), e);
            hideLoadingProgress();
          }

          @Override
          public void onStart() {
            showLoadingProgress();
          }

          @Override
          public void onSuccess(ChatBaseResponse response) {
            if (response != null) {
              if (response.getCode() == 0) {
                // Only the adapter row is removed; sessionList keeps the entry until the next load
                // replaces it.
                adapter.removeSession(sessionMsg.getChatId());
                kfManager.updateThreadState(sessionMsg.getThread(), 1);
                kfManager.clearThread(sessionMsg.getThread());
                if (showTip) {
                  ToastUtils.showToast(
                      getContext(), R.string.im_close_chatsession_tip);
                }
              } else {
                onFail(new KidException(response.getMessage()));
              }
            } else {
              onFail(new KidException());
            }
            hideLoadingProgress();
          }
        });
  }

  public void openChatActivity(
      AdapterView<?> adapterView, View view, int i, long l, Object object) {
    if (object instanceof ChatKfSessionMsg) {
      ChatKfSessionMsg consultMsg = (ChatKfSessionMsg) object;
      // Passes the thread, the customer's id, name and state, the pre-service URL and the chat id
      // to the chat screen.
      KfChatActivity.start4(
          getActivity(),
          consultMsg.getThread(),
          consultMsg.getCustomerId(),
          consultMsg.getCustomerName(),
          consultMsg.getCustomerState(),
          consultMsg.getPreServiceUrl(),
          consultMsg.getChatId());
    }
  }

  public static Fragment putShowArguments(
      Fragment consultConsultListFragment, boolean showAllMsg, boolean showTitle) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("showAllMsg", showAllMsg);
    bundle.putBoolean("showTitle", showTitle);
    consultConsultListFragment.setArguments(bundle);
    return consultConsultListFragment;
  }

  public void initTitleBar(View view) {
    // The socket tip shows while InstrumentHost is not initialized, and tapping it asks the
    // instrument to connect only when both the host instance and its instrument exist.
    socketTipView = view.findViewById(R.id.socketTipTv);
    socketTipView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (InstrumentHost.sInstance != null
                && InstrumentHost.sInstance.getInstrument() != null) {
              InstrumentHost.sInstance.getInstrument().connect();
            }
          }
        });
    if (InstrumentHost.sInitialized) {
      socketTipView.setVisibility(View.GONE);
    } else {
      socketTipView.setVisibility(View.VISIBLE);
    }
    titleBar = (TitleBarLayout) view.findViewById(R.id.layout_titlebar);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.setBottomDivideView(R.color.title_bar_divide);
    // The title comes from the company name in the SDK's kf parameter callback.
    titleBar.setTitle(
        ChatSdk.getInstance().getChatParams().getKfParamCallBack().getCompanyName());
    titleBar.setLeftIcon(R.drawable.icon_back);
    titleBar.setLeftIconClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (getActivity() != null) {
              getActivity().finish();
            }
          }
        });
    titleBar.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            clickCount++;
            if (clickCount > 9) {
              Intent intent = new Intent();
              intent.setAction("com.quarinex.elbevia.monitor");
              startActivity(intent);
            }
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration lets the onEventMainThread handlers below receive transfer, Marker, ChatMsg and
    // socket events.
    EventBusHelper.register(this);
  }

  public void onEventMainThread(KWTransferChatSuccessEvent event) {
    // A transfer changes which sessions belong to this agent, so the list is fetched again.
    onPageVisible(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusHelper.removeStickyEvent(this);
    // Releases the presenter and the cursor loader, and cancels pending API calls so callbacks do
    // not reach a destroyed fragment.
    presenter.detach();
    loaderManager.release();
    if (chatApi != null) {
      chatApi.cancel();
    }
  }

  public void onEventMainThread(Marker mark) {
    // A Marker event means a new session is waiting, so the log line includes the handling thread
    // id and the list is refetched.
    KwLog.log("您有新的会话需要接入" + Thread.currentThread().getId(), null);
    onPageVisible(true);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    this.hidden = hidden;
    // Tells the SDK whether the session list is currently on screen.
    ChatSdk.getInstance().setOnChatSession(!hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    // onPause always reports off-screen, and onResume restores the flag from hidden.
    ChatSdk.getInstance().setOnChatSession(false);
  }

  @Override
  public void onRefresh() {
    // Guards against a second pull while one is still pending.
    if (refreshState == 1) {
      return;
    }
    // Scrolls to the top; showRefreshing also disables the swipe layout until hideRefreshing
    // enables it again.
    listView.setSelection(0);
    showRefreshing();
    refreshState = 1; // refreshing
    onPageVisible(true);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (this.hidden != null) {
      ChatSdk.getInstance().setOnChatSession(!this.hidden);
    } else {
      ChatSdk.getInstance().setOnChatSession(true);
    }
  }

  public void hideRefreshing() {
    if (null != swipeRefresh) {
      swipeRefresh.setRefreshing(false);
      swipeRefresh.setEnabled(true);
    }
    refreshState = 0;
  }

  public void showRefreshing() {
    if (null != swipeRefresh) {
      swipeRefresh.setRefreshing(true);
      swipeRefresh.setEnabled(false);
    }
  }

  public void onEventMainThread(ChatMsg event) {
    ChatMsgBody body = event.getChatMsgBody();
    // Only system action messages with noticeType user_state are handled; extras give the user
    // under businessKey and the new state under state.
    if (body instanceof ChatSysActionMsgBody) {
      ChatSysMsgBody sysMsgBody = (ChatSysMsgBody) body;
      if (TextUtils.equals("user_state", sysMsgBody.noticeType)) {
        Map<String, String> extras = sysMsgBody.extras;
        String createUser = extras.get("businessKey");
        String state = extras.get("state");
        adapter.updateUserState(createUser, state);
      }
    }
  }

  public void onEventMainThread(KWIMSocketChangeEvent event) {
    if (event != null) {
      // Hides the reconnect tip while the socket is online and shows it otherwise; null events are
      // ignored.
      if (event.isKwOnline()) {
        socketTipView.setVisibility(View.GONE);
      } else {
        socketTipView.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onDataLoaded(Cursor data, Uri uri) {
    // Only the chat-session content URI is handled. The cursor replaces sessionList and the
    // adapter syncs its counts, but no full setData happens here.
    if (ChatSessionColumns.CONTENT_URI.equals(uri)) {
      sessionList = ChatMsgDbConverter.cursorToSessionMsgList(data);
      adapter.syncSessionCounts(sessionList);
    }
  }

  @Override
  public void onDataReset(Uri uri) {
  }

  private void saveSessionMsgs(ArrayList<ChatKfSessionMsg> sessionMsgList) {
    if (null != sessionMsgList && !sessionMsgList.isEmpty()) {

      ChatSessionMsg msg = null;
      // The update clause runs after each body, so updateUnread always receives the message just
      // read from the iterator and never the initial null; empty or null lists skip the loop.
      for (Iterator<ChatKfSessionMsg> iterator = sessionMsgList.iterator();
          iterator.hasNext();
          kfManager.updateUnread(msg, msg.unread)) {
        msg = (ChatKfSessionMsg) iterator.next();
      }
    }
  }
}
