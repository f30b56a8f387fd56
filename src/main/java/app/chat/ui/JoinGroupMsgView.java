/*
 * Callbacks that show the join-group message rows of a request or an empty state.
 */
package app.chat.ui;

import app.model2.GroupMember;
import app.mvp.MvpView;

import java.util.List;

public interface JoinGroupMsgView extends MvpView {

    void showJoinGroupMsgs(List<GroupMember> rows);

    void showEmpty();
}
