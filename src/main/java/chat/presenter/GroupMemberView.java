package chat.presenter;

import app.chat.store.UserInfo2;

import app.mvp.MvpView;

/**
 * Callbacks driven by GroupMemberPresenter, which calls them only while the view is attached.
 */
public interface GroupMemberView extends MvpView {

    void showUser(UserInfo2 user);

    void showError(String message);

    void setMuted(boolean muted);

}
