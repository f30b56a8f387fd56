/*
 * Fetches the current user's chat session list from the server and writes it into the local
 * session database. refreshSessions checks for a user id and a message-box or chat monitor type,
 * then loadSessions subscribes to loadAllSessions, which builds a query covering every session and
 * runs requestSessions on an IO thread. requestSessions records each thread-to-session id pair in
 * SessionStore and emits the session list, then a MsgTimeHolder, then completion. The observer
 * saves the list through persistMessages and stores the holder's time in ChatPrefs, while errors
 * reach the emitter but are ignored by that observer.
 */
package app.chat.session;

import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.ChatSessionListResponse;
import com.quarinex.kidim.msg.model.ChatSessionMsg;

import app.api2.ModelRegistry;
import app.chat.ChatSdk;
import app.chat.common.ServerTimeSync;
import app.model.KfPageConfig;
import chat.support.MonitorType;
import app.chat.store.ChatMsgDao;
import app.chat.store.ContactDao;
import app.chat.store.ChatUser;
import app.device.ChatPrefs;
import app.group.GroupChatView;
import logging.Logger;
import app.model2.HistoryQuery;
import app.model2.MsgTimeHolder;
import net.ResponseCallback;
import session.SessionStore;

import chat.api2.ChatApiClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SessionHelper {
    public static void emitSessions(
            ObservableEmitter<Object> emitter, HistoryQuery query) {
        requestSessions(emitter, query);
    }

    public static void saveSessionList(List<?> data) {
        persistMessageList(data);
    }

    /**
     * Both subscription and delivery run on the IO scheduler, so the network call and the database
     * writes done by subscribers stay off the calling thread.
     */
    public static Observable loadAllSessions() {

        return Observable.create(
                        new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter)
                                    throws Exception {
                                HistoryQuery query = new HistoryQuery();
                                query.setUserId(ChatSdk.getInstance().getUserId());
                                query.setAppCode(ChatSdk.getInstance().getAppCode());
                                // Start 0 with limit Integer.MAX_VALUE asks for the whole list in
                                // a single page rather than paging.
                                query.setStart(0);
                                query.setLimit(Integer.MAX_VALUE);
                                emitSessions(emitter, query);
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Numbers with fewer than 13 digits are read as seconds and scaled, so "1700000000" becomes
     * 1700000000000 while a 13-digit value passes unchanged; zero and negatives are returned as
     * parsed, and null, empty or non-numeric text falls back to
     * ServerTimeSync.getCurrentTimeMillis().
     */
    public static long parseTimestamp(String text) {
        try {
            long value = Long.parseLong(text);
            // 不足13位视为秒级时间戳，转为毫秒
            if (value > 0 && String.valueOf(value).length() < 13) {
                value *= 1000L;
            }
            return value;
        } catch (Exception e) {
            return ServerTimeSync.getCurrentTimeMillis();
        }
    }

    public static void notifyChange(String sessionId) {
        // Nothing happens when no GroupChatView singleton is registered; the registry is looked up
        // again for the call itself.
        if (ModelRegistry.getSingleton(GroupChatView.class) != null) {
            ModelRegistry.getSingleton(GroupChatView.class).showError(sessionId);
        }
    }

    public static String formatTime(long ms) {
        // A new formatter is built on each call, and SimpleDateFormat formats in the device's
        // default time zone.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        Date date = new Date(ms);
        return format.format(date);
    }

    public static void fillUserInfo(ChatSessionMsg message) {

        // Only scene type "10" messages create a contact; every other scene type leaves the user
        // cache and contact table untouched.
        if (TextUtils.equals(message.sceneType, "10")) {

            String userId = message.targetUserID;
            String name = message.whoSay;

            String avatar = message.avatarUrl;
            String trueName = message.trueName;
            ChatUser user = new ChatUser();
            user.setContactUserType("1");
            user.setUserId(userId);
            user.setNickName(name);
            user.setHeadUrl(avatar);
            user.setTrueName(trueName);
            // The same ChatUser goes both to the in-memory user info loader and to ContactDao, so
            // the two stay in step for this user.
            ChatSdk.getInstance().getUserInfoLoader().cacheByUserId(user);

            ContactDao.getInstance().saveContact(user);
        }
    }

    public static void persistMessages(ArrayList<ChatSessionMsg> messages) {
        // Null or empty input skips all work, including the log line.
        if (messages != null && !messages.isEmpty()) {
            String currentUserId = ChatSdk.getInstance().getUserId();
            for (ChatSessionMsg msg : messages) {
                // Marks 1 when the current user sent the message and 0 otherwise; a null user id
                // only matches a null fromUserID.
                msg.msgChannel = TextUtils.equals(currentUserId, msg.fromUserID) ? 1 : 0;

                fillUserInfo(msg);

                // An out flag of 2 removes the session row and calls notifyChange with the thread
                // instead of writing the session.
                if (msg.getOutFlag() == 2) {

                    ChatMsgDao.getInstance().deleteSessionQuietly(msg.thread);
                    notifyChange(msg.thread);
                } else {
                    // An empty isAt is written as the placeholder "-1.1"; any other value is
                    // passed through as is.
                    if (TextUtils.isEmpty(msg.getIsAt())) {
                        ChatMsgDao.getInstance().upsertSession(msg, msg.unread, "-1.1");
                    } else {
                        ChatMsgDao.getInstance().upsertSession(msg, msg.unread, msg.isAt);
                    }
                }
            }
            Logger.log("kfffffffffffffff:db保存了");
        }
    }

    public static void persistMessageList(List<?> data) {
        // Only the first element's type is checked, so a list whose first entry is a
        // ChatSessionMsg is treated as a list of them throughout.
        if (data == null || data.isEmpty() || !(data.get(0) instanceof ChatSessionMsg)) return;

        ArrayList<ChatSessionMsg> messages = (ArrayList<ChatSessionMsg>) data;
        if (messages != null && messages.size() > 0) {
            persistMessages(messages);
        }
    }

    public static void requestSessions(
            final ObservableEmitter<Object> emitter, HistoryQuery query) {
        new ChatApiClient()
                .getHomeList(
                        query,
                        new ResponseCallback<ChatSessionListResponse>() {
                            @Override
                            public void onFail(KidException e) {
                                // Any failure, including the null and unsuccessful responses
                                // routed here below, ends the stream through onError.
                                emitter.onError(e);
                            }

                            @Override
                            public void onSuccess(ChatSessionListResponse t) {
                                // A null body and a body with success false both fail, the latter
                                // carrying the server's message text.
                                if (t == null) {
                                    onFail(new KidException());
                                    return;
                                }
                                if (!t.getSuccess()) {
                                    onFail(new KidException(t.getMsg()));
                                    return;
                                }
                                // Starts as an empty list so a response without content or result
                                // still emits a list and completes normally.
                                ArrayList<ChatSessionMsg> sessions = new ArrayList<>();
                                if ((t.getContent() != null)
                                        && (t.getContent().getResult() != null)) {
                                    sessions = t.getContent().getResult().getRows();
                                }

                                for (ChatSessionMsg session : sessions) {
                                    // Entries without a session id are skipped when recording the
                                    // mapping but remain in the emitted list.
                                    if (session == null
                                            || TextUtils.isEmpty(session.sessionId)) {
                                        continue;
                                    }
                                    SessionStore.save(session.getThread(), session.sessionId);
                                }

                                // The holder is emitted even when content is missing, in which
                                // case its time stays unset and loadSessions does not store it.
                                MsgTimeHolder holder = new MsgTimeHolder();
                                if ((t.getContent() != null)
                                        && (t.getContent().getResult() != null)) {
                                    holder.setMsgTime(t.getContent().getResult().getMsgTime());
                                }

                                // The list goes out before the time holder, so loadSessions
                                // persists the sessions before it records the last request time.
                                emitter.onNext(sessions);
                                emitter.onNext(holder);
                                emitter.onComplete();
                            }
                        });
    }

    public static void refreshSessions() {
        // Without a user id no request is made, since the query is built from that id.
        if (TextUtils.isEmpty(ChatSdk.getInstance().getUserId())) {
            return;
        }
        boolean requestSession = false;

        // Only the message-box and chat monitor types trigger a load; a null config or any other
        // type leaves requestSession false.
        KfPageConfig config = ChatSdk.getInstance().getChatParams().getKfPageConfig();
        if (config != null) {
            if (config.getMonitorType() == MonitorType.MONITOR_TYPE_MSGBOX) {
                requestSession = true;
            }
            if (config.getMonitorType() == MonitorType.MONITOR_TYPE_CHAT) {
                requestSession = true;
            }
        }
        if (requestSession) {

            loadSessions();
        }
    }

    public static void loadSessions() {
        // Errors are swallowed and the Disposable is not kept, so the load cannot be cancelled and
        // failures leave the database unchanged.
        loadAllSessions()
                .subscribe(
                        new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onNext(Object objects) {
                                // The stream carries two kinds of items, and each is routed by its
                                // runtime type: lists to the database and time holders to
                                // preferences.
                                if (objects instanceof List<?>) {
                                    saveSessionList((List<?>) objects);
                                }

                                if (objects instanceof MsgTimeHolder) {
                                    MsgTimeHolder holder = (MsgTimeHolder) objects;
                                    Logger.log(
                                            "kfffffffffffffff:保存最后时间" + holder.getMsgTime());
                                    // An empty time is not stored, leaving the previously saved
                                    // request time in place.
                                    if (!TextUtils.isEmpty(holder.getMsgTime())) {
                                        ChatPrefs.setOutHomeListLastRequestTime(
                                                holder.getMsgTime());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}
                        });
    }
}
