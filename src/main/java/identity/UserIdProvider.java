package identity;

/**
 * Gives the tracker the current user's id when an event is sent.
 */
public interface UserIdProvider {
    String getUserId();
}
