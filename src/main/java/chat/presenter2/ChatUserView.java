package chat.presenter2;

import app.chat.store.UserInfo2;

import app.mvp.MvpView;

public interface ChatUserView extends MvpView {

    public void showErrorMessage(String message);

    /**
     * Receives true only when the profile query result equals 2.
     */
    public void showSessionState(boolean on);

    public void showUserInfo(UserInfo2 user);
}
