/*
 * Resolves chat user profiles in three steps: the in-memory cache, then the local contact store on
 * the single worker thread, then the server when update is true. There are two key schemes. Plain
 * user ids go through fetchUsersByIds and fetchUsers and are cached by user id. Mix-uid requests
 * go through loadUsers, resolveUser, loadUsersAsync and fetchUsersFromServer and are cached by mix
 * user id. An id is added to pendingIds before any lookup and removed after the lookup succeeds or
 * fails, so concurrent calls never query the same id twice. Each found user is posted to the
 * caller's callback, followed by onComplete3 and the shared listeners.
 */
package app.chat;

import android.text.TextUtils;

import app.chat.session2.MessageRequestFactory;
import app.chat.store.ContactProfile;
import app.chat.store.ChatUser;
import chat.api2.ChatApiClient;
import net.ResponseCallback;
import request.ChatUserRequest;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.ChatUsersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息加载器，先查询本地数据库，需要时再从服务器拉取
 */
public class ChatUserLoader extends UserInfoLoader<ChatUser> {

    /**
     * shutdown cancels requests through this client.
     */
    public ChatApiClient userApi = new ChatApiClient();

    /**
     * Joins the remaining ids into one comma-separated argument; for example, ["a","b","c"]
     * becomes "a,b,c".
     */
    private void fetchUsers(final List<String> userIds, final LoadListener callback) {

        if (userIds == null || userIds.isEmpty()) {
            return;
        }

        String uids = null;
        int size = userIds.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                uids = userIds.get(i);
            } else {
                uids = uids + "," + userIds.get(i);
            }
        }

        // On success, each user is cached by user id, saved to the contact store and delivered.
        // Entries whose user id equals "0" are skipped. All requested ids then leave pendingIds,
        // including ids the server did not return, so later calls can retry them.
        userApi.batchQueryUserInfo(uids, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response.getSuccess() && response.getContent() != null && response.getContent().getResult() != null) {
                    List<ChatUser> listData = response.getContent().getResult().getUsers();
                    if (listData == null) {
                        listData = new ArrayList<>();
                    }
                    for (ChatUser ui : listData) {
                        if(TextUtils.equals("0",ui.getUserId())){
                            continue;
                        }
                        cacheByUserId(ui);
                        userStore.saveContact(ui);
                        deliverUser(callback, ui);
                    }
                    if (callback != null) {
                        callback.onComplete3();
                    }
                    notifyListeners();
                    pendingIds.removeAll(userIds);
                } else {
                    // A response without content is routed through onFail, which only clears the
                    // pending ids.
                    onFail(new KidException(""));
                }
            }

            @Override
            public void onFail(KidException e) {
                pendingIds.removeAll(userIds);
            }
        });
    }

    /**
     * This wraps a single request in a list, but only when the callback is a BatchListener.
     */
    private void notifyOne(LoadListener callback, ChatUserRequest req) {
        if (callback != null && callback instanceof BatchListener && req != null) {
            List<ChatUserRequest> list = new ArrayList<ChatUserRequest>();
            list.add(req);
            notifyBatchListener(callback, list);
        }
    }

    private void notifyBatchListener(LoadListener callback, List<ChatUserRequest> requests) {
        if (callback != null && callback instanceof BatchListener && requests != null) {
            ((BatchListener) callback).onBatchLoaded(requests);
        }
    }

    /**
     * Removes the first request with this mix uid and notifies the batch listener of it. The break
     * is required: after removing from the list, a for-each loop would throw
     * ConcurrentModificationException on its next step.
     */
    private void removeUserFromList(List<ChatUserRequest> requests, String mixUid, LoadListener callback) {
        if (requests != null) {
            for (ChatUserRequest request : requests) {
                if (request != null && TextUtils.equals(request.getMixUid(), mixUid)) {
                    requests.remove(request);
                    notifyOne(callback, request);
                    break;
                }
            }
        }
    }

    private void removePendingIdsFor(List<ChatUserRequest> requests) {
        if (requests != null && !requests.isEmpty() && pendingIds != null) {
            List<String> mixUids = extractMixUids(requests);
            pendingIds.removeAll(mixUids);
        }
    }

    /**
     * Runs on the executor. Each user found in the store takes the scene type of the first request
     * and is cached by mix id. It is also removed from requests and from pendingIds, then
     * delivered. Because requests shrinks, only the misses remain. For example, if A, B and C are
     * requested and the store has B, the server is asked only for A and C when update is true;
     * otherwise A and C simply leave pendingIds.
     */
    private void loadUsersAsync(final List<ChatUserRequest> requests, final LoadListener callback, final boolean update) {
        if (requests != null && !requests.isEmpty()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    int size = requests.size();
                    String[] args = extractMixUids(requests).toArray(new String[size]);
                    ArrayList<ChatUser> users = userStore.queryByKeys(ChatUser.class,
                            requests.toArray(new ChatUserRequest[0]));
                    if (users != null && users.size() > 0) {
                        for (ChatUser userInfo : users) {
                            userInfo.setSceneType(requests.get(0).getSceneType());
                            cacheByMixUserId(userInfo);
                            removeUserFromList(requests, userInfo.getMixUserId(), callback);
                            pendingIds.remove(userInfo.getMixUserId());
                            deliverUser(callback, userInfo);
                        }

                        if (callback != null) {
                            callback.onComplete3();
                        }
                        notifyListeners();
                    }
                    if (update) {
                        // user数据拉取
                        fetchUsersFromServer(requests, callback);
                    } else {
                        pendingIds.removeAll(extractMixUids(requests));
                    }
                }
            });
        }
    }

    /**
     * Each returned user is saved together with a contact profile built from the first request's
     * business key and scene type. The batch listener receives the whole request list on both
     * success and failure, and pending mix uids are cleared in both cases.
     */
    private void fetchUsersFromServer(final List<ChatUserRequest> requests, final LoadListener callback) {
        if (requests == null || requests.isEmpty()) {
            return;
        }
        userApi.batchQueryUsers(requests, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onSuccess(ChatUsersResponse response) {
                if (response.getSuccess() && response.getContent() != null && response.getContent().getResult() != null) {
                    List<ChatUser> listData = response.getContent().getResult().getUsers();
                    // An empty or missing user list falls through to onFail, just like an
                    // unsuccessful response.
                    if (listData != null && listData.size() > 0) {
                        for (ChatUser ui : listData) {
                            if(TextUtils.equals("0", ui.getUserId())){
                                continue;
                            }
                            cacheByMixUserId(ui);
                            ContactProfile contactProfile = MessageRequestFactory.createUserParam(ui
                                    , requests.get(0).getBusinessKey()
                                    , requests.get(0).getSceneType());
                            userStore.saveContactWithRelation(ui, contactProfile);
                            deliverUser(callback, ui);
                        }
                        if (callback != null) {
                            callback.onComplete3();
                        }
                        notifyListeners();
                        notifyBatchListener(callback, requests);
                        removePendingIdsFor(requests);
                        // The return keeps a successful batch from also running the failure path
                        // below.
                        return;
                    }
                }
                onFail(new KidException(""));
            }

            @Override
            public void onFail(KidException e) {
                notifyBatchListener(callback, requests);
                removePendingIdsFor(requests);
            }
        });
    }

    @Override
    public void loadUsers(List<ChatUserRequest> requests, LoadListener callback, boolean update) {
        if (requests == null || requests.isEmpty()) {
            return;
        }
        List<ChatUserRequest> list = new ArrayList<ChatUserRequest>();
        for (ChatUserRequest request : requests) {
            if (!users.containsKey(request.getMixUid())
                    && !isPending(request.getMixUid())) {
                list.add(request);
                pendingIds.add(request.getMixUid());
            }
        }
        loadUsersAsync(list, callback, update);
    }

    @Override
    public void fetchUsersByIds(final List<String> ids, final LoadListener callback, final boolean update) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int size = ids.size();
                String[] args = ids.toArray(new String[size]);
                ArrayList<ChatUser> users = userStore.queryByUserIds(ChatUser.class, args);
                if (users != null && users.size() > 0) {
                    for (ChatUser userInfo : users) {
                        cacheByUserId(userInfo);
                        ids.remove(userInfo.getUserId());
                        pendingIds.remove(userInfo.getUserId());
                        deliverUser(callback, userInfo);
                    }

                    if (callback != null) {
                        callback.onComplete3();
                    }
                    notifyListeners();
                }
                if (update) {
                    fetchUsers(ids, callback);
                } else {
                    pendingIds.removeAll(ids);
                }
            }
        });

    }

    @Override
    public void shutdown() {
        if (userApi != null) {
            userApi.cancel();
        }
        super.shutdown();
    }

    @Override
    public ChatUser resolveUser(ChatUserRequest request, LoadListener callback, boolean update) {
        if (request == null || TextUtils.isEmpty(request.
                getMixUid())) {
            return null;
        }

        String key = request.getMixUid();
        ChatUser localInfo = users.get(key);
        deliverUser(callback, localInfo);
        if (localInfo == null) {
            if (!isPending(key)) {
                pendingIds.add(key);
                List<ChatUserRequest> list = new ArrayList<ChatUserRequest>(1);
                list.add(request);
                loadUsersAsync(list, callback, update);
            }
        }
        return localInfo;
    }
}
