/*
 * Shows the message-session list with two extra entries that carry a telephone count and a notice
 * count. A CountHolder event stores both counts in public fields and calls loadSessionList. That
 * method builds a two-item list on an io thread: a NumberHolder with the notice count, then a
 * CounterHolder with the tel count. It hands the list to handleResults, which swaps it into
 * sessionList on the UI thread. createObservable merges the same list with the base session
 * stream, and long-pressing a ChatMessage asks for confirmation before deleting its session on the
 * server.
 */
package com.quarinex.bbkf.bi.kfc.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.base.ChatBaseResponse;
import com.quarinex.bbkf.ui.ChatSessionFragment;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;

import app.chat5.ChatManager;
import config.UrlConfig;
import app.event.EventBusHelper;
import app.util.CommonUtils;
import app.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import model.CounterHolder;
import model.NumberHolder;
import model.counts.CountHolder;

import message.ChatMessage;

import net.ApiClient;

public class KWMsgSessionFragmentWithNoticeTel extends ChatSessionFragment {

    /**
     * Both counts start at 0 and take their values from the latest CountHolder event.
     * createTelAndNoticeObservable reads them when it is subscribed, so they must be set before
     * loadSessionList runs.
     */
    public int telCount;
    public int noticeCount;

    public static Fragment newInstance(boolean createNoticeSession, boolean createOrderSession){
        return attachArguments(new KWMsgSessionFragmentWithNoticeTel(), createNoticeSession, createOrderSession);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the event bus for LoginEvent and CountHolder posts. It is paired with the
        // unregister in onDestroy, so events reach this fragment only between these two callbacks.
        EventBusHelper.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // A login change only forwards false to the base visibility handling.
        onPageVisibilityChanged(false);
    }

    public void onEventMainThread(CountHolder countHolder) {
        telCount = countHolder.getTelCount();
        noticeCount = countHolder.getNoticeCount();
        // The counts are stored first so that the list built during this reload shows the new
        // values.
        loadSessionList();
    }

    /**
     * Only onNext does any work here: an emitted List goes to handleResults, while errors and
     * completion are ignored.
     */
    private void loadSessionList() {
        this.createTelAndNoticeObservable().
                subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object items) {
                        if (items instanceof List) {
                            handleResults((List) items);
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
    public void onRefresh() {
        super.onRefresh();
        if (titleBarHelper != null) {
            titleBarHelper.fetchConsultantInfo();
        }
    }

    @Override
    public void onInitData(Bundle bundle) {
        super.onInitData(bundle);
        if (titleBarHelper != null) {
            titleBarHelper.fetchConsultantInfo();
        }
    }

    @Override
    public void handleItemClick(AdapterView<?> parent, View v, int position, long id, Object item) {
        super.handleItemClick(parent, v, position, id, item);
        // CounterHolder holds the tel count and opens the tel list page; NumberHolder holds the
        // notice count and opens the notice list page. Both add a cmd parameter to the same base
        // URL and open it through ChatManager.
        if (item instanceof CounterHolder) {
            CounterHolder counterHolder = (CounterHolder) item;
            String url = CommonUtils.appendParam(UrlConfig.getAppUpgradeUrl3(), "cmd", "imtellist");
            ChatManager.getInstance().openLink(hostActivity, null, url, null);
        } else if (item instanceof NumberHolder) {
            NumberHolder numberHolder = (NumberHolder) item;
            String url = CommonUtils.appendParam(UrlConfig.getAppUpgradeUrl3(), "cmd", "imnoticelist");
            ChatManager.getInstance().openLink(hostActivity, null, url, null);
        }
    }

    @Override
    public void initTitleBar(View view) {
        super.initTitleBar(view);
        titleBar.setTitleText(getString(R.string.im_msgbox_title));
    }

    @Override
    public void handleResults(final List results) {
        super.handleResults(results);
        if (results != null && !results.isEmpty()) {
            // Only index 0 is checked. The list from createTelAndNoticeObservable starts with a
            // NumberHolder, so it passes; other result lists get only the base handling.
            if (results.get(0) instanceof CounterHolder || results.get(0) instanceof NumberHolder) {
                postOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the UI thread because the results arrive on an io thread.
                        // sessionList is replaced by a copy holding just these entries, and the
                        // list is then redrawn.
                        sessionList = new ArrayList(results);

                        refreshSessionList();
                    }
                });
            }
        }
    }

    @Override
    public void handleItemLongClick(AdapterView<?> parent, View view, int position, long id, final Object item) {
        // Only ChatMessage items get the delete confirmation; any other item falls through to the
        // base long-click. NumberHolder and CounterHolder are stored in an ArrayList of
        // ChatMessage, so they take the delete branch as well.
        if (item instanceof ChatMessage) {
            final ChatMessage message = (ChatMessage) item;
            ConfirmDialog.newInstance(R.string.im_delete_tip, R.string.im_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    deleteSessionItem(message);
                }
            }, R.string.im_cancel, null).show(getFragmentManager(), getTag());
        } else {
            super.handleItemLongClick(parent, view, position, id, item);
        }
    }

    private void deleteSessionItem(final ChatMessage message) {
        // The session is deleted by its message type. onStart shows the progress indicator. Code 0
        // removes the message locally and redraws on the UI thread. A non-zero code goes to onFail
        // with the server message, and a null response goes to onFail with no message; onFail
        // hides progress and shows an error toast.
        chatSessionApi.deleteSession(message.getMsgType(), new ApiClient.HttpCallback<ChatBaseResponse>() {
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
            public void onSuccess(ChatBaseResponse response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtils.showToast(getContext(), getString(R.string.im_delete_success_tip));
                        sessionList.remove(message);
                        postOnUi(new Runnable() {
                            @Override
                            public void run() {
                                refreshSessionList();
                            }
                        });
                    } else {
                        onFail(new KidException(response.getMessage()));
                    }
                } else {
                    onFail(new KidException());
                }
                // This hides progress on the success path; on the failure paths onFail has already
                // hidden it.
                hideLoadingProgress();
            }
        });
    }

    public Observable createTelAndNoticeObservable() {
        Observable<ArrayList<ChatMessage>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<ChatMessage>> emitter) throws Exception {
                // The order is fixed: NumberHolder first, CounterHolder second. handleResults
                // tests only the first element, so the first entry must stay one of these holder
                // types.
                ArrayList<ChatMessage> list = new ArrayList<>();
                NumberHolder numberHolder = new NumberHolder(noticeCount);
                list.add(numberHolder);

                CounterHolder counterHolder = new CounterHolder(telCount);
                list.add(counterHolder);
                emitter.onNext(list);
                emitter.onComplete();
            }
        });
        // Both building and delivery happen on io threads, which is why handleResults posts its
        // list update to the UI thread.
        return observable.subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io());
    }

    @Override
    public Observable createObservable() {
        // mergeDelayError holds back an error from either source until both have finished. A
        // failing session load therefore does not stop the tel and notice entries from being
        // emitted.
        return Observable.mergeDelayError(createSessionObservable(), createTelAndNoticeObservable());
    }
}
