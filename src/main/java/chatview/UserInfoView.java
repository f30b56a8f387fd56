/*
 * Screen callback for the site login request; errors arrive as message text, which may be empty.
 */
package chatview;

import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;

public interface UserInfoView extends ChatView {

    void showUserInfo(KcspUserInfoResponse response);

    void onUserInfoError(String error);

}
