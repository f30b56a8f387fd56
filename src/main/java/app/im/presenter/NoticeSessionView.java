/*
 * Receives a range of notices of one type, or the error message when loading fails.
 */
package app.im.presenter;

import java.util.ArrayList;

import app.chat.notice.NoticeMessage;
import app.mvp.MvpView;

public interface NoticeSessionView extends MvpView {

    void showNoticeSessions(ArrayList<NoticeMessage> sessionMsgs);

    void showNoticeError(String errorMsg);
}
