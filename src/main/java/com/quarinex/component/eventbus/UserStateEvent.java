package com.quarinex.component.eventbus;

/**
 * Posted when the signed-in user changes: a login, or a logout.
 */
public class UserStateEvent {

    private final boolean logOut;

    public UserStateEvent(boolean logOut) {
        this.logOut = logOut;
    }

    public boolean logOut() {
        return logOut;
    }
}
