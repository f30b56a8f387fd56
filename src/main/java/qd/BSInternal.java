package qd;

import login.LoginManager;

/**
 * The signed-in account under the name the offline-check and return screens use: the login
 * manager.
 */
public final class BSInternal {

    private BSInternal() {
    }

    public static LoginManager getInstance() {
        return LoginManager.getInstance();
    }
}
