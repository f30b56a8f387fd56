/*
 * Turns chat session messages into session parameters and asks the shared UserLoader to fetch
 * their users in batches of PAGE_SIZE, reporting cumulative progress to the attached UserLoadView.
 * Each non-empty call starts a new generation, and batch callbacks that carry an older generation
 * are dropped, so only the latest request updates the count and the view.
 */
package app.chat.ui;

import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.ArrayList;
import java.util.List;

import app.chat5.ChatManager;
import app.chat5.UserLoader;
import app.mvp.BasePresenter;
import chat.builder.ChatSessionParamsBuilder;
import app.user.ChatEvent;
import chat.session.ChatSessionParams;

public class ChatUserInfoPresenter extends BasePresenter<UserLoadView> {

    public static final int PAGE_SIZE = 20;

    /**
     * Sum of the list sizes reported by batch callbacks of the current generation; reset at the
     * start of each non-empty load.
     */
    public int loadedCount = 0;

    /**
     * Increased on every non-empty load; each load's callbacks capture their own value to
     * recognise stale results.
     */
    private int loadGeneration = 0;

    public ChatUserInfoPresenter() {
    }

    @Override
    public void detach() {
        super.detach();
    }

    public void  loadUserInfos(ArrayList<ChatSessionMsg> chatSessionMsgs) {

        // A null or empty list returns before the count and generation change, so callbacks of a
        // previous load keep reporting.
        if (chatSessionMsgs == null || chatSessionMsgs.size() <= 0) {
            return;
        }

        loadedCount = 0;
        final int generation = ++loadGeneration;

        final List<ChatSessionParams> params = new ArrayList<>();
        for (ChatSessionMsg item : chatSessionMsgs) {
            params.add(ChatSessionParamsBuilder.build(item.targetUserID, item.sceneType, item.getThread(), true));
        }

        // Ceiling division: 45 params give (45 + 19) / 20 = 3 pages, holding 20, 20 and 5 items.
        int pageTotal = (params.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        UserLoader userInfoLoader = ChatManager.getInstance().getUserInfoLoader();
        for (int i = 0; i < pageTotal; i++) {
            List<ChatSessionParams> cur = new ArrayList<>();
            for (int j = 0; j < PAGE_SIZE; j++) {
                int index = i * PAGE_SIZE + j;
                if (index < params.size()) {
                    cur.add(params.get(index));
                }
            }
            if (cur.size() > 0) {
                userInfoLoader.loadUsers(cur, new UserLoader.BatchUserCallback() {
                    @Override
                    public void onUserLoaded(ChatEvent event) {

                    }

                    @Override
                    public void onBatchLoaded(List<ChatSessionParams> list) {
                        // A newer load has started; skipping this batch keeps its size out of the
                        // freshly reset count.
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (list != null) {
                            loadedCount += list.size();
                        }
                        if (getView() != null) {
                            // Progress is items loaded against all params of this call, e.g. 20 of
                            // 45 after the first batch reports back.
                            getView().onProgress(loadedCount, params.size());
                        }
                    }

                    @Override
                    public void onComplete2() {

                    }
                }, true);
            }
        }
    }
}
