/*
 * Shows the user's chat session list, merging a server request with local store data. A server
 * request runs on an RxJava io thread and its rows are written into the local session store
 * through ChatMessageDao and ContactDao. The ChatSessionLoader started by the loader group reports
 * store rows through onDataLoaded, and progress through onProgress. refreshList then rebuilds the
 * adapter from extra entries (message box, notice, activity), an optional recommend-group entry,
 * header items and the stored sessions. The fields cursorItems, extraItemCount and isInitialLoad
 * decide isAllLoaded, which chooses the error layout type. initManagers must set the stores, and
 * onInitData must create the adapter, before any results arrive.
 */
package com.quarinex.bbkf.ui;

import app.settings.SessionConfig;

import app.contact.ChatMessageDao;
import app.contact.ContactDao;
import app.contact.ContactUser;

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

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.ChatSessionListResponse;
import com.quarinex.bbkf.model.base.ChatBaseResponse;
import com.quarinex.bbkf.msg.model.ChatMsg;
import com.quarinex.bbkf.msg.model.ChatSessionMsg;
import com.quarinex.bbkf.ui.base.BaseFragment;
import com.quarinex.bbkf.ui.event.KWIMClosePushSettingNoticeEvent;
import com.quarinex.bbkf.ui.loader.ChatSessionLoader;
import com.quarinex.bbkf.ui.loader.MsgSessionLoader;
import com.quarinex.bbkf.ui.view.EmptyLayout;
import com.quarinex.bbkf.ui.view.TitleBarLayout;
import com.quarinex.bbkf.ui.view.barrageview.KWIMMsgBoxBarrageView;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.ai.event.ShakeEvent;
import com.quarinex.component.function.net.KidException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import app.util.StringUtils;
import app.util.ChatPrefs;
import app.util.ToastUtils;

import app.chat.model.MessageListParams;
import app.chat.model.MsgTimeInfo;

import app.chat.action.ConsultantNavHelper;
import app.chat.action.ChatUtils;
import app.chat.helper.AiGuideHelper;
import app.chat.helper.UserCardHelper;
import app.chat.helper2.AppConfigHelper;
import app.chat.list.ChatSessionAdapter;
import app.chat.ui.ChatUserInfoPresenter;
import app.chat.ui.UserLoadView;
import app.chat5.ChatManager;
import app.chat5.UserLoader;

import chat.api.ChatApi;

import history.ChatHistoryContract;
import chat.provider.NoticeSessionColumns;
import combine.CombineDbHelper;
import app.session.SessionLoaderGroup;
import model.GroupConfigHolder;
import msgbox.KwimNotificationState;
import msgbox.MsgBoxResponse;
import msgbox.MsgBoxState;
import logging.Logger;
import touch.ChatEvent;
import touch.TouchDispatcher;
import app.audio.ui.TouchListener;
import net.ApiClient;
import http.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChatSessionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MsgSessionLoader.SessionCallback,
        UserLoadView, UserLoader.UserLoadCallback {
    /**
     * Argument keys; attachArguments writes the first two and initTitleBar reads them to show or
     * hide the title bar and its back icon.
     */
    public static final String ARG_SHOW_LEFT = "showLeft";
    public static final String ARG_SHOW_TITLE = "showTitle";
    public static final String ARG_TAG = "tag";
    public TitleBarLayout titleBar;
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * 1 while a pull-to-refresh request runs, set back to 0 by stopRefreshing; onRefresh ignores
     * swipes while it is 1.
     */
    public int refreshState = 0;
    public ChatSessionAdapter adapter;
    public ArrayList<Object> headerItems;
    /**
     * Rows read from the local chat history store in onDataLoaded; refreshList appends them last
     * and also passes them to the recommend-group check.
     */
    public ArrayList<Object> cursorItems;
    public ChatMessageDao sessionStore;
    public ConsultantNavHelper titleBarHelper;
    public EmptyLayout errorLayout;
    public LinearLayout loadingView;
    public TextView loadingPercentText;
    public ContactDao contactManager;
    public ChatUserInfoPresenter sessionFilter;
    public KWIMMsgBoxBarrageView barrageView;
    /**
     * Message box response; addExtraEntries puts it first in the list only when its result is
     * non-empty and the icon list is not hidden.
     */
    public MsgBoxResponse remoteResult;

    public ImageView butlerGuideView;
    public TouchListener butlerGuideListener;
    /**
     * Makes showButlerGuide act at most once per fragment instance.
     */
    public boolean guideShown = false;

    /**
     * Shared by the session query, session delete and the title bar helper; onDestroy cancels it.
     */
    public ChatApi chatSessionApi = new ChatApi();
    public SessionLoaderGroup loaderManager = new SessionLoaderGroup();

    /**
     * Set true before each server request and cleared by handleResults once a non-empty list
     * arrives; isAllLoaded can only report an empty list while it is true.
     */
    public boolean isInitialLoad = true;

    public MsgBoxState activityConfig;
    public KwimNotificationState noticeConfig;
    /**
     * Number of extra entries that addExtraEntries put at the front of the adapter list;
     * isAllLoaded subtracts it so these alone do not count as sessions. Example: banner plus
     * notice gives 2, so an adapter count of 2 means no sessions.
     */
    public int extraItemCount = 0;

    /**
     * Only rows of chat type "10" become a contact of user type "1", cached in the user info
     * loader and saved in the contact store; other types are skipped.
     */
    private void addContactFromMsg(ChatSessionMsg item ) {
        if (TextUtils.equals(item.chatType, "10")) {
            String uid = item.contactUserId;
            String uname = item.nickName;
            String uheader = item.headUrl;
            String toName = item.trueName;

            ContactUser contactMsg = new ContactUser();
            contactMsg.setContactUserType("1");
            contactMsg.setUserId(uid);
            contactMsg.setNickName(uname);
            contactMsg.setHeadUrl(uheader);
            contactMsg.setTrueName(toName);
            ChatManager.getInstance().getUserInfoLoader().cacheUser(contactMsg);
            contactManager.saveContact(contactMsg);
        }
    }

    /**
     * Registers a single ChatSessionLoader, initialises it with this fragment as the callback,
     * then starts it; onDestroy releases it.
     */
    private void loadSessionLoaders() {
        List<MsgSessionLoader> loaders = new ArrayList<>();
        loaders.add(new ChatSessionLoader());
        loaderManager.setLoaders(loaders).initAll(getActivity(), this).startAll();
    }

    /**
     * Replaces any existing arguments with a new bundle holding both flags.
     */
    public static Fragment attachArguments(Fragment fragment, boolean showTitle, boolean showBackIcon) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_TITLE, showTitle);
        args.putBoolean(ARG_SHOW_LEFT, showBackIcon);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newInstance(boolean showTitle, boolean showBackIcon) {
        ChatSessionFragment fragment = new ChatSessionFragment();
        attachArguments(fragment, showTitle, showBackIcon);
        return fragment;
    }

    /**
     * Static accessors through which the anonymous inner classes below reach fields and private
     * methods.
     */
    public static ListView getListView(ChatSessionFragment fragment) {
        return fragment.listView;
    }

    public static LinearLayout getLoadingView(ChatSessionFragment fragment) {
        return fragment.loadingView;
    }

    public static ChatSessionAdapter getAdapter(ChatSessionFragment fragment) {
        return fragment.adapter;
    }

    public static EmptyLayout getErrorLayout(ChatSessionFragment fragment) {
        return fragment.errorLayout;
    }

    public static TextView getLoadingPercentText(ChatSessionFragment fragment) {
        return fragment.loadingPercentText;
    }

    public static void runOnUi(ChatSessionFragment fragment, Runnable runnable) {
        fragment.runOnUiThread(runnable);
    }

    /**
     * Behaves the same as runOnUi; both call runOnUiThread.
     */
    public static void postToUi(ChatSessionFragment fragment, Runnable runnable) {
        fragment.runOnUiThread(runnable);
    }

    public static void deleteSessionOf(ChatSessionFragment fragment, ChatSessionMsg item) {
        fragment.deleteSession(item);
    }

    public static void finishLoadingOf(ChatSessionFragment fragment) {
        fragment.finishLoading();
    }

    public static ImageView getButlerGuideView(ChatSessionFragment fragment) {
        return fragment.butlerGuideView;
    }

    public static TouchListener getButlerGuideListener(ChatSessionFragment fragment) {
        return fragment.butlerGuideListener;
    }

    /**
     * Creates the state on first use. When refreshActivityInfo returns true and the list has
     * already been rendered (addExtraEntries sets that flag), the list is rebuilt so the activity
     * entry can appear or vanish; otherwise it only logs.
     */
    private void refreshActivityEntry() {
        if (activityConfig == null) {
            activityConfig = new MsgBoxState();
        }
        if (activityConfig.refreshActivityInfo(getContext())) {
            if (activityConfig.isHasRenderList()) {
                refreshList();
            }
        } else {
            Logger.log("activitysetting check not change");
        }
    }

    /**
     * Null or empty input does nothing. Each row gets sentBySelf 1 when its sender is the current
     * user, else 0. An out flag of 2 deletes the session by thread id instead of storing it.
     * Otherwise the row is upserted with "-1.1" when getIsAt is empty, else with atFlag.
     */
    private void saveSessionsToDb(ArrayList<ChatSessionMsg> datas){
        if(datas != null && !datas.isEmpty()) {
            String userId = ChatManager.getInstance().getUserId();
            for (ChatSessionMsg item : datas) {
                item.sentBySelf = TextUtils.equals(userId, item.senderId) ? 1:0;
                addContactFromMsg(item);
                if (item.getOutFlag() == 2) {
                    sessionStore.deleteSession(item.threadId);
                } else {
                    if (TextUtils.isEmpty(item.getIsAt())) {
                        sessionStore.upsertSession(item, item.sessionExtra, "-1.1");
                    } else {
                        sessionStore.upsertSession(item, item.sessionExtra, item.atFlag);
                    }
                }

            }
            Logger.log("kfffffffffffffff:db保存了");
        }

    }

    /**
     * Static bridge so the Observable's subscribe callback can reach the private request method.
     */
    public static void fetchSessionsTo(ChatSessionFragment activity, final ObservableEmitter<Object> emitter, MessageListParams messageListParams) {
        activity.requestSessions(emitter, messageListParams);
    }

    /**
     * A failed call, a null response or a response with success false all end in emitter.onError
     * with a KidException, carrying the server message in the last case. On success it emits two
     * items in this order: the row list, then a MsgTimeInfo, and then completes. The observer in
     * onPageVisibilityChanged tells the two apart by type.
     */
    private void requestSessions(final ObservableEmitter<Object> emitter, MessageListParams messageListParams) {

        chatSessionApi.queryHomeSessionList(messageListParams, new ResponseCallback<ChatSessionListResponse>() {
            @Override
            public void onFail(KidException e) {
                emitter.onError(e);
            }

            @Override
            public void onSuccess(ChatSessionListResponse base) {
                if (base == null) {
                    onFail(new KidException());
                } else if (!base.getSuccess()) {
                    onFail(new KidException(base.getMsg()));
                } else {
                    // Stays an empty list when the response has no content or no result, so
                    // handleResults then leaves isInitialLoad unchanged.
                    ArrayList<ChatSessionMsg> datas = new ArrayList<>();
                    if (base.getContent() != null && base.getContent().getResult() != null) {
                        datas = base.getContent().getResult().getRows();
                    }
                    for (ChatSessionMsg info:datas){
                        if(info!=null){
                            TextUtils.isEmpty(info.extContent);
                        }
                    }
                    // Emitted even when the response lacks a result, in which case its time is
                    // never set.
                    MsgTimeInfo msgTimeObj=new MsgTimeInfo();
                    if(base.getContent() !=null&& base.getContent().getResult()!=null){
                        msgTimeObj.setMsgTime(base.getContent().getResult().getMsgTime());
                    }
                    emitter.onNext(datas);
                    emitter.onNext(msgTimeObj);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Records the close time in preferences, then re-evaluates the notice entry, which may rebuild
     * the list.
     */
    public void onEventMainThread(KWIMClosePushSettingNoticeEvent event) {
        ChatPrefs.setClosePushSettingTime(getContext(), System.currentTimeMillis());
        refreshNoticeEntry();
    }

    private void refreshNoticeEntry() {
        if (noticeConfig == null) {
            noticeConfig = new KwimNotificationState();
        }
        if (noticeConfig.refreshNoticeState(getContext())) {
            if (noticeConfig.isHasRenderList()) {
                refreshList();
            }
        } else {
            Logger.log("notice check not change");
        }
    }


    /**
     * onStart shows the progress indicator. On code 0 it shows a success toast and removes both
     * the session and its messages from the local store by thread. A null response or a non-zero
     * code goes through onFail, which hides progress and shows an error toast.
     */
    private void deleteSession(final ChatSessionMsg item) {
        chatSessionApi.deleteTalkRecord(item.getThread(), new ApiClient.HttpCallback<ChatBaseResponse>() {
            @Override
            public void onFail(KidException e) {
                hideLoadingProgress();
                ToastUtils.showErrorToast(getContext(), e);
            }

            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onSuccess(ChatBaseResponse base) {
                if (base == null) {
                    onFail(new KidException());
                } else if (base.getCode() == 0) {
                    ToastUtils.showToast(getContext(), getString(R.string.im_delete_success_tip));
                    sessionStore.deleteSession(item.getThread());
                    sessionStore.deleteSessionMsgs(item.getThread());
                } else {
                    onFail(new KidException(base.getMessage()));
                }
                hideLoadingProgress();
            }
        });
    }

    /**
     * True only when the app code is "rkhy" and the user id saved under "bbkf_user_id" differs
     * from the current one. finishLoading saves that id, so after a finished load it is false for
     * the same user. Example: saved "a", current "b" gives true.
     */
    private boolean needsUserReset() {
        String code = ChatManager.getInstance().getAppCode();
        String currentUserId = ChatManager.getInstance().getUserId();
        String savedUid = ChatPrefs.getStringOrEmpty(getContext(), "bbkf_user_id");
        return "rkhy".equals(code) && !savedUid.equals(currentUserId);
    }


    public void handleBanner(MsgBoxResponse result){
    }

    /**
     * Marks both notice and activity states as rendered, so their later refresh checks rebuild the
     * list. Entries are added in the order banner, notice, activity. Example: no banner, notice
     * needed, activity needed gives extraItemCount 0 then 1 then 2.
     */
    private void addExtraEntries(ArrayList<Object> datas){
        if(datas==null){
            return;
        }
        if(noticeConfig!=null){
            noticeConfig.setHasRenderList(true);
        }
        if(activityConfig!=null){
            activityConfig.setHasRenderList(true);
        }
        Logger.log("BBBBBBBBBBBBBB 渲染");
        if(remoteResult!=null&& remoteResult.getResult()!=null&&remoteResult.getResult().size()>0&&(!AppConfigHelper.isHideMsgboxIconList())){
            datas.add(remoteResult);
            extraItemCount = 1;
        } else {
            extraItemCount = 0;
        }
        if ((noticeConfig!=null)&&(noticeConfig.ismLastNeedNoticePushSetting())) {
            datas.add(noticeConfig);
            extraItemCount++;
        }
        if ((activityConfig!=null)&&(activityConfig.ismLastNeedActivityShow())) {
            datas.add(activityConfig);
            extraItemCount++;
        }
    }


    /**
     * Acts only once and only when the view exists. If the AI guide should show, the view appears
     * after 500 ms and is hidden at 6000 ms if still visible; otherwise it is hidden at once.
     */
    private void showButlerGuide() {
        if (butlerGuideView != null && !guideShown) {
            guideShown = true;
            if (AiGuideHelper.shouldShowAiGuide()) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getButlerGuideView(ChatSessionFragment.this).setVisibility(View.VISIBLE);
                    }
                },500);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(getButlerGuideView(ChatSessionFragment.this).getVisibility()== View.VISIBLE){
                            getButlerGuideView(ChatSessionFragment.this).setVisibility(View.GONE);
                        }

                    }
                },6000);
            } else {
                butlerGuideView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a user id it stops the spinner, opens login and sends no request. Otherwise it
     * subscribes to a fresh request. Because the observable observes on the io scheduler, these
     * callbacks run off the main thread. View work is therefore posted to the UI thread, while
     * handleResults writes to the store on the io thread.
     */
    @Override
    public void onPageVisibilityChanged(boolean isVisibleToUser) {
        if (TextUtils.isEmpty(ChatManager.getInstance().getChatParams().getUserId())){
            stopRefreshing();
            openLogin(hashCode(), hashCode());
            return;
        }
        Observable<Object> observable = createObservable();
        this.isInitialLoad = true;
        observable.subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                Logger.log("kfffffffffffffff:onNext执行了");
                // A list goes to handleResults, a message box response to handleBanner, and a
                // MsgTimeInfo saves its time as the last home list request time, but only when
                // that time is non-empty.
                if(o instanceof List) {
                    handleResults((List) o);
                }
                if(o!=null&&o instanceof MsgBoxResponse){
                    handleBanner((MsgBoxResponse) o);
                }
                if(o instanceof MsgTimeInfo){
                    MsgTimeInfo timeObj = (MsgTimeInfo)o;

                    Logger.log("kfffffffffffffff:保存最后时间"+timeObj.getMsgTime());
                    if(!TextUtils.isEmpty(timeObj.getMsgTime())) {
                        ChatPrefs.setOutHomeListLastRequestTime(timeObj.getMsgTime());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Unwraps a CompositeException to its first inner exception, or to a plain
                // Exception when it holds none. Any cause that is not a KidException is shown as a
                // generic KidException toast.
                Throwable exception = e;
                if (e instanceof CompositeException) {
                    CompositeException ce = (CompositeException) e;
                    if (ce.getExceptions() == null || ce.getExceptions().size() <= 0) {
                        exception = new Exception();
                    } else {
                        exception = ce.getExceptions().get(0);
                    }
                }
                final Throwable cause = exception;
                ChatSessionFragment.postToUi(ChatSessionFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        stopRefreshing();
                        ToastUtils.showErrorToast(getContext(), cause instanceof KidException ? (KidException) cause : new KidException());
                        // Error type 3 when isAllLoaded holds, else 4; the same choice is made on
                        // completion.
                        getErrorLayout(ChatSessionFragment.this).setErrorType(isAllLoaded() ? 3 : 4);
                    }
                });
                // Called on both the error and completion paths, so the loading overlay is hidden
                // and the user id saved either way.
                ChatSessionFragment.finishLoadingOf(ChatSessionFragment.this);
            }

            @Override
            public void onComplete() {
                runOnUi(ChatSessionFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        stopRefreshing();
                        getErrorLayout(ChatSessionFragment.this).setErrorType(isAllLoaded() ? 3 : 4);
                    }
                });
                ChatSessionFragment.finishLoadingOf(ChatSessionFragment.this);
            }
        });
    }



    /**
     * Sets the percentage text to 100 if the fragment is visible. After 1000 ms it saves the
     * current user id under "bbkf_user_id", which ends needsUserReset for this user, and hides the
     * overlay (8 is View.GONE).
     */
    private void finishLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    getLoadingPercentText(ChatSessionFragment.this).setText(String.format(getString(R.string.im_tip_loading_precent), new StringBuilder().append("").append(StringUtils.parseIntSafe("100")).toString()));
                }
            }
        });
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatPrefs.savePref(getContext(), "bbkf_user_id", ChatManager.getInstance().getUserId());
                getLoadingView(ChatSessionFragment.this).setVisibility(8);
            }
        }, 1000);
    }

    /**
     * True only when an adapter exists, it holds no entries beyond the extras, and no non-empty
     * server list has arrived since the last request. Example: count 3 with 3 extras gives 0 < 1,
     * so true. Header and group entries count as entries here.
     */
    public boolean isAllLoaded() {
        return adapter != null && adapter.getCount() - extraItemCount <1 && isInitialLoad;
    }

    /**
     * Dispatches on the item's type. Chat type "10" opens KTalkChatActivity with "1". Types "11"
     * and "12" open SingleChatActivity with the type itself. Other types do nothing. Group, notice
     * and activity entries open their configured link.
     */
    public void handleItemClick(AdapterView<?> adapterView, View view, int i, long l, Object obj) {
        if(obj instanceof ChatSessionMsg){
            ChatMsg item = (ChatSessionMsg) obj;
            if(TextUtils.equals(item.chatType,"10")){
                KTalkChatActivity.openChat(getContext(),item.threadId,item.contactUserId,"1");
            }else if(TextUtils.equals(item.chatType,"11")
                    ||TextUtils.equals(item.chatType,"12")){
                SingleChatActivity.openChat(getActivity(),item.threadId,item.contactUserId,item.chatType);
            }

        } else if(obj instanceof GroupConfigHolder){
            GroupConfigHolder obj2 = (GroupConfigHolder) obj;
            if(obj2==null || obj2 .getKwimRecommendGroupConfig()==null){
                return;
            }
            // The recommend-group entry opens nothing when its link is empty; the notice and
            // activity branches pass their link on unchecked.
            if(TextUtils.isEmpty(obj2.getKwimRecommendGroupConfig().getLink())){
                return;
            }
            UserCardHelper.openWebUrl(getActivity(),obj2.getKwimRecommendGroupConfig().getLink());

        } else if(obj instanceof KwimNotificationState){
            KwimNotificationState obj2 = (KwimNotificationState) obj;
            if(obj2==null || obj2 .getKwimNotificationViewConfig() ==null){
                return;
            }
            UserCardHelper.openWebUrl(getActivity(), obj2.getKwimNotificationViewConfig().getLink());

        } else if(obj instanceof MsgBoxState){
            MsgBoxState obj2 = (MsgBoxState) obj;
            if(obj2==null || obj2.getMsgBoxActivityInfoObj() ==null){
                return;
            }
            UserCardHelper.openWebUrl(getActivity(), obj2.getMsgBoxActivityInfoObj().getLink());

        }
    }

    /**
     * Only session rows react; confirming the dialog starts the server delete, and cancel does
     * nothing.
     */
    public void handleItemLongClick(AdapterView<?> adapterView, View view, int i, long l, Object obj) {
        if (obj instanceof ChatSessionMsg) {
            final ChatSessionMsg item = (ChatSessionMsg) obj;
            ConfirmDialog.newInstance(R.string.im_delete_tip, R.string.im_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ChatSessionFragment.deleteSessionOf(ChatSessionFragment.this, item);
                }
            }, R.string.im_cancel, null).show(getFragmentManager(), getTag());
        }
    }

    /**
     * Acts only on a non-empty list whose first element is a ChatSessionMsg, and clears
     * isInitialLoad for any non-empty list. The cast relies on requestSessions emitting an
     * ArrayList. When the stored user differs, user infos are loaded through the presenter before
     * the rows are saved.
     */
    public void handleResults(List data) {
        if (data != null) {
            if (!data.isEmpty()) {
                isInitialLoad = false;
                if (data.get(0) instanceof ChatSessionMsg){
                    ArrayList<ChatSessionMsg> datas = (ArrayList<ChatSessionMsg>) data;
                    if(needsUserReset()){
                        this.sessionFilter.loadUserInfos(datas);
                    }
                    if (datas!=null && datas.size() > 0) {
                        //store to db
                        saveSessionsToDb(datas);


                    }

                }

            }
        }
    }

    public void initTitleBar(View rootView) {
        titleBar = (TitleBarLayout) rootView.findViewById(R.id.layout_titlebar);
        // 0 is View.VISIBLE and 8 is View.GONE; missing arguments hide both the bar and its icon.
        titleBar.setVisibility(getArguments() != null && getArguments().getBoolean(ARG_SHOW_TITLE) ? 0 : 8);
        titleBar.setIconVisibility(getArguments() != null && getArguments().getBoolean(ARG_SHOW_LEFT) ? 0 : 8);
        titleBar.setBottomDivideView(R.color.title_bar_divide);
        titleBar.setTitleRes(R.string.im_chatsession_title);
        titleBar.setIconResource(R.drawable.icon_back);
        // The back icon finishes the host activity when one is attached.
        titleBar.setIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        initBarHelper();
    }

    /**
     * If a user reset is needed it shows the overlay at 0% with error type 4; otherwise it uses
     * error type 2 with the overlay hidden. The adapter must exist before the loaders start,
     * because refreshList calls adapter.setData. The first server request follows.
     */
    @Override
    public void onInitData(Bundle savedInstanceState) {
        if (needsUserReset()) {
            this.errorLayout.setErrorType(4);
            this.loadingView.setVisibility(0);
            this.loadingPercentText.setText(String.format(getString(R.string.im_tip_loading_precent), "0"));
        } else {
            this.errorLayout.setErrorType(2);
            this.loadingView.setVisibility(8);
        }

        this.adapter = new ChatSessionAdapter(getContext());
        this.listView.setAdapter(this.adapter);
        loadSessionLoaders();
        onPageVisibilityChanged(false);
    }

    /**
     * Click positions are offset by the list's header view count to get the adapter index.
     * Example: one header and tapped position 3 give adapter item 2. Long clicks return true,
     * consuming the event.
     */
    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                handleItemClick(adapterView, view, i, l, getAdapter(ChatSessionFragment.this).getItem(i - getListView(ChatSessionFragment.this).getHeaderViewsCount()));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                handleItemLongClick(adapterView, view, i, l, getAdapter(ChatSessionFragment.this).getItem(i - getListView(ChatSessionFragment.this).getHeaderViewsCount()));
                return true;
            }
        });
        // Image loading pauses only during flings, not during slow scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
        // Tapping the error layout resets it to type 2 and repeats the server request.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getErrorLayout(ChatSessionFragment.this).setErrorType(2);
                onPageVisibilityChanged(false);
            }
        });
    }

    @Override
    public void initManagers(Bundle savedInstanceState) {
        sessionStore = ChatMessageDao.getInstance();
        contactManager = ContactDao.getInstance();
    }

    /**
     * Runs only while the fragment is added and visible. The percentage is current / totalCount *
     * 100, formatted to two digits and parsed back to an int. Example: 45 of 60 gives 75. At 99 or
     * more the load is finished.
     */
    @Override
    public void onProgress(final long current, final long totalCount) {
        if (isAdded()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isVisible()) {
                        String pret = StringUtils.formatTwoDigits((((double) current) * 1.0d) / ((double) totalCount) * 100.0d);
                        getLoadingView(ChatSessionFragment.this).setVisibility(0);
                        int progress = StringUtils.parseIntSafe(pret);
                        getLoadingPercentText(ChatSessionFragment.this).setText(String.format(getString(R.string.im_tip_loading_precent), "" + progress));
                        if(progress>=99){
                            ChatSessionFragment.finishLoadingOf(ChatSessionFragment.this);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSessionsLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    /**
     * Builds the list in this order: extra entries, an optional recommend-group entry, header
     * items plus a plain Object after them, then stored sessions. The group entry needs the
     * message box enabled, the app version within the configured range, and hasFewerSceneMessages
     * to accept cursorItems against the group count. The guide is offered once the list is
     * non-empty.
     */
    public void refreshList() {
        ArrayList<Object> totalList = new ArrayList<>();
        addExtraEntries(totalList);

        SessionConfig groupConfig= AppConfigHelper.getRecommendGroupConfig();

        if (groupConfig!=null&&groupConfig.getEnableMsgbox()
                &&ChatUtils.isVersionInRange(getContext(), groupConfig.getMinV(), groupConfig.getMaxV())
                &&ChatUtils.hasFewerSceneMessages(cursorItems,groupConfig.getGroupcount())){
            GroupConfigHolder obj = new GroupConfigHolder(groupConfig);
            totalList.add(obj);
        }
        if (headerItems != null && headerItems.size() > 0) {
            totalList.addAll(headerItems);

            // A bare Object after the header items becomes its own adapter entry; handleItemClick
            // matches none of its branches for it.
            totalList.add(totalList.size(), new Object());
        }
        if (cursorItems != null && cursorItems.size() > 0) {
            totalList.addAll(cursorItems);
        }
        this.adapter.setData(totalList);
        if(totalList.size()>0){
            showButlerGuide();
        }
    }

    /**
     * Rows from the chat history URI become cursorItems and go through
     * CombineDbHelper.applyCombine. cursorItems is the same list object, so changes made in place
     * there are kept. The notice session URI changes nothing. The list is rebuilt in every case,
     * and the error type is set to 4 unless isAllLoaded holds.
     */
    @Override
    public void onDataLoaded(Cursor cursor, Uri uri) {
        if (ChatHistoryContract.contentUri.equals(uri)) {
            ArrayList<Object> chats = SessionLoaderGroup.queryChatMsgs(cursor);
            cursorItems = chats;
            CombineDbHelper.applyCombine(chats);
        } else if(NoticeSessionColumns.contentUri.equals(uri)){
        }
        refreshList();
        if (!isAllLoaded()) {
            errorLayout.setErrorType(4);
        }

    }

    @Override
    public void onReset(Uri uri) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bbkf_chat_session;
    }

    /**
     * Finds the views and hides the overlay. It then registers a touch listener that hides the
     * guide on the first touch and unregisters itself. bindListener runs last because it needs
     * listView and errorLayout.
     */
    @Override
    public void initView(View rootView) {
        initTitleBar(rootView);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.chat_session_listview);
        errorLayout = (EmptyLayout) rootView.findViewById(R.id.error_layout);
        errorLayout.setNoDataContent(getString(R.string.im_msgbox_empty_tip));
        loadingView = (LinearLayout) rootView.findViewById(R.id.kidim_dialog_loading_view);
        loadingPercentText = (TextView) rootView.findViewById(R.id.tv_kidim_precent);
        loadingView.setVisibility(8);
        barrageView = (KWIMMsgBoxBarrageView) rootView.findViewById(R.id.bv_msgbox_barrageview);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setColorSchemeResources(R.color.swiperefresh_color);
        }
        butlerGuideView = (ImageView) rootView.findViewById(R.id.butlerGuideIv);
        if(butlerGuideView!=null){
            butlerGuideListener = new TouchListener() {
                @Override
                public void onTouch(MotionEvent event) {
                // 触摸事件
                    if(getButlerGuideView(ChatSessionFragment.this).getVisibility() == View.VISIBLE){
                        getButlerGuideView(ChatSessionFragment.this).setVisibility(View.GONE);
                    }
                    TouchDispatcher.unregister(getButlerGuideListener(ChatSessionFragment.this));
                }
            };
            TouchDispatcher.register(butlerGuideListener);
        }
        bindListener();
    }

    @Override
    public void reLogin() {
    }

    /**
     * Re-enables the swipe gesture that startRefreshing disabled and clears refreshState.
     */
    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
        refreshState = 0;
    }

    /**
     * Creates the helper once, reusing the shared API object, but calls initMsgBoxNav on every
     * call.
     */
    public void initBarHelper() {
        if (titleBarHelper == null) {
            titleBarHelper = new ConsultantNavHelper(titleBar, getActivity(), chatSessionApi);
        }
        titleBarHelper.initMsgBoxNav();
    }

    /**
     * Attaches the presenter and registers as a user info listener; onDestroy reverses both steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionFilter = new ChatUserInfoPresenter();
        sessionFilter.attach(this);
        ChatManager.getInstance().getUserInfoLoader().addListener(this);
    }

    /**
     * Also unregisters the guide touch listener, releases the loaders, cancels pending API calls
     * and detaches the presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().getUserInfoLoader().removeListener(this);
        if(butlerGuideListener!=null){
            TouchDispatcher.unregister(butlerGuideListener);
        }
        this.loaderManager.releaseAll();
        if (this.chatSessionApi != null) {
            this.chatSessionApi.cancel();
        }
        if (this.sessionFilter != null) {
            this.sessionFilter.detach();
        }
    }

    /**
     * A login event repeats the server request.
     */
    public void onEventMainThread(LoginEvent event) {
        onPageVisibilityChanged(false);
    }

    /**
     * A shake hides the guide if it is showing.
     */
    public void onEventMainThread(ShakeEvent event) {
        if(butlerGuideView.getVisibility()==View.VISIBLE){
            butlerGuideView.setVisibility(View.GONE);
        }
    }

    /**
     * On each resume it rechecks the notice and activity entries, which may rebuild the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("BBBBBBBBBBBBBB 检测通知和活动");
        refreshNoticeEntry();
        refreshActivityEntry();
    }

    public void startRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Ignored while a refresh is running. Otherwise it scrolls to the top, disables the swipe
     * gesture and starts a request. The spinner stops in the observer's completion or error path.
     */
    @Override
    public void onRefresh() {
        if (refreshState == 1) {
            return;
        }
        this.listView.setSelection(0);
        startRefreshing();
        refreshState = 1;
        this.onPageVisibilityChanged(true);
    }

    @Override
    public void onUserLoaded(ChatEvent event) {
    }

    public Observable createObservable() {
        return createSessionObservable();
    }

    /**
     * Each subscription sends a new request with the current user id and app code. It starts at 0
     * with a limit of Integer.MAX_VALUE, asking for all sessions in one page. Both the request and
     * the observer callbacks run on the io scheduler.
     */
    public Observable createSessionObservable(){

        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                MessageListParams messageListParams = new MessageListParams();
                messageListParams.setUserId(ChatManager.getInstance().getUserId());
                messageListParams.setAppCode(ChatManager.getInstance().getAppCode());
                messageListParams.setStart(0);
                messageListParams.setLimit(Integer.MAX_VALUE);
                fetchSessionsTo(ChatSessionFragment.this, emitter,messageListParams);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }


}
