/*
 * Receives the flag NewFansPresenter reads from the new fans check.
 */
package app.chat.presenter;

import app.mvp.MvpView;

public interface NewFansView extends MvpView {

    void showNewFansCheck(boolean shouldCheck);

}
