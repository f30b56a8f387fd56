/*
 * Callbacks that show a list of notice messages or an error text.
 */
package app.chat.ui;

import app.mvp.MvpView;
import app.chat.notice.NoticeMessage;

import java.util.ArrayList;

public interface NoticeSessionView extends MvpView {
    void showNoticeSessions(ArrayList<NoticeMessage> list);
    void showError(String msg);
}
