package event;

/**
 * The kind of a LoginEvent: a first login, or a login with another account than the last one.
 */
public interface LoginEventType {
    int LOGIN = 1;
    int SWITCH_ACCOUNT = 2;
}
