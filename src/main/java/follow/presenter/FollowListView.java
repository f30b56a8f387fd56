/*
 * Callbacks the follow list screen receives: the outcome of each unfollow and the loaded list,
 * which may be null.
 */
package follow.presenter;

import com.quarinex.kidim.bi.addressbook.model.UserInfo;

import java.util.ArrayList;

import app.mvp.MvpView;

public interface FollowListView extends MvpView {

    void onFollowResult(boolean success, UserInfo userInfo);

    void setUserInfoList(ArrayList<UserInfo> userInfoList);
}
