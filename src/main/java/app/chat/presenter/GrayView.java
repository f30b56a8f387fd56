/*
 * Receives the gray flag that GrayPresenter reads from a successful check.
 */
package app.chat.presenter;

import app.mvp.MvpView;

public interface GrayView extends MvpView {

    void showGrayType(boolean isGray);
}
