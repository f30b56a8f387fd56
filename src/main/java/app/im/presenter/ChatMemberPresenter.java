/*
 * Builds one user request per chat session and sends the requests to the SDK's user loader in
 * pages. The sizes of the answered batches are summed into a progress count for the view. A
 * generation counter ties each callback to the load that started it, so a new load makes answers
 * to older pages be ignored. destroy sets a flag and detaches, so late answers no longer reach the
 * view.
 */
package app.im.presenter;

import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.ArrayList;
import java.util.List;

import app.chat.ChatSdk;
import app.chat.UserInfoLoader;
import app.mvp.BasePresenter;
import app.user.ChatEvent;
import request.ChatUserRequest;

/**
 * Loads the users behind a session list, PAGE_SIZE requests at a time, and reports how many of
 * them have arrived.
 */
public class ChatMemberPresenter extends BasePresenter<MemberLoadView> {

    public static final int PAGE_SIZE = 20;

    /**
     * Sum of the sizes of the batches answered for the current load; reset at each new load.
     */
    public int loadedCount = 0;

    public boolean destroyed;

    private int loadGeneration = 0;

    public void loadUserInfos(ArrayList<ChatSessionMsg> chatSessionMsgs) {
        if (chatSessionMsgs == null || chatSessionMsgs.isEmpty()) {
            return;
        }
        loadedCount = 0;
        final int generation = ++loadGeneration;
        final List<ChatUserRequest> requests = new ArrayList<>();
        for (ChatSessionMsg item : chatSessionMsgs) {
            ChatUserRequest request = new ChatUserRequest();
            request.setUid(item.targetUserID);
            request.setSceneType(item.sceneType);
            request.setBusinessKey(item.getThread());
            requests.add(request);
        }
        UserInfoLoader loader = ChatSdk.getInstance().getUserInfoLoader();
        // Example: 45 sessions give pages 0–19, 20–39 and 40–44, so three loader calls.
        // onLoadComplete fires once the answered sizes add up to 45.
        for (int start = 0; start < requests.size(); start += PAGE_SIZE) {
            List<ChatUserRequest> page = new ArrayList<>(requests.subList(start, Math.min(start + PAGE_SIZE, requests.size())));
            loader.loadUsers(page, new UserInfoLoader.BatchListener() {
                @Override
                public void onBatchLoaded(List<ChatUserRequest> list) {
                    // Answers to a superseded load are dropped before they can change loadedCount.
                    if (generation != loadGeneration) {
                        return;
                    }
                    if (list != null) {
                        loadedCount += list.size();
                    }
                    if (!destroyed && isViewAttached()) {
                        getView().showLoadProgress(loadedCount, requests.size());
                        if (loadedCount >= requests.size()) {
                            getView().onLoadComplete();
                        }
                    }
                }

                @Override
                public void onUserLoaded(ChatEvent user) {
                }

                @Override
                public void onComplete3() {
                }
            }, true);
        }
    }

    public void destroy() {
        destroyed = true;
        detach();
    }
}
