/*
 * Callbacks for a kicked-out session and for logging in again.
 */
package app.base;

public interface AuthCallback {
    void onKicked();
    void reLogin();
}
