/*
 * Shared machinery for loading users of type T on demand. One ConcurrentHashMap caches users under
 * either their user id or mix user id. pendingUids marks ids whose load is in flight so they are
 * requested once. The get and load entry points return a cached user at once or null, mark missing
 * ids pending and pass them to the subclass. Callers learn of new data through onComplete2 on
 * their callback and on registered listeners, and release stops the executor and clears state.
 */
package app.chat5;

import android.text.TextUtils;

import app.contact.ContactDao;
import chat.session.ChatSessionParams;
import app.user.ChatEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ChatEvent here is app.user.ChatEvent from the import, not app.chat5.ChatEvent; a single-type
 * import shadows a type of the same package.
 */
public abstract class UserLoader<T extends ChatEvent> {

    /**
     * One worker thread runs background loads in submission order; release casts this to
     * ExecutorService, so it must stay one.
     */
    public Executor executor = Executors.newFixedThreadPool(1);
    public Map<String, T> userCache = new ConcurrentHashMap<>();
    public List<String> pendingUids = new CopyOnWriteArrayList<>();
    public final ArrayList<UserLoadCallback> listeners = new ArrayList<>();
    public ContactDao userManager = ContactDao.getInstance();

    public interface BatchUserCallback extends UserLoadCallback {
        public void onBatchLoaded(List<ChatSessionParams> sessionParams);
    }

    public interface UserLoadCallback {
        void onUserLoaded(ChatEvent user);

        void onComplete2();
    }


    public void cacheMixUser(T user) {
        if (user != null && !TextUtils.isEmpty(user.getMixUserId())) {
            userCache.put(user.getMixUserId(), user);
        }
    }

    public void cacheUser(T user) {
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            userCache.put(user.getUserId(), user);
        }
    }

    /**
     * ContactUserLoader treats this flag as forceServer: true queries the server after the local
     * lookup.
     */
    public abstract void loadUsersByIds(List<String> uids, UserLoadCallback callback, boolean isLocal);

    public void loadUsers(List<ChatSessionParams> sessionParams, UserLoadCallback callback, boolean isLocal){}
    public T loadUser(ChatSessionParams sessionParams, UserLoadCallback callback, boolean isLocal){return null;}
    public void removeListener(UserLoadCallback callback) {
        listeners.remove(callback);
    }

    public List<String> toUidList(List<ChatSessionParams> sessionParams) {
        List<String> uids = new ArrayList<>();
        if (sessionParams != null) {
            for (ChatSessionParams item : sessionParams) {
                if (item != null) {
                    uids.add(item.getMixUid());
                }
            }
        }
        return uids;
    }

    public T getUserByUid(String uid, final UserLoadCallback callback, boolean isLocal) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        T user = userCache.get(uid);

        if (user == null && !isPending(uid)) {
            pendingUids.add(uid);
            List<String> uidStrList = new ArrayList<>(1);
            uidStrList.add(uid);
            loadUsersByIds(uidStrList, callback, isLocal);
        }
        return user;
    }

    public void loadUsersByUid(List<String> uidStrList, UserLoadCallback callback, boolean isLocal) {
        if (uidStrList == null || uidStrList.isEmpty()) {
            return;
        }
        List<String> pendingList = new ArrayList<>();
        for (String uid : uidStrList) {
            if (!userCache.containsKey(uid) && !isPending(uid)) {
                pendingList.add(uid);
                pendingUids.add(uid);
            }
        }
        loadUsersByIds(pendingList, callback, isLocal);
    }


    public T getUser(ChatSessionParams sessionParams, final UserLoadCallback callback, boolean isLocal) {
        if (sessionParams == null) {
            return null;
        }

        // Without scene type or business key, or with scene type "10", the user is looked up by
        // plain uid; otherwise by session params through loadUser.
        if (TextUtils.isEmpty(sessionParams.getSceneType()) || TextUtils.isEmpty(sessionParams.getBusinessKey())) {
            return getUserByUid(sessionParams.getUid(), callback, isLocal);
        }

        if (TextUtils.equals(sessionParams.getSceneType(), "10")) {
            return getUserByUid(sessionParams.getUid(), callback, isLocal);
        } else {
            return loadUser(sessionParams, callback, isLocal);
        }

    }

    public boolean isPending(String mixUid) {
        // Linear scan; CopyOnWriteArrayList lets other threads add or remove ids meanwhile without
        // ConcurrentModificationException.
        return pendingUids.contains(mixUid);
    }

    public void notifyListeners() {
        for (UserLoadCallback callback : listeners) {
            callback.onComplete2();
        }
    }

    public void release() {
        // shutdownNow interrupts a running load and drops queued ones; the executor is not
        // replaced, so later loads are rejected.
        if (executor != null) {
            ((ExecutorService) executor).shutdownNow();
        }
        pendingUids.clear();
        userCache.clear();
    }

    public void addListener(UserLoadCallback callback) {
        // Duplicates by equals are ignored, so a callback is notified once per batch.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

}
