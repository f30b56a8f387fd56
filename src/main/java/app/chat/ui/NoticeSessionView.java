package app.chat.ui;

import app.mvp.MvpView;
import message.ChatMessage;

import java.util.ArrayList;

public interface NoticeSessionView extends MvpView {
    void showNoticeSessions(ArrayList<ChatMessage> list);
    void showError(String msg);
}
