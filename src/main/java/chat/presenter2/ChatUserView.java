/*
 * Callbacks through which ChatUserPresenter shows errors, a user's details and a session on/off
 * state.
 */
package chat.presenter2;

import app.chat.store.ChatUser;

import app.mvp.MvpView;

public interface ChatUserView extends MvpView {

    public void showErrorMessage(String message);

    public void showSessionState(boolean on);

    public void showUserInfo(ChatUser user);
}
