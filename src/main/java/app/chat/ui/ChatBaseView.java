/*
 * View contract for chat screens that adds nothing to what MvpView declares.
 */
package app.chat.ui;

import app.mvp.MvpView;

public interface ChatBaseView extends MvpView {

}
