package chat.db;

import android.text.TextUtils;

import com.quarinex.kidim.msg.model.ChatSessionMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The customer-service workbench's view of its stored sessions (kept by SessionDbManager): it
 * keeps them in step with the sessions the server lists, remembers which ones were closed, clears
 * a closed one and saves each session's unread count.
 */
public class KfSessionManager {

    private static final KfSessionManager INSTANCE = new KfSessionManager();

    private final Map<String, Integer> threadStates = new HashMap<>();
    private List<String> threadIds = new ArrayList<>();

    public static KfSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The threads the server lists now; the stored sessions and messages of every other thread
     * are deleted. The caller puts "-1" first, so the list is never empty.
     */
    public void setThreadIds(List<String> ids) {
        threadIds = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
        SessionDbManager.getInstance().deleteThreadsNotIn(threadIds);
    }

    public List<String> getThreadIds() {
        return threadIds;
    }

    /** state 1: the session was closed. */
    public void updateThreadState(String thread, int state) {
        if (!TextUtils.isEmpty(thread)) {
            threadStates.put(thread, state);
        }
    }

    public int getThreadState(String thread) {
        Integer state = threadStates.get(thread);
        return state == null ? 0 : state;
    }

    /** Removes the thread's stored messages and its session row. */
    public void clearThread(String thread) {
        if (TextUtils.isEmpty(thread)) {
            return;
        }
        threadIds.remove(thread);
        SessionDbManager.getInstance().deleteThread(thread, 0);
        SessionDbManager.getInstance().deleteSessionByThread(thread);
    }

    /** Saves the session with its unread count. */
    public boolean updateUnread(ChatSessionMsg msg, int unread) {
        if (msg == null || TextUtils.isEmpty(msg.getThread())) {
            return false;
        }
        SessionDbManager.getInstance().upsertSession(msg, unread);
        return true;
    }
}
