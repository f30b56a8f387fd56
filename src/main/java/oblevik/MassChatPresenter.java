/*
 * Drives a mass-send screen: it fetches the user's remaining send quota and pages of sent mass
 * messages from MassSendApi, and shows them on the attached MassSendView. Message pages go through
 * a local store. Remote rows are saved on one background thread, then the page is read back,
 * sorted, and posted through a Handler that calls showChatMessages. For the first page the cached
 * rows are queued for display before the request starts, so stored history appears ahead of the
 * fresh result. detach cancels requests and shuts the executor, after which new queued work is
 * skipped.
 */
package oblevik;

import android.os.Handler;
import android.os.Message;

import app.chat.ChatSdk;
import app.chat.store.MassChatStore;
import app.oblevik.MassSendApi;
import app.mvp.BasePresenter;
import net.ResponseCallback;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsg;
import com.quarinex.kidim.bi.renlaza.model.KWMassChatMsgResponse;
import com.quarinex.kidim.bi.renlaza.model.KWMassSendNumResponse;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import renlaza.MassChatResult;
import renlaza.MassQueryParams;
import renlaza.SceneKey;
import renlaza.SendQuota;

public class MassChatPresenter extends BasePresenter<MassSendView> {

    public MassSendApi api = new MassSendApi();

    /**
     * A single thread keeps saves and local queries in submission order, so a page is read back
     * only after its rows are stored.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * presenter, so view calls run there rather than on the executor.
     */
    public ChatHandler handler = new ChatHandler(this);

    public static class ChatHandler extends Handler {

        /**
         * A soft reference keeps pending messages from holding the presenter; a cleared reference
         * or a detached view turns the message into a no-op.
         */
        public SoftReference<MassChatPresenter> presenterRef;

        public ChatHandler(MassChatPresenter presenter) {
            presenterRef = new SoftReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MassChatResult chatResult = (MassChatResult) msg.obj;
            BasePresenter presenter = presenterRef.get();
            if (msg.what == MSG_REPLACE) {
                if (presenter != null && presenter.isViewAttached()) {
                    ((MassSendView) presenter.getView()).showChatMessages(chatResult, true);
                }
            } else if (msg.what == MSG_APPEND) {
                if (presenter != null && presenter.isViewAttached()) {
                    ((MassSendView) presenter.getView()).showChatMessages(chatResult, false);
                }
            }
        }
    }

    @Override
    public void detach() {
        super.detach();
        if (api != null) {
            api.cancel();
        }
        // Tasks already queued still run, and the handler drops their results once the view is
        // detached. Later saves and loads check isShutdown, because execute on a shut-down
        // executor throws RejectedExecutionException.
        executor.shutdown();
    }

    public void getGroupSendNumber() {

        SceneKey params = new SceneKey();
        params.setAppCode(ChatSdk.getInstance().getAppCode());
        params.setFromUserId(ChatSdk.getInstance().getUserId());
        api.getSendNum(params, new ResponseCallback<KWMassSendNumResponse>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                if (isViewAttached()) {
                    getView().showGroupSendNumberError();
                }
            }

            @Override
            public void onSuccess(KWMassSendNumResponse response) {
                // A zero code without content, or any non-zero code, is routed to onFail, which
                // shows the error state.
                if (response.getCode() == 0) {
                    KWMassSendNumResponse.SendNumContent content = response.getContent();
                    if (content != null) {
                        SendQuota result = content.getResult();
                        if (isViewAttached()) {
                            getView().showGroupSendNumber(result);
                        }
                    } else {
                        onFail(new KidException());
                    }
                } else {
                    onFail(new KidException(response.getMsg()));
                }
            }
        });
    }

    public static final int MSG_REPLACE = 100;
    public static final int MSG_APPEND = 200;

    /**
     * valid affects only the cached read for start 0. True shows that read as a replacement whose
     * total is the row count; false shows it as an append with total 0. The remote result always
     * arrives as an append carrying the server's total.
     */
    public void loadChatMessages(int start, int limit, boolean valid) {
        MassQueryParams params = new MassQueryParams();
        params.setAppCode(ChatSdk.getInstance().getAppCode());
        params.setFromUserId(ChatSdk.getInstance().getUserId());
        params.setStart(start);
        params.setLimit(limit);

        if (start == 0) {
            loadLocalMessages(start, limit, 0, valid);
        }

        if (api != null) {
            api.sendChatMsg(params, new ResponseCallback<KWMassChatMsgResponse>() {
                @Override
                public void onFail(KidException e) {
                    super.onFail(e);
                    if (isViewAttached()) {
                        getView().showChatMessagesError();
                    }
                }

                @Override
                public void onSuccess(KWMassChatMsgResponse response) {
                    if (response.getCode() == 0) {
                        KWMassChatMsgResponse.MassChatMsgContent content = response.getContent();
                        if (content != null) {
                            MassChatResult result = content.getResult();
                            ArrayList<KWMassChatMsg> rows = result.getRows();
                            // The remote rows are not shown directly; they are stored, and the
                            // same page is then read back from the store.
                            saveAndReload(MassChatPresenter.this, rows, start, limit, result.getTotal(), false);
                        } else {
                            onFail(new KidException());
                        }
                    } else {
                        onFail(new KidException(response.getMsg()));
                    }
                }
            });
        }
    }

    public static void saveAndReload(MassChatPresenter presenter, List rows, int start, int limit, int totalResult, boolean valid) {
        presenter.saveMessages(rows, start, limit, totalResult, valid);
    }

    /**
     * valid is not used here; the reload always posts an append.
     */
    private void saveMessages(List<KWMassChatMsg> rows, int start, int limit, int totalResult, boolean valid) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (KWMassChatMsg msg : rows) {
                    MassChatStore.getInstance().saveMessage(msg);
                }

                loadLocalMessages(start, limit, totalResult, false);
            }
        });
    }

    public void loadLocalMessages(final int start, final int limit, final int total, final boolean valid) {
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<KWMassChatMsg> rows = MassChatStore.getInstance().queryMessages(start, limit);
                // The order comes from KWMassChatMsg's own compareTo, whatever order the store
                // returns.
                Collections.sort(rows);
                Message msg = Message.obtain();
                MassChatResult chatResult = new MassChatResult();
                chatResult.setRows(rows);
                // Example: start 0 and valid true with 8 stored rows posts MSG_REPLACE with total
                // 8, while the remote path later posts MSG_APPEND with the server total, say 40.
                if (valid) {
                    msg.what = MSG_REPLACE;
                    chatResult.setTotal(rows.size());
                } else {
                    msg.what = MSG_APPEND;
                    chatResult.setTotal(total);
                }
                msg.obj = chatResult;
                getHandler(MassChatPresenter.this).sendMessage(msg);
            }
        });
    }

    public static ChatHandler getHandler(MassChatPresenter presenter) {
        return presenter.handler;
    }
}
