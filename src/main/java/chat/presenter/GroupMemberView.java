/*
 * Callbacks the presenter uses to show a user, an error text, or the muted state.
 */
package chat.presenter;

import app.chat.store.ChatUser;

import app.mvp.MvpView;

public interface GroupMemberView extends MvpView {

    void showUser(ChatUser user);

    void showError(String message);

    void setMuted(boolean muted);

}
