/*
 * Base cache for user profiles that callers look up by user id or by request. A lookup returns the
 * cached entry at once and starts an asynchronous load on a miss. Subclasses supply the loading
 * through fetchUsersByIds and resolveUser. The users map holds entries under both user id and mix
 * user id, and pendingIds records ids being loaded so concurrent lookups don't repeat the work.
 * The worker thread and network callbacks touch these collections, which is why they are
 * concurrent types.
 */
package app.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.chat.store.ContactDao;
import chat.log.UserLog;
import request.ChatUserRequest;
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
 * UserInfo 数据提供程序
 */
public abstract class UserInfoLoader<T extends ChatEvent> {
    /**
     * 提供查询线程池
     */
    public Executor executor = Executors.newFixedThreadPool(1);

    /**
     * 用户信息缓存
     */
    public Map<String, T> users = new ConcurrentHashMap<String, T>();
    /**
     * 拉取中用户信息队列
     */
    public List<String> pendingIds = new CopyOnWriteArrayList<String>();

    /**
     * This is a plain ArrayList, and notifyListeners iterates it on whichever thread finishes a
     * load.
     */
    public final ArrayList<LoadListener> listeners = new ArrayList<LoadListener>();

    public ContactDao userStore;

    /**
     * Posts single-user deliveries to the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserInfoLoader() {
        userStore = ContactDao.getInstance();

    }

    public void cacheByMixUserId(T userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMixUserId())) {
            users.put(userInfo.getMixUserId(), userInfo);
        }
    }

    public void cacheUserInfo(T userInfo) {
        cacheByUserId(userInfo);
    }

    public void cacheByUserId(T userInfo) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            users.put(userInfo.getUserId(), userInfo);
        }
    }

    public void removeListener(LoadListener listener) {
        listeners.remove(listener);
    }

    public List<String> extractMixUids(List<ChatUserRequest> requests) {
        List<String> mixUids = new ArrayList<String>();
        if (requests != null) {
            for (ChatUserRequest r : requests) {
                if (r != null) {
                    mixUids.add(r.getMixUid());
                }
            }
        }
        return mixUids;
    }

    /**
     * On a cache miss that is not already pending, the id is marked pending and fetched through
     * the subclass, with a fresh ArrayList, because the fetch may remove entries from it.
     */
    public T getUserById(String userId, LoadListener callback, boolean update) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        T localInfo = users.get(userId);
        deliverUser(callback, localInfo);
        if (localInfo == null) {
            if (!isPending(userId)) {
                pendingIds.add(userId);
                List<String> list = new ArrayList<String>(1);
                list.add(userId);
                fetchUsersByIds(list, callback, update);
            }
        }
        return localInfo;
    }

    /**
     * Does nothing here; ChatUserLoader overrides it.
     */
    public void loadUsers(List<ChatUserRequest> requests, LoadListener callback, boolean update) {

    }

    /**
     * Requests go one of three ways. If the scene type or business key is missing, the lookup is
     * by uid, with a server fetch only when update is true and the uid is not "0000000000". If the
     * scene type is "10", the lookup is by uid with no server fetch. Anything else goes to
     * resolveUser. For example, scene type "10" with business key "x" calls getUserById(uid,
     * callback, false).
     */
    public T getUserByRequest(ChatUserRequest request, LoadListener callback, boolean update) {
        if (null == request) {
            return null;
        }
        if (TextUtils.isEmpty(request.getSceneType())
                || TextUtils.isEmpty(request.getBusinessKey())) {
            boolean isBusinessMsg = !TextUtils.equals(request.getUid(), "0000000000") && update;
            return getUserById(request.getUid(),callback, isBusinessMsg);
        } else if (TextUtils.equals(request.getSceneType(), "10")) {
            return getUserById(request.getUid(), callback, false);
        } else {
            return resolveUser(request, callback, update);
        }
    }

    public T resolveUser(ChatUserRequest request, LoadListener callback, boolean update) {
        return null;
    }

    /**
     * 用户信息获取
     */
    public void loadUsersByIds(List<String> ids, LoadListener callback, boolean update) {
        // Skips ids that are already cached or pending, and marks the rest pending before the
        // fetch starts.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        UserLog.log("", ids, "");
        List<String> list = new ArrayList<String>();
        for (String id : ids) {
            if (!users.containsKey(id)
                    && !isPending(id)) {
                list.add(id);
                pendingIds.add(id);
            }
        }
        fetchUsersByIds(list, callback, update);
    }

    public boolean isPending(String id) {
        return pendingIds.contains(id);
    }

    public abstract void fetchUsersByIds(List<String> ids, LoadListener callback, boolean update);

    /**
     * Hands a loaded (or already cached) user to the listener that asked for it, on the main
     * thread, since the listeners bind it to views.
     */
    public void deliverUser(final LoadListener callback, final T user) {
        // A null callback or a cache miss posts nothing, so on a miss onUserLoaded fires only
        // after a later load.
        if (callback == null || user == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUserLoaded(user);
            }
        });
    }

    /**
     * Runs on the calling thread, not on the main handler.
     */
    public void notifyListeners() {
        for (LoadListener l : listeners) {
            l.onComplete3();
        }
    }

    public void addListener(LoadListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * The executor must be an ExecutorService for this cast. After shutdownNow it rejects new
     * tasks, so the loader cannot be used again.
     */
    public void shutdown() {
        if (executor != null) {
            ExecutorService svc = (ExecutorService) executor;
            svc.shutdownNow();
        }
        pendingIds.clear();
        users.clear();
    }

    /**
     * 用户信息加载回调
     */
    public interface LoadListener {

        void onUserLoaded(ChatEvent user);

        /**
         * Called once per batch, after that batch's onUserLoaded posts.
         */
        void onComplete3();
    }

    /**
     * Receives the ChatUserRequest lists that ChatUserLoader finished, on both success and
     * failure.
     */
    public interface BatchListener extends LoadListener {
        void onBatchLoaded(List<ChatUserRequest> requests);
    }
}
