/*
 * Fetches the current user's whole session list from the server and writes it to the local
 * database. loadSessions builds the request parameters, and on an io thread requestSessions calls
 * the API and emits the list of ChatSessionMsg rows, then a MsgTimeInfo, then completion; a null
 * or unsuccessful response becomes onError instead. subscribeSync handles that stream by type: the
 * list goes through saveSessions into saveMessages, and a non-empty message time is stored as the
 * last request time. syncSessions is the gated entry point that starts this only when a user id is
 * set and the route config allows it.
 */
package chatsession;

import android.text.TextUtils;

import app.chat5.ChatManager;
import app.chat.model.MessageListParams;
import app.chat.model.MsgTimeInfo;
import app.contact.ChatMessageDao;
import app.contact.ContactDao;
import app.contact.ContactUser;
import app.chat.common.ServerTimeSync;
import app.util.ChatPrefs;

import chat.api.ChatApi;
import chat.support.MonitorType;
import chat.support.RouteConfig;

import com.quarinex.kidim.model.ChatSessionListResponse;
import com.quarinex.kidim.msg.model.ChatSessionMsg;
import com.quarinex.component.function.net.KidException;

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

import logging.Logger;

import net.ResponseCallback;

/**
 * 加载会话列表逻辑：
 * 1.从接口获取列表，获取到列表数据后保存到数据库
 * 2.接口直接返回全部列表数据
 */
public class ChatSessionLoader {

    public static void emitSessions(ObservableEmitter emitter, MessageListParams params) {
        requestSessions(emitter, params);
    }

    public static void saveSessions(List sessionMessages) {
        saveMessagesFromList(sessionMessages);
    }

    /**
     * 加载消息列表记录
     */
    public static Observable loadSessions() {
        // Nothing runs until subscription. The API call then starts on an io thread and downstream
        // callbacks are also delivered on io, so the database writes in subscribeSync run off the
        // main thread.
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                MessageListParams params = new MessageListParams();

                params.setUserId(ChatManager.getInstance().getUserId());
                params.setAppCode(ChatManager.getInstance().getAppCode());
                // A start of 0 with a limit of Integer.MAX_VALUE asks for every session in a
                // single page instead of paging.
                params.setStart(0);
                params.setLimit(Integer.MAX_VALUE);

                emitSessions(emitter, params);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * 解析服务器时间
     *
     * @param time 服务器返回的时间
     */
    public static long parseTimestamp(String time) {

        try {
            long value = Long.parseLong(time);
            // Values with fewer than 13 digits are taken as seconds and scaled to milliseconds:
            // "12345" becomes 12345000, while a 13-digit value is returned unchanged. Zero and
            // negative values skip the scaling.
            if (value > 0 && String.valueOf(value).length() < 13) {
                value *= 1000;
            }
            return value;
        } catch (Exception e) {
            return ServerTimeSync.getCurrentTimeMillis();
        }
    }

    public static String formatTime(long time) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    public static void saveUserInfo(ChatSessionMsg body) {

        // Only sessions with sceneType "10" update a contact. The sender fields are copied into a
        // ContactUser of type "1", which is cached in the user info loader and then saved through
        // ContactDao.
        if (TextUtils.equals(body.sceneType, "10")) {

            String uid = body.targetUserID;
            String name = body.whoSay;
            String icon = body.avatarUrl;
            String userName = body.trueName;

            ContactUser user = new ContactUser();

            user.setContactUserType("1");
            user.setUserId(uid);
            user.setNickName(name);
            user.setHeadUrl(icon);
            user.setTrueName(userName);

            ChatManager.getInstance().getUserInfoLoader().cacheUser(user);

            ContactDao.getInstance().saveContact(user);
        }
    }

    public static void saveMessages(ArrayList<ChatSessionMsg> resultList) {

        if ((resultList == null) || (resultList.isEmpty())) {
            return;
        }

        String myUid = ChatManager.getInstance().getUserId();

        for (ChatSessionMsg body : resultList) {

            // msgChannel is 1 when the current user sent the message and 0 otherwise. It is set
            // before the upsert so the stored row carries it.
            body.msgChannel = TextUtils.equals(myUid, body.fromUserID) ? 1 : 0;
            saveUserInfo(body);

            // An outFlag of 2 removes the session for that thread instead of storing it.
            if (body.getOutFlag() == 2) {
                ChatMessageDao.getInstance().deleteSession(body.thread);
                onLegacyId(body.thread);
            } else {
                // When isAt is empty, the placeholder "-1.1" is stored in its place; otherwise the
                // server value is kept.
                if (TextUtils.isEmpty(body.getIsAt())) {
                    ChatMessageDao.getInstance().upsertSession(body, body.unread, "-1.1");
                } else {
                    ChatMessageDao.getInstance().upsertSession(body, body.unread, body.isAt);
                }
            }
        }

        Logger.info("kfffffffffffffff:db保存了");
    }

    public static void saveMessagesFromList(List list) {

        if ((list == null) || (list.isEmpty())) {
            return;
        }

        // Only the first element is type-checked before the whole list is treated as an ArrayList
        // of ChatSessionMsg.
        if (!(list.get(0) instanceof ChatSessionMsg)) {
            return;
        }

        ArrayList<ChatSessionMsg> resultList = (ArrayList<ChatSessionMsg>) list;

        if ((resultList == null) || (resultList.size() <= 0)) {
            return;
        }

        saveMessages(resultList);
    }

    public static void requestSessions(final ObservableEmitter<Object> emitter, MessageListParams params) {

        /**
         * 接口请求会话列表
         */
        new ChatApi().queryHomeSessionList(params, new ResponseCallback<ChatSessionListResponse>() {
            @Override
            public void onFail(KidException kidException) {
                emitter.onError(kidException);
            }

            @Override
            public void onSuccess(ChatSessionListResponse response) {
                // A null response and a response with success false both go to onFail, so the
                // subscriber sees onError and no onNext.
                if (response == null) {
                    onFail(new KidException());
                    return;
                }

                if (!response.getSuccess()) {
                    onFail(new KidException(response.getMsg()));
                    return;
                }

                ArrayList<ChatSessionMsg> bodies = new ArrayList<>();

                if (response != null && response.getContent() != null && response.getContent().getResult() != null) {

                    bodies = response.getContent().getResult().getRows();
                }

                for (ChatSessionMsg body : bodies) {

                    if (body != null) {
                        TextUtils.isEmpty(body.sessionId);
                    }
                }

                // The time info is emitted even when the response carries no result; its msgTime
                // is then left unset.
                MsgTimeInfo msgTimeInfo = new MsgTimeInfo();

                if (response.getContent() != null && response.getContent().getResult() != null) {
                    msgTimeInfo.setMsgTime(response.getContent().getResult().getMsgTime());
                }

                // The list is emitted before the time info. subscribeSync tells the two apart only
                // by type, so the two onNext values must stay of distinct types.
                emitter.onNext(bodies);

                emitter.onNext(msgTimeInfo);

                emitter.onComplete();
            }
        });
    }

    public static void syncSessions() {
        if (TextUtils.isEmpty(ChatManager.getInstance().getUserId())) {
            return;
        }

        RouteConfig config = ChatManager.getInstance().getChatParams().getRouteConfig();

        boolean canSyncSessions = false;

        if (config != null) {
            // Sync is allowed only for the MSGBOX and CHAT monitor types; a null route config or
            // any other type leaves it off.
            if (config.getMonitorType() == MonitorType.MONITOR_TYPE_MSGBOX) {
                canSyncSessions = true;
            }
            if (config.getMonitorType() == MonitorType.MONITOR_TYPE_CHAT) {
                canSyncSessions = true;
            }
        }

        if (canSyncSessions) {
            subscribeSync();
        }
    }

    public static void subscribeSync() {
        loadSessions().subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

                if (o instanceof List) {
                    ChatSessionLoader.saveSessions((List) o);
                }

                if (o instanceof MsgTimeInfo) {
                    MsgTimeInfo time = (MsgTimeInfo) o;

                    Logger.info("kfffffffffffffff:保存最后时间" + time.getMsgTime());

                    // An empty msgTime leaves the stored last request time untouched.
                    if (!TextUtils.isEmpty(time.getMsgTime())) {
                        ChatPrefs.setOutHomeListLastRequestTime(time.getMsgTime());
                    }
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

    public static void onLegacyId(String thread) {
    }

}
