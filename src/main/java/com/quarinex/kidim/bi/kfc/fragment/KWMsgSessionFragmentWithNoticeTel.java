/*
 * A chat session list that pins two boxes for the phone call and system notice counts. A
 * SessionCountEvent stores both counts and subscribes to buildSessionObservable2, which emits one
 * list of a CountBox and a NumBox on io threads. handleSessionList sees a list starting with a box
 * and replaces pinnedItems on the UI thread. createSessionObservable merges this source with the
 * base session source. Clicking a box opens a list page through ChatSessionManager, and
 * long-pressing a notice asks for confirmation before deleting it through requestTask.
 */
package com.quarinex.kidim.bi.kfc.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.app.info.ConfigAccessor;
import app.chat.ChatSessionManager;
import app.chat.notice.NoticeMessage;
import app.device.ChatUtils;
import app.device.ToastUtils;
import app.event.EventBusHelper;

import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.ui.ChatSessionFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import bean.CountBox;
import bean.NumBox;

import net.ApiClient;

import notice.SessionCountEvent;

public class KWMsgSessionFragmentWithNoticeTel extends ChatSessionFragment {

    public int telCount;  //电话通知数量
    public int noticeCount; // 系统通知数量

    public static Fragment newInstance(boolean isShowTitleBar, boolean showBack) {
        return withTitleOptions(new KWMsgSessionFragmentWithNoticeTel(), isShowTitleBar, showBack);
    }

    private void deleteSession(final NoticeMessage noticeMessage) {
        // The notice's msgType identifies which notice session to delete. onStart shows the
        // loading progress before the request.
        requestTask.deleteNoticeSession(noticeMessage.getMsgType(), new ApiClient.HttpCallback<ChatBaseResponse>() {

            @Override
            public void onStart() {
                showLoadingProgress();
            }

            @Override
            public void onSuccess(ChatBaseResponse response) {
                if (response != null) {
                    // Only code 0 counts as success. Any other code goes to onFail with the
                    // server's message, so the error toast shows that text.
                    if (response.getCode() == 0) {
                        ToastUtils.showToast(getContext(), R.string.im_delete_success_tip);
                        // The deleted notice leaves pinnedItems right away, and the refresh is
                        // posted to the UI thread.
                        pinnedItems.remove(noticeMessage);
                        postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshList();
                            }
                        });
                    } else {
                        onFail(new KidException(response.getMessage()));
                    }
                } else {
                    onFail(new KidException());
                }
                hideLoadingProgress();
            }

            @Override
            public void onFail(KidException e) {
                hideLoadingProgress();
                ToastUtils.showErrorToast(getContext(), e);
            }
        });
    }

    private void observeSessions() {
        // Each call makes a new subscription that emits one list and completes. The Disposable is
        // not kept, errors are ignored, and only List emissions are handled.
        buildSessionObservable2().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                if (o instanceof List) {
                    handleSessionList((List) o);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public Observable createSessionObservable() {
        // mergeDelayError keeps emitting from one source after the other fails, and reports errors
        // only once both are done.
        return Observable.mergeDelayError(buildSessionObservable(), buildSessionObservable2());
    }

    @Override
    public void onItemClicked(AdapterView<?> adapter, final View view, int position, long id, Object po) {
        super.onItemClicked(adapter, view, position, id, po);
        if (po instanceof NumBox) {
            NumBox hotLine = (NumBox) po;
            // Both boxes open the same configured URL and differ only in the cmd parameter:
            // imtellist for NumBox and imnoticelist for CountBox.
            String url = ChatUtils.appendParam(ConfigAccessor.getAppUpgradeUrl2(), "cmd", "imtellist");
            ChatSessionManager.getInstance().openSession(getActivity(), null, url, null);
        } else if (po instanceof CountBox) {
            CountBox countBox = (CountBox) po;
            String url = ChatUtils.appendParam(ConfigAccessor.getAppUpgradeUrl2(), "cmd", "imnoticelist");
            ChatSessionManager.getInstance().openSession(getActivity(), null, url, null);
        }
    }

    @Override
    public void onItemLongClicked(AdapterView<?> adapter, final View view, int position, long id, Object po) {
        // Only notice rows get the delete confirmation; every other row keeps the base long-click
        // behaviour.
        if (po instanceof NoticeMessage) {
            final NoticeMessage noticeMessage = (NoticeMessage) po;
            // The cancel button has a null listener, so cancelling only closes the dialog.
            ConfirmDialog.newInstance(R.string.im_delete_tip, R.string.im_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteSession(noticeMessage);
                }
            }, R.string.im_cancel, null).show(getFragmentManager(), getTag());
        } else {
            super.onItemLongClicked(adapter, view, position, id, po);
        }

    }

    @Override
    public void handleSessionList(final List list) {
        // Base handling runs first for every list; the box check below then acts only on lists
        // whose first element is a box.
        super.handleSessionList(list);
        if (list != null && !list.isEmpty()) {
            // Only a list that starts with a box replaces the pinned items wholesale, as a copy and
            // on the UI thread, after the base handling.
            if (list.get(0) instanceof NumBox
                    || list.get(0) instanceof CountBox) {
                postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pinnedItems = new ArrayList(list);
                        refreshList();
                    }
                });
            }
        }
    }


    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // After a state restore the consultant box is reloaded, the same as on refresh.
        if (guideHelper != null) {
            guideHelper.loadConsultantBox();
        }
    }

    @Override
    public void initTitleBar(View v) {
        super.initTitleBar(v);
        titleBar.setTitle(getString(R.string.im_msgbox_title));
    }

    public Observable buildSessionObservable2() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<NoticeMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<NoticeMessage>> emitter) throws Exception {
                ArrayList<NoticeMessage> noticeMessages = new ArrayList<>();
                // The counts are read when the source is subscribed, not when it is built.
                // CountBox goes first, so the box check in handleSessionList matches its first
                // element.
                CountBox countBox = new CountBox(noticeCount);
                NumBox numBox = new NumBox(telCount);
                noticeMessages.add(countBox);
                noticeMessages.add(numBox);
                emitter.onNext(noticeMessages);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment posts itself on the bus as a non-sticky event.
        EventBusHelper.post(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.removeStickyEvent(this);
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // A login event calls onPageVisible with false.
        onPageVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRefresh() {
        // A refresh also reloads the consultant box.
        super.onRefresh();
        if (guideHelper != null) {
            guideHelper.loadConsultantBox();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onEventMainThread(SessionCountEvent item) {
        // For example, telCount 2 and noticeCount 5 give CountBox(5) and NumBox(2) on the next
        // emission, which observeSessions triggers right away.
        telCount = item.getTelCount();
        noticeCount = item.getNoticeCount();
        observeSessions();
    }
}
