/*
 * Loads ContactUser records into the shared cache, first from the local ContactDao on the executor
 * thread and then, when forceServer is true, from the server through ChatApi. Plain user ids go
 * through loadUsersByIds and fetchUsers, are cached by user id and are saved alone. Session params
 * go through loadUsers, loadUser, loadUsersAsync and loadUsersFromServer, are cached by mix user
 * id and are saved with a UserRelation. Ids are marked pending before a load and unmarked when it
 * ends, whether by a local hit, a server answer or a failure.
 */
package app.chat5;

import android.text.TextUtils;

import app.contact.ContactUser;
import app.contact.UserRelation;
import app.chat.store.ChatUser;
import com.quarinex.kidim.model.ChatUsersResponse;
import com.quarinex.component.function.net.KidException;
import chat.session.ChatSessionParams;
import chat.api.ChatApi;
import net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactUserLoader extends UserLoader<ContactUser> {

    public ChatApi userRequest = new ChatApi();

    /**
     * Sends all ids in one comma-joined request, e.g. [a, b, c] becomes "a,b,c"; a null or empty
     * list returns at once.
     */
    private void fetchUsers(final List<String> uids, final UserLoadCallback callback) {
        if (uids == null || uids.isEmpty())
            return;

        String userIds = null;
        int size = uids.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                userIds = uids.get(i);
            } else {
                userIds = userIds + "," + uids.get(i);
            }
        }

        userRequest.queryUsersByUids(userIds, new ResponseCallback<ChatUsersResponse>() {
            @Override
            public void onFail(KidException e) {
                // Failure only clears the ids from pendingUids so a later call can retry; the
                // callback is not told.
                pendingUids.removeAll(uids);
            }

            @Override
            public void onSuccess(ChatUsersResponse chatUserResponse) {
                // A response not flagged successful, or lacking content or result, is routed to
                // onFail.
                if (chatUserResponse.getSuccess() && chatUserResponse.getContent() != null
                        && chatUserResponse.getContent().getResult() != null) {
                    List<ChatUser> users = chatUserResponse.getContent().getResult().getUsers();
                    if (users == null) {
                        users = new ArrayList<>();
                    }
                    for (ChatUser info : users) {
                        ContactUser user = ContactUser.copyFrom(info);
                        // Entries whose user id is "0" are neither cached nor saved.
                        if (TextUtils.equals("0", user.getUserId())) {
                            continue;
                        }
                        // Cached under the plain user id and saved without a relation, unlike the
                        // session-params path.
                        cacheUser(user);
                        userManager.saveContact(user);
                    }
                    if (callback != null) {
                        callback.onComplete2();
                    }
                    notifyListeners();
                    pendingUids.removeAll(uids);
                } else {
                    onFail(new KidException(""));
                }
            }
        });
    }

    private void notifyUser(UserLoadCallback callback, ChatSessionParams param) {
        // Only a BatchUserCallback with a non-null param is told; plain UserLoadCallbacks get
        // nothing here.
        if (callback != null && callback instanceof BatchUserCallback && param != null) {
            List<ChatSessionParams> sessionParams = new ArrayList<>();
            sessionParams.add(param);
            notifyUsers(callback, sessionParams);
        }
    }


    private void notifyUsers(UserLoadCallback callback, List<ChatSessionParams> sessionParams) {
        if (callback != null && callback instanceof BatchUserCallback && sessionParams != null) {
            BatchUserCallback batchUserCallback = (BatchUserCallback) callback;
            batchUserCallback.onBatchLoaded(sessionParams);
        }
    }

    private void removeUserById(List<ChatSessionParams> paramList, String uid, UserLoadCallback callback) {
        if (paramList != null) {
            for (ChatSessionParams item : paramList) {
                // Removes only the first param with that mix uid; the break also stops the
                // for-each before its iterator sees the changed list, which would otherwise throw
                // ConcurrentModificationException.
                if (item != null && TextUtils.equals(item.getMixUid(), uid)) {
                    paramList.remove(item);
                    notifyUser(callback, item);
                    break;
                }
            }
        }
    }

    private void removePendingList(List<ChatSessionParams> sessionParams) {
        // Clears pending marks for whatever params remain in the list; ones found locally were
        // already removed from both.
        if (sessionParams != null && !sessionParams.isEmpty() && this.pendingUids != null) {
            this.pendingUids.removeAll(toUidList(sessionParams));
        }
    }

    private void loadUsersAsync(final List<ChatSessionParams> sessionParams, final UserLoadCallback callback, final boolean forceServer) {
        // sessionParams is the fresh list built by loadUsers or loadUser, so the removals below do
        // not touch the caller's list.
        if (sessionParams == null || sessionParams.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int size = sessionParams.size();
                String[] uids = toUidList(sessionParams).toArray(new String[size]);
                // The local lookup by session keys runs on the executor thread, off the caller's
                // thread.
                ArrayList<ContactUser> userList = userManager.queryByKeys(ContactUser.class, sessionParams.toArray(new ChatSessionParams[0]));
                if (userList != null && userList.size() > 0) {
                    for (ContactUser item : userList) {
                        // Every local hit takes the first param's scene type, so a batch is
                        // treated as sharing one scene type.
                        item.setSceneType(sessionParams.get(0).getSceneType());
                        cacheMixUser(item);
                        // Dropping the found param leaves only misses in sessionParams, and those
                        // are what go to the server or get cleared below.
                        removeUserById(sessionParams, item.getMixUserId(), callback);
                        pendingUids.remove(item.getMixUserId());
                    }
                    if (callback != null) {
                        callback.onComplete2();
                    }
                    notifyListeners();
                }
                // Example: three params, one found locally; with forceServer the other two go to
                // loadUsersFromServer, without it their pending marks are cleared and they stay
                // uncached.
                if (forceServer) {
                    loadUsersFromServer(sessionParams, callback);
                } else {
                    pendingUids.removeAll(toUidList(sessionParams));
                }
            }
        });
    }

    private void loadUsersFromServer(final List<ChatSessionParams> sessionParams, final UserLoadCallback callback) {
        if (sessionParams == null || sessionParams.isEmpty()) {
            return;
        }
        // Unlike fetchUsers, both outcomes notify a BatchUserCallback with the whole list, so
        // batch callers hear back even on failure.
        userRequest.queryUsersByIds(sessionParams, new ResponseCallback<ChatUsersResponse>() {

            @Override
            public void onSuccess(ChatUsersResponse chatUserResponse) {
                if (chatUserResponse.getSuccess() && chatUserResponse.getContent() != null
                        && chatUserResponse.getContent().getResult() != null) {
                    List<ChatUser> users = chatUserResponse.getContent().getResult().getUsers();
                    if (users != null && users.size() > 0) {
                        for (ChatUser info : users) {
                            ContactUser user = ContactUser.copyFrom(info);
                            if (TextUtils.equals("0", user.getUserId())) {
                                continue;
                            }
                            cacheMixUser(user);
                            // The relation comes from the first param's business key and scene
                            // type for every user in the response.
                            UserRelation relation = buildRelation(info, sessionParams.get(0).getBusinessKey(), sessionParams.get(0).getSceneType());
                            userManager.saveContactWithRelation(user, relation);
                        }
                        if (callback != null) {
                            callback.onComplete2();
                        }
                        notifyListeners();
                        notifyUsers(callback, sessionParams);
                        removePendingList(sessionParams);
                        return;
                    }
                }
                // Reached when the response fails, lacks content or holds no users; onFail then
                // notifies and clears pending ids.
                onFail(new KidException(""));
            }

            @Override
            public void onFail(KidException e) {
                notifyUsers(callback, sessionParams);
                removePendingList(sessionParams);
            }
        });
    }


    @Override
    public void loadUsersByIds(final List<String> uids, final UserLoadCallback callback, final boolean forceServer) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // uids must be non-null and mutable: ids found locally are removed from it so only
                // the misses reach fetchUsers.
                int size = uids.size();
                String[] ids = uids.toArray(new String[size]);
                ArrayList<ContactUser> userList = userManager.queryByUserIds(ContactUser.class, ids);
                if (userList != null && userList.size() > 0) {
                    for (ContactUser item : userList) {
                        cacheUser(item);
                        uids.remove(item.getUserId());
                        pendingUids.remove(item.getUserId());
                    }
                    if (callback != null) {
                        callback.onComplete2();
                    }
                    notifyListeners();
                }
                // With forceServer false, misses are just unmarked; nothing retries them until
                // someone asks again.
                if (forceServer) {
                    fetchUsers(uids, callback);
                } else {
                    pendingUids.removeAll(uids);
                }
            }

        });
    }


    @Override
    public void loadUsers(List<ChatSessionParams> sessionParams, UserLoadCallback callback, boolean forceServer) {
        if (sessionParams == null || sessionParams.isEmpty()) {
            return;
        }

        // Ids already cached or pending are skipped, and the rest are marked pending on the
        // calling thread before the async load, so a repeat call in the meantime does not queue
        // them again.
        List<ChatSessionParams> pendingList = new ArrayList<>();
        for (ChatSessionParams item : sessionParams) {
            if (!userCache.containsKey(item.getMixUid()) && !isPending(item.getMixUid())) {
                pendingList.add(item);
                pendingUids.add(item.getMixUid());
            }
        }
        loadUsersAsync(pendingList, callback, forceServer);
    }

    @Override
    public ContactUser loadUser(ChatSessionParams sessionParam, UserLoadCallback callback, boolean forceServer) {
        if (sessionParam == null || TextUtils.isEmpty(sessionParam.getMixUid())) {
            return null;
        }
        // Returns the cached user or null at once; on null a background load starts unless one is
        // pending, and a user it finds lands in the cache followed by onComplete2.
        String mixUid = sessionParam.getMixUid();
        ContactUser user = userCache.get(mixUid);

        if (user == null && !isPending(mixUid)) {
            pendingUids.add(mixUid);
            List<ChatSessionParams> sessionParams = new ArrayList<>(1);
            sessionParams.add(sessionParam);
            loadUsersAsync(sessionParams, callback, forceServer);
        }
        return user;
    }


    @Override
    public void release() {
        // Cancels outstanding requests before the base class shuts the executor and clears cache
        // and pending ids.
        if (userRequest != null) {
            userRequest.cancel();
        }
        super.release();
    }

    /**
     * The user's relation to one session (business key and scene type), as the contact table
     * stores it beside the user.
     */
    private static UserRelation buildRelation(ChatUser user, String businessKey, String sceneType) {
        UserRelation relation = new UserRelation();
        relation.setUserId(user.getUserId());
        relation.setBusinessKey(businessKey);
        relation.setSceneType(sceneType);
        relation.setUserIdentity(user.getContactUserType());
        relation.setIsDel(user.getIsDel());
        relation.setIsParentingAdviser(user.getIsParentingAdviser());
        relation.setUserLevel(user.getUserLevel());
        return relation;
    }
}
