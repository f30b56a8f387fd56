/*
 * Extends the chat session list with notice sessions, which are kept in headerItems alongside the
 * regular sessions. createObservable merges the base session stream with loadNoticeSessions.
 * handleResults recognises the notice list by its first element and swaps it into headerItems on
 * the UI thread. Tapping a notice opens its detail page and clears its unread count; a long press
 * offers deletion through deleteMessage. Each change to headerItems is followed by refreshList on
 * the UI thread.
 */
package com.quarinex.bbkf.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.chat5.ChatManager;
import app.chat.helper2.AppConfigHelper;
import app.util.CommonUtils;
import app.util.ToastUtils;

import com.quarinex.bbkf.R;
import com.quarinex.bbkf.model.base.ChatBaseResponse;
import com.quarinex.bbkf.model.base.NoticeSessionResponse;
import com.quarinex.component.dialog.ConfirmDialog;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.net.KidException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import message.ChatMessage;

import net.ApiClient;
import net.ResponseCallback;

public class MsgSessionFragment extends ChatSessionFragment {

    public static Fragment newInstance(boolean showTitle, boolean isMsg) {
        MsgSessionFragment fragment = new MsgSessionFragment();
        return attachArguments(fragment, showTitle, isMsg);
    }


    @Override
    public Observable createObservable() {
        // mergeDelayError lets both sources deliver their items before an error is passed on, so a
        // failed notice request does not cut off the regular sessions.
        return Observable.mergeDelayError(createSessionObservable(),
                loadNoticeSessions());
    }

    public Observable loadNoticeSessions() {
        // Wraps the callback API in an Observable: a failure or an unsuccessful response becomes
        // onError, otherwise one list is emitted and the stream completes. Both subscription and
        // downstream work run on the io scheduler, so UI changes in this class go through
        // runOnUiThread2.
        return Observable.create(new ObservableOnSubscribe<ArrayList<ChatMessage>>() {
            @Override
            public void subscribe(final ObservableEmitter<ArrayList<ChatMessage>> emitter) throws Exception {
                chatSessionApi.getNoticeSessions((ChatManager.getInstance()).getUserId(), (ChatManager.getInstance()).getAppCode(), new ResponseCallback<NoticeSessionResponse>() {

                    @Override
                    public void onFail(KidException e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSuccess(NoticeSessionResponse backData) {
                        if (!backData.getSuccess()) {
                            // Routing through onFail makes both failure paths end in
                            // emitter.onError, here carrying the server message.
                            onFail(new KidException(backData.getMsg()));
                        } else {
                            ArrayList<ChatMessage> result = new ArrayList<>();
                            // Missing content or a missing result is treated as an empty list
                            // rather than an error.
                            if (backData.getContent() != null && backData.getContent().getResult() != null) {
                                result = backData.getContent().getResult();
                            }
                            // handleResults only replaces headerItems for a non-empty list whose
                            // first item is a ChatMessage, so the empty case clears the old notice
                            // headers here instead.
                            if (result.isEmpty()) {
                                runOnUiThread2(new Runnable() {
                                    @Override
                                    public void run() {
                                        headerItems = new ArrayList<Object>();
                                        refreshList();
                                    }
                                });
                            }
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }
                });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    @Override
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        // The base handling runs for every item first; notice items then get the extra steps
        // below.
        super.handleItemClick(parent, view, position, id, item);

        if (item instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) item;

            // Builds the detail URL by appending cmd, msgType and typeName to the configured base
            // URL.
            String url = CommonUtils.appendParam(AppConfigHelper.getAppUpgradeUrl3(), "cmd", "immsgboxdetail");
            url = CommonUtils.appendParam(url, "msgType", chatMessage.getMsgType());
            url = CommonUtils.appendParam(url, "typeName", chatMessage.getTypeName());

            (ChatManager.getInstance()).openUrl(hostActivity, null, url, null);

            // No callback is passed, so the server result is not handled. The local count is
            // zeroed right after, without waiting for it.
            chatSessionApi.clearNoticeUnread((ChatManager.getInstance()).getUserId(), (ChatManager.getInstance()).getAppCode(), chatMessage.getMsgType(), null);

            chatMessage.setUnReadAmount(0);
            runOnUiThread2(new Runnable() {
                @Override
                public void run() {
                    refreshList();
                }
            });
        }
    }

    @Override
    public void handleItemLongClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        // Only notice items ask for confirmation and are deleted here; all other items keep the
        // base long-press behaviour.
        if (item instanceof ChatMessage) {
            final ChatMessage chatMessage = (ChatMessage) item;
            // Deletion runs only on the confirm button; the cancel button has no listener and just
            // closes the dialog.
            ConfirmDialog.newInstance(R.string.im_delete_tip, R.string.im_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteMessage(chatMessage);
                }

            }, R.string.im_cancel, null).show(getFragmentManager(), getTag());
        } else {
            super.handleItemLongClick(parent, view, position, id, item);
        }
    }

    private void deleteMessage(final ChatMessage chatMessage) {
        // The progress indicator shows in onStart and is hidden on every outcome. A code other
        // than 0, or a null response, goes through onFail with the server message or with none.
        chatSessionApi.deleteNoticeSession(chatMessage.getMsgType(), new ApiClient.HttpCallback<ChatBaseResponse>() {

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
                        // The item is removed from headerItems only after the server reports code
                        // 0, and the refresh is posted to the UI thread.
                        headerItems.remove(chatMessage);


                        postRunnable(MsgSessionFragment.this, new Runnable() {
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
        });
    }

    @Override
    public void handleResults(List data) {
        super.handleResults(data);
        if (data != null && !data.isEmpty()) {
            // The first element decides the type of the whole list, so a list starting with a
            // ChatMessage is taken as the notice list.
            Object obj = data.get(0);
            if (obj instanceof ChatMessage) {
                final ArrayList finalData = (ArrayList) data;
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        // The list is copied, so later removals from headerItems leave the
                        // passed-in list unchanged.
                        headerItems = new ArrayList<>(finalData);
                        refreshList();
                    }
                });
            }
        }
    }

    @Override
    public void initTitleBar(View parent) {
        super.initTitleBar(parent);
        titleBar.setTitle(getString(R.string.im_msgbox_title));

    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        // titleBarHelper may be null. Consultant info is fetched on first load and again on every
        // refresh.
        if (titleBarHelper != null) {
            titleBarHelper.fetchConsultantInfo();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (titleBarHelper != null) {
            titleBarHelper.fetchConsultantInfo();
        }
    }
    /**
     * Static helper that runs r on the given fragment's UI thread through runOnUiThread2.
     */
    public   static  void postRunnable(MsgSessionFragment fragment, Runnable r){
        fragment.runOnUiThread2(r);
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
    public void onEventMainThread(LoginEvent event) {
        onPageVisibilityChanged(false);
    }
}
