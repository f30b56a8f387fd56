/*
 * A fragment that shows the signed-in user's chat sessions, with optional header, recommendation
 * and link rows above them. initView finds the views and binds list, refresh and touch listeners.
 * initDao takes the DAO singletons, and initData creates the adapter, starts the session loader
 * and sends the first request. onPageVisible fetches the whole session list on an io thread,
 * writes it through ChatMsgDao and stores the response time. The loader's onDataLoaded and the
 * user info callbacks call refreshList, which rebuilds the adapter rows. headerCount and hasMore
 * are shared between the list building in refreshList and hasMoreData, which picks the empty
 * layout's error type.
 */
package com.quarinex.kidim.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chat.ChatSdk;
import app.chat.UserInfoLoader;
import app.chat.store.ChatMsgDao;
import app.chat.store.ContactDao;
import store.ContactInfo;
import app.chat.util.AiGuideChecker;
import app.chat.util.UserCardHelper;
import app.app.info.ConfigAccessor;
import app.chatui.ChatGateUtils;
import app.chatui.ConsultantBoxController;
import app.config5.LinkItem;
import app.config5.MsgBoxConfig;
import app.contact.contract.NoticeSessionTable;
import app.device.ChatPrefs;
import utils.PercentUtils;
import app.device.ToastUtils;
import app.api2.ModelRegistry;
import app.group.GroupChatView;
import app.im.presenter.ChatMemberPresenter;
import app.im.presenter.MemberLoadView;
import app.model2.HistoryQuery;
import app.model2.MsgTimeHolder;
import im.session.adapter.SessionListAdapter;
import chat.api2.ChatApiClient;
import loader.SessionLoaderManager;
import com.quarinex.shell.AppContext;
import bean.RecommendConfigHolder;
import session.ChatSessionUris;
import tabmodel.ActivityTabModel;
import model.MsgTabModel;
import tabmodel.NoticeTabModel;
import logging.Logger;
import session.SessionStore;
import app.user.ChatEvent;
import touch.TouchEvents;
import app.audio.ui.TouchListener;
import net.ApiClient;
import net.ResponseCallback;
import combine.KwCombineManager;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.ai.event.ShakeEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.chatnotice.activity.KWIMChatNoticeActivity;
import com.quarinex.kidim.bi.groupchat.event.KWExitAndDelGroupEvent;
import com.quarinex.kidim.bi.groupchat.event.KWGroupChatAvatarChangeEvent;
import com.quarinex.kidim.model.ChatSessionListResponse;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.msg.model.ChatMsg;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.kidim.ui.base.BaseFragment;
import com.quarinex.kidim.ui.event.KWIMClosePushSettingNoticeEvent;
import com.quarinex.kidim.ui.loader.ChatSessionLoader;
import com.quarinex.kidim.ui.loader.MsgSessionLoader;
import com.quarinex.kidim.ui.view.EmptyLayout;
import com.quarinex.kidim.ui.view.TitleBarLayout;
import com.quarinex.kidim.ui.view.barrageview.KWIMMsgBoxBarrageView;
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
import java.util.List;

public class ChatSessionFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, MsgSessionLoader.SessionCallback, MemberLoadView, UserInfoLoader.LoadListener {

    /**
     * Argument keys written by withTitleOptions and read back in initTitleBar.
     */
    public static final String TAG = "tag";
    public static final String SHOW_TITLE = "showTitle";
    public static final String SHOW_LEFT = "showLeft";

    public TitleBarLayout titleBar;
    public SwipeRefreshLayout swipeRefresh;
    public ListView listView;
    public EmptyLayout emptyLayout;

    public NoticeTabModel noticeItem;
    public ActivityTabModel activityItem;
    public LinearLayout loadingView;
    public TextView progressText;
    public SessionListAdapter adapter;
    public ChatMsgDao sessionDb;
    public ContactDao userInfoStore;

    /**
     * 1 while a swipe refresh is running; stopRefreshing sets it back to 0, and onRefresh ignores
     * new pulls while it is 1.
     */
    public int refreshState = 0;
    /**
     * Set the first time showButlerGuide runs with a guide view, so later list rebuilds never show
     * the guide again.
     */
    public boolean guideShown = false;
    public ChatApiClient requestTask;
    public ChatMemberPresenter messageFilter;

    public ImageView butlerGuideView;
    public TouchListener touchListener;
    public KWIMMsgBoxBarrageView barrageView;
    /**
     * Session rows read from the session cursor in onDataLoaded, after KwCombineManager.combine
     * has processed them; null until the first cursor arrives.
     */
    public ArrayList<Object> cursorItems;
    /**
     * Added as the first header row only when its result list is non-empty and the msgbox icon
     * list is not hidden by config.
     */
    public MsgTabModel recommendGroup;

    public SessionLoaderManager loaderManager;

    /**
     * True from construction and again at the start of each request; handleSessionList clears it
     * once a non-empty list arrives, and hasMoreData reads it.
     */
    public boolean hasMore;
    /**
     * Header rows counted by appendHeaderItems: the recommend group, notice and activity items.
     * The config link items appended after them are not counted.
     */
    public int headerCount = 0;
    /**
     * Placed after the recommend holder and before the cursor rows in refreshList, followed by a
     * bare Object.
     */
    public ArrayList<Object> pinnedItems;
    public ConsultantBoxController guideHelper;

    /**
     * hasMore starts true so that, before any response arrives, an empty adapter makes hasMoreData
     * report true.
     */
    public ChatSessionFragment() {
        requestTask = new ChatApiClient();
        loaderManager = new SessionLoaderManager();
        hasMore = true;
    }

    /**
     * Runs once per fragment. When the AI guide is available, both delays count from the same
     * moment, so the view appears at 500 ms and is hidden at 6 s if still visible, about 5.5 s on
     * screen. A touch or ShakeEvent may hide it sooner. new Handler() binds to the calling
     * thread's looper.
     */
    private void showButlerGuide() {
        if (butlerGuideView == null || guideShown) {
            return;
        }
        guideShown = true;
        if (AiGuideChecker.isAiGuideAvailable()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    butlerGuideView.setVisibility(View.VISIBLE);
                }
            }, 500L);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (butlerGuideView.getVisibility() == View.VISIBLE) {
                        butlerGuideView.setVisibility(View.GONE);
                    }
                }
            }, 6 * 1000L);
        } else {
            butlerGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * Installs a single ChatSessionLoader, binds it to the activity with this fragment as its
     * SessionCallback, and starts it; cursor results come back through onDataLoaded.
     */
    private void startSessionLoaders() {
        List<MsgSessionLoader> loaders = new ArrayList<>();
        loaders.add(new ChatSessionLoader());
        loaderManager.setLoaders(loaders)
                .bind(getActivity(), this)
                .start();
    }

    /**
     * Replaces any existing arguments with a bundle holding only the two flags; initTitleBar
     * treats a missing bundle or flag as false.
     */
    public static Fragment withTitleOptions(Fragment fragment, boolean showTitle, boolean showLeft) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_TITLE, showTitle);
        bundle.putBoolean(SHOW_LEFT, showLeft);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(boolean showTitle, boolean showLeft) {
        return withTitleOptions(new ChatSessionFragment(), showTitle, showLeft);
    }

    /**
     * Scrolls to the top before reloading so the refreshed list starts at its first row;
     * showRefreshing disables the layout so a second pull cannot start while refreshState is 1.
     */
    @Override
    public void onRefresh() {
        if (refreshState == 1) {
            return;
        }
        listView.setSelection(0);
        showRefreshing();
        refreshState = 1;
        onPageVisible(true);
    }

    @Override
    public void onPageVisible(boolean showProgress) {
        // With no user id, refreshing ends, the login screen is opened and no request is made.
        if (TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getUserId())) {
            stopRefreshing();
            reLogin(hashCode(), hashCode());
            return;
        }
        // hasMore is reset before subscribing, so hasMoreData reflects only the response to this
        // request.
        Observable observable = createSessionObservable();
        hasMore = true;
        observable.subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object data) {
                Logger.debug("kfffffffffffffff:onNext执行了");
                // requestSessionList emits the session list first and the MsgTimeHolder second.
                // Because of observeOn(io), these handlers run on an io thread, so the database
                // writes in handleSessionList stay off the UI thread and finish before the time is
                // stored.
                if (data instanceof List) {
                    handleSessionList((List) data);
                }
                if (data != null && data instanceof MsgTabModel) {
                    onRecommendResult((MsgTabModel) data);
                }

                // An empty msgTime is skipped, so a response without a time keeps the previously
                // stored request time.
                if (data instanceof MsgTimeHolder) {
                    MsgTimeHolder holder = (MsgTimeHolder) data;
                    Logger.debug("kfffffffffffffff:保存最后时间" + holder.getMsgTime());
                    if (!TextUtils.isEmpty(holder.getMsgTime())) {
                        ChatPrefs.setOutHomeListLastRequestTime(holder.getMsgTime());
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
                Throwable t = throwable;
                // Only the first inner exception of a CompositeException is reported; an empty one
                // becomes a plain Exception. Throwables that are not Exceptions reach the toast as
                // null.
                if (throwable instanceof CompositeException) {
                    CompositeException compositeException = (CompositeException) throwable;
                    if (compositeException.getExceptions() != null && compositeException.getExceptions().size() > 0) {
                        t = compositeException.getExceptions().get(0);
                    } else {
                        t = new Exception();
                    }
                }
                final Throwable error = t;
                // Posted to the UI thread because this observer runs on an io thread.
                // finishLoading stays outside the post because completeLoading posts its own UI
                // work.
                postToUiOnError(ChatSessionFragment.this, new Runnable() {
                    public void run() {
                        stopRefreshing();
                        ToastUtils.showErrorToast(getContext(), error instanceof Exception ? (Exception) error : null);
                        getErrorLayout(ChatSessionFragment.this).setErrorType(hasMoreData() ? 3 : 4);
                    }
                });
                finishLoading(ChatSessionFragment.this);
            }

            @Override
            public void onComplete() {
                // Same UI reset as the error path, minus the toast; the error type depends on
                // whether any non-header row arrived.
                runOnUi(ChatSessionFragment.this, new Runnable() {
                    public void run() {
                        stopRefreshing();
                        getErrorLayout(ChatSessionFragment.this).setErrorType(hasMoreData() ? 3 : 4);
                    }
                });
                finishLoading(ChatSessionFragment.this);
            }
        });
    }

    /**
     * Disabling the layout while the spinner shows keeps a new pull from starting a second
     * request.
     */
    public void showRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
            swipeRefresh.setEnabled(false);
        }
    }

    /**
     * refreshState is cleared even when there is no SwipeRefreshLayout, so onRefresh is never left
     * blocked.
     */
    public void stopRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.setEnabled(true);
        }
        refreshState = 0;
    }

    public Observable createSessionObservable() {
        return buildSessionObservable();
    }

    /**
     * The query asks for the whole history in one page: start 0 and limit Integer.MAX_VALUE. The
     * user id and app code are read when subscribe runs, not when the Observable is built. The
     * emitter is handed to requestSessionList, whose response callback ends the stream with
     * onComplete or onError.
     */
    public Observable buildSessionObservable() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                HistoryQuery query = new HistoryQuery();
                query.setUserId(ChatSdk.getInstance().getUserId());
                query.setAppCode(ChatSdk.getInstance().getAppCode());
                query.setStart(0);
                query.setLimit(Integer.MAX_VALUE);
                fetchSessionList(ChatSessionFragment.this, emitter, query);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * True only when there are no rows beyond the header rows and no non-empty list has arrived
     * yet. For example, an adapter count of 2 with headerCount 2 gives 0 < 1; if hasMore is still
     * true the result is true, and callers pass 3 instead of 4 to setErrorType.
     */
    public boolean hasMoreData() {
        return adapter != null && adapter.getCount() - headerCount < 1 && hasMore;
    }

    /**
     * object has already been resolved by bindListener with the ListView header views taken off
     * the position. Sessions are routed by sceneType: "10", "11"/"12", "15", "16" and "18" each
     * open a different screen. Any other value, and any row type not tested below, does nothing.
     */
    public void onItemClicked(AdapterView<?> l, View v, int position, long id, Object object) {

        if (object instanceof ChatSessionMsg) {

            ChatMsg chatSessionMsg = (ChatSessionMsg) object;
            if (TextUtils.equals(chatSessionMsg.sceneType, "10")) {
                KTalkChatActivity.start(getContext(), chatSessionMsg.thread, chatSessionMsg.targetUserID, "1");
            } else if (TextUtils.equals(chatSessionMsg.sceneType, "11") || TextUtils.equals(chatSessionMsg.sceneType, "12")) {
                SingleChatActivity.start3(getActivity(), chatSessionMsg.thread, chatSessionMsg.targetUserID, chatSessionMsg.sceneType);
            } else if (TextUtils.equals(chatSessionMsg.sceneType, "15")) {
                // Scene "15" is handled only when a GroupChatView is registered in ModelRegistry;
                // otherwise the click is dropped.
                GroupChatView view = ModelRegistry.getSingleton(GroupChatView.class);
                if (view != null) {
                    view.openUrl(getActivity(), chatSessionMsg.thread);
                }

            } else if (TextUtils.equals(chatSessionMsg.sceneType, "16")) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", chatSessionMsg.targetUserID);
                AppContext.getInstance().getRouter().kwOpenRouter(getActivity(), "imconsulttalk", bundle);
            } else if (TextUtils.equals(chatSessionMsg.sceneType, "18")) {
                KWIMChatNoticeActivity.launch(getActivity(), chatSessionMsg.thread, chatSessionMsg.targetUserID);

            }
        }else if (object instanceof RecommendConfigHolder){
            final RecommendConfigHolder holder = (RecommendConfigHolder) object;
            if (holder == null) {
                return;
            }
            // The recommend row opens only when its config exists and has a non-empty link.
            if (holder.getKwimRecommendGroupConfig() == null) {
                return;
            }
            if (TextUtils.isEmpty(holder.getKwimRecommendGroupConfig().getLink())) {
                return;
            }
            UserCardHelper.openUrl(getActivity(), holder.getKwimRecommendGroupConfig().getLink());
        }else if (object instanceof NoticeTabModel) {
            final NoticeTabModel noticeModel = (NoticeTabModel) object;
            if (noticeModel != null&&noticeModel.getKwimNotificationViewConfig()!=null) {
                UserCardHelper.openUrl(getActivity(), noticeModel.getKwimNotificationViewConfig().getLink());
            }
        } else if (object instanceof ActivityTabModel) {
            final ActivityTabModel noticeModel = (ActivityTabModel) object;
            if (noticeModel != null && noticeModel.getMsgBoxActivityInfoObj() != null) {
                UserCardHelper.openUrl(getActivity(), noticeModel.getMsgBoxActivityInfoObj().getLink());
            }
        }else if (object instanceof LinkItem) {
            LinkItem msgBoxModel = (LinkItem) object;
            if (msgBoxModel != null) {
                UserCardHelper.openUrl(getActivity(), msgBoxModel.getLink());
            }
        }
    }

    /**
     * Only session rows can be deleted. The delete button's listener starts the server delete; the
     * cancel button is given no listener.
     */
    public void onItemLongClicked(AdapterView<?> l, View v, int position, long id, Object object) {
        if (object instanceof ChatSessionMsg) {
            final ChatSessionMsg session = (ChatSessionMsg) object;
            ConfirmDialog.newInstance(R.string.im_delete_tip, R.string.im_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteSession(ChatSessionFragment.this, session);
                }
            }, R.string.im_cancel, null)
                    .show(getFragmentManager(), getTag());
        }
    }


    /**
     * Static accessors and forwarders, used from the anonymous classes below; each reads one field
     * or calls the matching instance method.
     */
    public static ListView getListView(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.listView;
    }

    public static LinearLayout getLoadingView(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.loadingView;
    }

    public static EmptyLayout getErrorLayout(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.emptyLayout;
    }

    public static SessionListAdapter getSessionAdapter(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.adapter;
    }

    public static TextView getProgressText(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.progressText;
    }

    public static ImageView getButlerGuideView(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.butlerGuideView;
    }

    public static TouchListener getTouchListener(ChatSessionFragment chatSessionFragment) {
        return chatSessionFragment.touchListener;
    }

    public static void runOnUi(ChatSessionFragment chatSessionFragment, Runnable action) {
        chatSessionFragment.postOnUiThread(action);
    }

    /**
     * Same as runOnUi; kept separate so that error paths and completion paths call different
     * names.
     */
    public static void postToUiOnError(ChatSessionFragment chatSessionFragment, Runnable action) {
        chatSessionFragment.postOnUiThread(action);
    }

    public static void finishLoading(ChatSessionFragment chatSessionFragment) {
        chatSessionFragment.completeLoading();
    }

    public static void fetchSessionList(ChatSessionFragment chatSessionFragment, ObservableEmitter emitter, HistoryQuery query) {
        chatSessionFragment.requestSessionList(emitter, query);
    }

    public static void deleteSession(ChatSessionFragment chatSessionFragment, ChatSessionMsg session) {
        chatSessionFragment.deleteChatSession(session);
    }



    /**
     * Fills the progress text with the full value while the fragment is visible. After one second
     * it stores the current user id under "im_user_id" and hides the loading overlay. Once that id
     * is stored, shouldResetSession returns false on later starts for the same user.
     */
    private void completeLoading() {
        postOnUiThread(new Runnable() {
            public void run() {
                if (isVisible()) {
                    getProgressText(ChatSessionFragment.this).setText(String.format(getString(R.string.im_tip_loading_precent), PercentUtils.toInt("100") + ""));
                }
            }
        });
        listView.postDelayed(new Runnable() {
            public void run() {
                ChatPrefs.putPreference(getContext(), "im_user_id", ChatSdk.getInstance().getUserId());
                getLoadingView(ChatSessionFragment.this).setVisibility(View.GONE);
            }
        }, 1000L);
    }

    /**
     * Only scene "10" sessions carry a contact. Their name, avatar and true name are copied into a
     * ContactInfo of type "1", cached in the user info loader and saved in ContactDao, so the list
     * can show the peer without a separate lookup.
     */
    private void syncUserInfo(ChatSessionMsg message) {
        if (TextUtils.equals(message.sceneType, "10")) {
            String userId = message.targetUserID;
            String nickName = message.sessionName;
            String headUrl = message.avatarUrl;
            String trueName = message.trueName;
            ContactInfo info = new ContactInfo();
            info.setContactUserType("1");
            info.setUserId(userId);
            info.setNickName(nickName);
            info.setHeadUrl(headUrl);
            info.setTrueName(trueName);
            ChatSdk.getInstance().getUserInfoLoader().cacheUserInfo(info);
            userInfoStore.saveContact(info);
        }
    }

    /**
     * For each row: msgChannel is set from the sender, the contact is synced, and then either the
     * session is deleted (outFlag 2) or it is upserted with its unread count and at-marker. An
     * empty isAt is stored as "-1.1".
     */
    private void saveSessionMessages(ArrayList<ChatSessionMsg> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        String userId = ChatSdk.getInstance().getUserId();
        for (ChatSessionMsg message : messages) {
            // 1 when the current user sent the message, 0 when received
            message.msgChannel = TextUtils.equals(userId, message.fromUserID) ? 1 : 0;
            syncUserInfo(message);

            if (message.getOutFlag() == 2) {
                // The local session row is deleted first; removeSessionLocal only notifies the
                // group chat view and does not touch the database.
                sessionDb.deleteSessionQuietly(message.thread);
                removeSessionLocal(message.thread);
            } else if (TextUtils.isEmpty(message.getIsAt())) {
                sessionDb.upsertSession(message, message.unread, "-1.1");
            } else {
                sessionDb.upsertSession(message, message.unread, message.isAt);
            }

        }
        Logger.debug("kfffffffffffffff:db保存了");
    }

    /**
     * A null or empty list returns before hasMore is cleared, so an empty response leaves
     * hasMoreData free to report true. Only the first element's type is checked before the whole
     * list is cast to ChatSessionMsg.
     */
    public void handleSessionList(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        hasMore = false;
        if (list.get(0) instanceof ChatSessionMsg) {
            ArrayList<ChatSessionMsg> msgs = (ArrayList<ChatSessionMsg>) list;
            // On a reset for a new user, the presenter attached to this fragment in onCreate loads
            // the members' user info before the rows are saved.
            if (shouldResetSession()) {
                messageFilter.loadUserInfos(msgs);
            }
            if (msgs != null && msgs.size() > 0) {
                saveSessionMessages(msgs);
            }
        }
    }



    /**
     * A null body or an unsuccessful flag goes through onFail and ends the stream with onError.
     * Otherwise the rows default to an empty list when content or result is missing.
     */
    private void requestSessionList(final ObservableEmitter<Object> emitter, HistoryQuery query) {
        requestTask.getHomeList(query, new ResponseCallback<ChatSessionListResponse>() {
            @Override
            public void onSuccess(ChatSessionListResponse data) {
                if (data == null) {
                    onFail(new KidException());
                } else if (!data.getSuccess()) {
                    onFail(new KidException(data.getMsg()));
                } else {

                    ArrayList<ChatSessionMsg> sessions = new ArrayList<>();
                    if (data.getContent() != null && data.getContent().getResult() != null) {
                        sessions = data.getContent().getResult().getRows();
                    }
                    // Each row with a sessionId is recorded in SessionStore under its thread; rows
                    // without one are not recorded.
                    for (ChatSessionMsg msg : sessions) {
                        if (msg != null && !TextUtils.isEmpty(msg.sessionId)) {
                            SessionStore.save(msg.getThread(), msg.sessionId);
                        }

                    }
                    MsgTimeHolder holder = new MsgTimeHolder();
                    if (data.getContent() != null && data.getContent().getResult() != null) {
                        holder.setMsgTime(data.getContent().getResult().getMsgTime());
                    }
                    // The order matters: onNext in onPageVisible saves the rows before it stores
                    // the time from the holder, and onComplete comes last so the UI resets after
                    // both.
                    emitter.onNext(sessions);
                    emitter.onNext(holder);
                    emitter.onComplete();


                }
            }

            @Override
            public void onFail(KidException throwable) {
                emitter.onError(throwable);
            }
        });
    }

    /**
     * The server record is deleted first. Only on response code 0 are the local session row and
     * all its messages removed by thread. A non-zero code or a null body is turned into onFail,
     * which hides the progress and shows the error toast.
     */
    private void deleteChatSession(final ChatSessionMsg session) {
        requestTask.deleteTalkRecord(session.getThread(), new ApiClient.Callback<ChatBaseResponse>() {
            @Override
            public void onFail(KidException throwable) {
                hideLoadingProgress();
                ToastUtils.showErrorToast(getContext(), throwable);
            }

            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onSuccess(ChatBaseResponse response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtils.showMessage(getContext(), getString(R.string.im_delete_success_tip));
                        sessionDb.deleteSessionQuietly(session.getThread());
                        sessionDb.deleteChatMsgByThread(session.getThread());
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

    /**
     * Only notifies a registered GroupChatView about the thread; callers delete the database row
     * before calling this.
     */
    private void removeSessionLocal(String thread) {
        if (ModelRegistry.getSingleton(GroupChatView.class) != null) {
            ModelRegistry.getSingleton(GroupChatView.class).showError(thread);
        }

    }

    /**
     * True only for app code "rkhy" when the stored "im_user_id" differs from the current user id.
     * For example, stored "a" with current "b" gives true, and completeLoading then stores "b".
     */
    private boolean shouldResetSession() {
        String appCode = ChatSdk.getInstance().getAppCode();
        String userId = ChatSdk.getInstance().getUserId();
        String id = ChatPrefs.getPreferenceString(getContext(), "im_user_id");
        return "rkhy".equals(appCode) && !id.equals(userId);
    }

    @Override
    public void initDao(Bundle inState) {
        sessionDb = ChatMsgDao.getInstance();
        userInfoStore = ContactDao.getInstance();

    }



    /**
     * Uses views found in initView, so it needs initView to have run first. On a reset it shows
     * the loading overlay at "0" with error type 4; otherwise it hides the overlay and uses type
     * 2. The adapter must exist before startSessionLoaders, because loader callbacks call
     * refreshList, which writes to it.
     */
    @Override
    public void initData(Bundle inState) {
        if (shouldResetSession()) {
            emptyLayout.setErrorType(4);
            loadingView.setVisibility(View.VISIBLE);
            progressText.setText(String.format(getString(R.string.im_tip_loading_precent), "0"));
        } else {
            emptyLayout.setErrorType(2);
            loadingView.setVisibility(View.GONE);
        }
        adapter = new SessionListAdapter(getContext());
        listView.setAdapter(adapter);

        startSessionLoaders();
        onPageVisible(false);
    }

    /**
     * Adapter indices exclude the ListView header views, so the header view count is subtracted
     * from each position before getItem.
     */
    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                Object object = getSessionAdapter(ChatSessionFragment.this).getItem(position - getListView(ChatSessionFragment.this).getHeaderViewsCount());
                onItemClicked(l, v, position, id, object);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
                Object object = getSessionAdapter(ChatSessionFragment.this).getItem(position - getListView(ChatSessionFragment.this).getHeaderViewsCount());
                onItemLongClicked(l, v, position, id, object);
                // Returning true consumes the long press, so no click is also delivered.
                return true;
            }
        });

        // Image loading keeps running during a normal scroll and pauses only during a fling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));

        // Tapping the empty or error layout switches it to type 2 and sends the request again.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getErrorLayout(ChatSessionFragment.this).setErrorType(2);
                onPageVisible(false);
            }
        });
    }

    /**
     * isAdded is checked before posting and isVisible inside the post, because the fragment can be
     * hidden or detached in between. The percentage is current / total × 100; for example, 45 of
     * 60 gives 75.0. Once the value reaches 99, finishLoading fills the text and hides the overlay
     * after one second.
     */
    @Override
    public void showLoadProgress(final long current, final long total) {
        if (isAdded()) {
            postOnUiThread(new Runnable() {
                public void run() {
                    if (!isVisible()) {
                        return;
                    }
                    double percent = 0;
                    percent = current * 1.0 / total * 100;
                    String percentStr = PercentUtils.format(percent);
                    getLoadingView(ChatSessionFragment.this).setVisibility(View.VISIBLE);
                    int per = PercentUtils.toInt(percentStr);
                    getProgressText(ChatSessionFragment.this).setText(String.format(getString(R.string.im_tip_loading_precent), per + ""));
                    if (per >= 99) {
                        finishLoading(ChatSessionFragment.this);
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_session;
    }

    /**
     * The title bar is set up first because initTitleBar also creates the ConsultantBoxController
     * on it. bindListener runs last, once every listened view has been found.
     */
    @Override
    public void initView(View rootView) {
        initTitleBar(rootView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.chat_session_listview);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.error_layout);
        emptyLayout.setNoDataContent(getString(R.string.im_msgbox_empty_tip));
        loadingView = (LinearLayout) rootView.findViewById(R.id.kidim_dialog_loading_view);
        progressText = (TextView) rootView.findViewById(R.id.tv_kidim_precent);
        loadingView.setVisibility(View.GONE);
        barrageView = (KWIMMsgBoxBarrageView) rootView.findViewById(R.id.bv_msgbox_barrageview);

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(this);
            swipeRefresh.setColorSchemeResources(R.color.swiperefresh_color);
        }
        butlerGuideView = (ImageView) rootView.findViewById(R.id.butlerGuideIv);
        if (butlerGuideView != null) {
            // The first touch anywhere hides the guide and unregisters this listener, so it acts
            // only once. onDestroy unregisters it too, in case no touch came.
            touchListener = new TouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                    if (butlerGuideView.getVisibility() == View.VISIBLE) {
                        butlerGuideView.setVisibility(View.GONE);
                    }
                    TouchEvents.unregister(touchListener);
                }
            };
            TouchEvents.register(touchListener);
        }
        bindListener();
    }


    /**
     * Both flags default to false without arguments. initHelper runs last because the controller
     * is built on titleBar.
     */
    public void initTitleBar(View rootView) {
        titleBar = (TitleBarLayout) rootView.findViewById(R.id.layout_titlebar);
        boolean showTitle = getArguments() != null && getArguments().getBoolean(SHOW_TITLE);
        boolean showLeft = getArguments() != null && getArguments().getBoolean(SHOW_LEFT);
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleBar.setLeftIconVisibility(showLeft ? View.VISIBLE : View.GONE);
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        titleBar.setTitleRes(R.string.im_chatsession_title);
        titleBar.setLeftIcon(R.drawable.icon_back);
        titleBar.setLeftIconClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        initHelper();
    }

    @Override
    public void reLogin() {

    }

    /**
     * Rebuilds the rows on the UI thread, because the adapter must be changed there.
     */
    @Override
    public void onLoadComplete() {
        postOnUiThread(new Runnable() {
            public void run() {
                refreshList();
            }
        });
    }


    /**
     * The presenter attachment and the user info listener set up here are undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageFilter = new ChatMemberPresenter();
        messageFilter.attach(this);
        ChatSdk.getInstance().getUserInfoLoader().addListener(this);
    }

    /**
     * Releases everything set up in onCreate and initView, and cancels any request still in
     * flight, so no callback reaches a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatSdk.getInstance().getUserInfoLoader().removeListener(this);
        if (touchListener != null) {
            TouchEvents.unregister(touchListener);
        }
        loaderManager.release();
        if (requestTask != null) {
            requestTask.cancel();
        }
        if (messageFilter != null) {
            messageFilter.detach();
        }
    }

    /**
     * A login event reloads the session list for the new user.
     */
    public void onEventMainThread(LoginEvent le) {
        onPageVisible(false);
    }

    public void onRecommendResult(MsgTabModel data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("BBBBBBBBBBBBBB 检测通知和活动");
        checkNoticeSetting();
        checkActivitySetting();
    }




    /**
     * Rows are built in this order: header items (recommend group, notice, activity, config
     * links), then the recommend config holder, pinned items with a trailing bare Object, and the
     * cursor rows. For example, a notice and an activity row, 2 links and 5 sessions give 9 rows
     * with headerCount 2. The guide is shown only when there is at least one row.
     */
    public void refreshList() {
        ArrayList<Object> result = new ArrayList<>();
        appendHeaderItems(result);

        MsgBoxConfig recommend = ConfigAccessor.getRecommendGroupConfig();
        // The recommend holder is added only when the config enables the msgbox, the app version
        // is within its min/max range and the cursor rows meet its group count.
        if (recommend != null&&recommend.getEnableMsgbox() && ChatGateUtils.isWithinVersionRange(getContext(), recommend.getMinV(), recommend.getMaxV()) && ChatGateUtils.hasMinSceneMessages(cursorItems, recommend.getGroupcount())) {
            result.add(new RecommendConfigHolder(recommend));
        }

        if (pinnedItems != null && pinnedItems.size() > 0) {
            result.addAll(pinnedItems);
            // The bare Object sits between the pinned and cursor rows; onItemClicked matches none
            // of its types, so clicking it does nothing.
            result.add(result.size(), new Object());
        }

        if (cursorItems != null && cursorItems.size() > 0) {
            result.addAll(cursorItems);
        }

        adapter.setData(result);
        if (result.size() > 0) {
            showButlerGuide();
        }


    }

    /**
     * The time the push-setting notice was closed is recorded before the recheck, so the notice
     * item can take it into account.
     */
    public void onEventMainThread(KWIMClosePushSettingNoticeEvent event) {
        ChatPrefs.setClosePushSettingTime(getContext(), System.currentTimeMillis());
        checkNoticeSetting();
    }

    /**
     * Leaving a group removes its session row by the event's bk and notifies the group view; an
     * empty bk is ignored.
     */
    public void onEventMainThread(KWExitAndDelGroupEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getBk())) {
            ChatMsgDao.getInstance().deleteSessionQuietly(event.getBk());
            removeSessionLocal(event.getBk());
        }
    }

    public void onEventMainThread(KWGroupChatAvatarChangeEvent event) {
        onPageVisible(false);
    }



    /**
     * Always true here, so appendHeaderItems always appends the config link items.
     */
    public boolean shouldShowFooter() {
        return true;
    }

    /**
     * Marks the notice and activity models as rendered, so checkNoticeSetting and
     * checkActivitySetting only trigger a rebuild after a first render. headerCount is recomputed
     * from zero on every call.
     */
    private void appendHeaderItems(ArrayList<Object> result) {
        if (result == null) {
            return;
        }
        if (noticeItem != null) {
            noticeItem.setHasRenderList(true);
        }
        if (activityItem != null) {
            activityItem.setHasRenderList(true);
        }
        Logger.debug("BBBBBBBBBBBBBB 渲染");
        if (recommendGroup != null && (recommendGroup.getResult() != null && recommendGroup.getResult().size() > 0) && !ConfigAccessor.isHideMsgboxIconList()) {
            result.add(recommendGroup);
            headerCount = 1;
        } else {
            headerCount = 0;
        }

        if (noticeItem != null && noticeItem.ismLastNeedNoticePushSetting()) {
            result.add(noticeItem);
            headerCount++;
        }

        if (activityItem != null && activityItem.ismLastNeedActivityShow()) {
            result.add(activityItem);
            headerCount++;
        }
        if (shouldShowFooter()) {
            List<LinkItem> list = ConfigAccessor.getLsgcMsgBoxItemList();
            if(list!=null){
                result.addAll(list);
            }

        }
    }

    /**
     * The controller is created once and reused; addNavAction is called on every title bar setup.
     */
    public void initHelper() {
        if (guideHelper == null) {
            guideHelper = new ConsultantBoxController(titleBar, this.getActivity(), requestTask);
        }
        guideHelper.addNavAction();
    }

    /**
     * A shake hides the guide the same way a touch does.
     */
    public void onEventMainThread(ShakeEvent event) {
        if (butlerGuideView.getVisibility() == View.VISIBLE) {
            butlerGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(Cursor c, Uri uri) {
        // Only a cursor for the session URI replaces cursorItems; any other URI keeps the current
        // items and just rebuilds the rows.
        if (ChatSessionUris.VIEW_CHAT_SESSION_URI.equals(uri)) {
            cursorItems = SessionLoaderManager.fromCursor(c);
            KwCombineManager.combine(cursorItems);
        } else {
            NoticeSessionTable.CONTENT_URI.equals(uri);
        }
        refreshList();
        // Error type 4 is set when session rows exist or a non-empty list has already arrived.
        if (!hasMoreData()) {
            emptyLayout.setErrorType(4);
        }
    }

    @Override
    public void onDataReset(Uri uri) {

    }

    /**
     * The notice model is created on first use. A detected change triggers a rebuild only after
     * the model has been rendered once; before that, the next refreshList picks it up.
     */
    private void checkNoticeSetting() {
        if (noticeItem == null) {
            noticeItem = new NoticeTabModel();
        }
        if (noticeItem.hasChanged(getContext())) {
            if (noticeItem.isHasRenderList()) {
                refreshList();
            }

        } else {
            Logger.debug("notice check not change");
        }
    }

    /**
     * Same rule as checkNoticeSetting, applied to the activity model.
     */
    private void checkActivitySetting() {
        if (activityItem == null) {
            activityItem = new ActivityTabModel();

        }
        if (activityItem.hasChanged(getContext())) {
            if (activityItem.isHasRenderList()) {
                refreshList();
            }

        } else {
            Logger.debug("activitysetting check not change");
        }
    }


    @Override
    public void onUserLoaded(ChatEvent event) {
    }

    /** Names and avatars fetched by the user loader show in the list. */
    @Override
    public void onComplete3() {
        // Posted because user info callbacks may arrive off the UI thread, and the adapter must be
        // changed on it.
        postOnUiThread(new Runnable() {
            public void run() {
                refreshList();
            }
        });
    }


}
