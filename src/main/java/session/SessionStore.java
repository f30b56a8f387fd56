package session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's session id of each chat thread, as the session list reported it.
 */
public class SessionStore {

    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();

    public static void save(String thread, String sessionId) {
        if (thread == null || sessionId == null) {
            return;
        }
        SESSIONS.put(thread, sessionId);
    }

    public static String get(String thread) {
        return thread == null ? null : SESSIONS.get(thread);
    }
}
