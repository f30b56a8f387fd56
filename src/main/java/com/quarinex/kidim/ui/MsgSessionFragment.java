/*
 * Extends the chat session list with notice-box sessions. createSessionObservable merges the base
 * session stream with loadNoticeList, which wraps the callback-based getNoticeSessions request in
 * an Observable. Every emitted list reaches handleSessionList, which turns notice lists into
 * pinnedItems and refreshes on the UI thread. Clicking a notice opens its detail URL, marks it
 * read on the server and zeroes its local unread count. A long press asks for confirmation and
 * then deletes the notice session. Binding and pull-to-refresh also reload the consultant box when
 * guideHelper exists.
 */
package com.quarinex.kidim.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.chat.ChatSdk;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.NoticeSessionResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.app.info.ConfigAccessor;
import app.chat.notice.NoticeMessage;
import app.device.ChatUtils;
import app.device.ToastUtils;

import net.ApiClient;
import net.ResponseCallback;

/**
 * 消息中心列表页
 */
public class MsgSessionFragment extends ChatSessionFragment {

    public static Fragment newInstance(boolean needTitle, boolean showLeft) {
        return withTitleOptions(new MsgSessionFragment(), needTitle, showLeft);
    }

    @Override
    public void bindData(Bundle bundle) {
        super.bindData(bundle);
        // guideHelper can be null here, so the consultant box is loaded only when it exists;
        // onRefresh uses the same guard.
        if(guideHelper!=null){
            guideHelper.loadConsultantBox();
        }
    }

    @Override
    public void initTitleBar(View v) {
        super.initTitleBar(v);
        titleBar.setTitle(getString(R.string.im_msgbox_title));
    }

    @Override
    public Observable createSessionObservable() {
        // mergeDelayError holds back an error from either stream until the other finishes. For
        // example, a failed notice request still lets the normal sessions arrive.
        return Observable.mergeDelayError(buildSessionObservable(), loadNoticeList());
    }

    public Observable loadNoticeList() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<NoticeMessage>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<NoticeMessage>> emitter) throws Exception {
                // Each request ends the emitter exactly once, either with one onNext followed by
                // onComplete, or with onError.
                requestTask.getNoticeSessions(ChatSdk.getInstance().getUserId(), ChatSdk.getInstance().getAppCode(), new ResponseCallback<NoticeSessionResponse>() {
                    @Override
                    public void onSuccess(NoticeSessionResponse response) {
                        // A response that is not successful is sent through onFail so the
                        // subscriber sees an error carrying the server message.
                        if (!response.getSuccess()) {
                            onFail(new KidException(response.getMsg()));
                            return;
                        }
                        ArrayList<NoticeMessage> list = new ArrayList<NoticeMessage>();
                        // A missing content object is treated like an empty result.
                        ArrayList<NoticeMessage> temp = response.getContent() != null ? response.getContent().getResult() : null;
                        // handleSessionList ignores empty lists because it checks the first
                        // element, so stale pinned notices are cleared here instead.
                        if (temp == null || temp.isEmpty()) {
                            postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pinnedItems = new ArrayList<Object>();
                                    refreshList();
                                }
                            });
                        }
                        // The emitted value is never null, because RxJava 2 rejects null in
                        // onNext; an empty list is sent in its place.
                        emitter.onNext(temp != null ? temp : list);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFail(KidException e) {
                        emitter.onError(e);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    @Override
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id, Object object) {
        super.onItemClicked(parent, view, position, id, object);
        // The base handler runs for every item first; only notices get the extra handling below.
        if (object instanceof NoticeMessage) {
            NoticeMessage message = (NoticeMessage) object;
            // The detail URL is the configured upgrade URL with cmd=immsgboxdetail, msgType and
            // typeName appended one after another.
            String url = ChatUtils.appendParam(ConfigAccessor.getAppUpgradeUrl2(), "cmd", "immsgboxdetail");
            url = ChatUtils.appendParam(url, "msgType", message.getMsgType());
            url = ChatUtils.appendParam(url, "typeName", message.getTypeName());
            ChatSdk.getInstance().showMessage(activity, null, url, null);
            // No callback is passed, so the result is ignored and the local unread count is zeroed
            // at once without waiting for the server.
            requestTask.markNoticeRead(ChatSdk.getInstance().getUserId(), ChatSdk.getInstance().getAppCode(), message.getMsgType(), null);

            message.setUnReadAmount(0);//本地设置
            postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }


    @Override
    public void onItemLongClicked(AdapterView<?> parent, View view, int position, long id, Object object) {
        // Notices get their own delete confirmation; every other item keeps the base long-press
        // behaviour.
        if (object instanceof NoticeMessage) {
            final NoticeMessage message = (NoticeMessage) object;
            ConfirmDialog.newInstance(R.string.im_delete_tip, R.string.im_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteMessage(message);
                }
            }, R.string.im_cancel, null).show(getFragmentManager(), getTag());
        } else {
            super.onItemLongClicked(parent, view, position, id, object);
        }
    }

    private void deleteMessage(final NoticeMessage message) {
        // The notice session is deleted by its msgType.
        requestTask.deleteNoticeSession(message.getMsgType(), new ApiClient.HttpCallback<ChatBaseResponse>() {

            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onFail(KidException e) {
                hideLoadingProgress();
                ToastUtils.showErrorToast(getContext(), e);
            }

            @Override
            public void onSuccess(ChatBaseResponse chatBaseResponse) {

                // Code 0 means success. A nonzero code fails with the server message, and a null
                // response fails with an exception that has no message.
                if (chatBaseResponse != null) {
                    if (chatBaseResponse.getCode() == 0) {
                        ToastUtils.showMessage(getContext(), getString(R.string.im_delete_success_tip));
                        // The pinned item is removed by reference to the clicked message, so the
                        // refreshed list drops it without reloading.
                        pinnedItems.remove(message);
                        postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshList();
                            }
                        });
                    } else {
                        onFail(new KidException(chatBaseResponse.getMessage()));
                    }
                } else {
                    onFail(new KidException());
                }
                hideLoadingProgress();
            }
        });
    }


    @Override
    public void handleSessionList(List list) {
        super.handleSessionList(list);
        // Both merged streams arrive here, so the notice list is recognised by the type of its
        // first element. An empty notice list clears the pinned items in loadNoticeList.
        if (list != null && !list.isEmpty() && list.get(0) instanceof NoticeMessage) {
            // The unchecked cast relies on loadNoticeList emitting an ArrayList that holds only
            // NoticeMessage items.
            final ArrayList<NoticeMessage> sessions = (ArrayList<NoticeMessage>) list;
            postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A copy is made so that later changes to the emitted list cannot alter the
                    // pinned items.
                    pinnedItems = new ArrayList<Object>(sessions);
                    refreshList();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // After a login event, the fragment calls onPageVisible with false.
        onPageVisible(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if(guideHelper!=null){
            guideHelper.loadConsultantBox();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
