package app.chat.ui;

import app.chat.model.GroupInfo;
import app.mvp.MvpView;

import java.util.List;

public interface JoinGroupMsgView extends MvpView {

    void showJoinGroupMsgs(List<GroupInfo> rows);

    void showEmpty();
}
