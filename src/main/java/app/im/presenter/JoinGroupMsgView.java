/*
 * What the join-group barrage shows: the fetched rows, or an empty state.
 */
package app.im.presenter;

import java.util.List;

import app.model2.GroupMember;
import app.mvp.MvpView;

public interface JoinGroupMsgView extends MvpView {

    void showJoinGroupMsgs(List<GroupMember> rows);

    void showEmpty();
}
