/*
 * Reports state through a ChatPresenter attached with this object as its user-info view; login
 * submits CODE_ZERO and reloads user info, while logout submits CODE_THREE only when
 * IntentDispatcher.abortHandled is false.
 */
package app.chat;

import app.app.state.IntentDispatcher;
import app.consult.StatusCodes;
import chatview.ChatPresenter;
import chatview.UserInfoView;
import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;
import logging.Logger;

public class KickOutController implements UserInfoView {

    public ChatPresenter client;

    public KickOutController() {
        client = new ChatPresenter();
        client.attach(null, this);
    }

    public void login() {
        client.submitKfState(StatusCodes.CODE_ZERO);
        client.loadUserInfo(true);
    }

    public void logout() {
        if (IntentDispatcher.abortHandled) {
            Logger.log("urrrrrrrrrrr:已经被踢出，不调用离线");
        } else {
            Logger.log("urrrrrrrrrrr:没有被踢出，调用退出");
            client.submitKfState(StatusCodes.CODE_THREE);
        }
    }

    /**
     * Presenter results are ignored, as both view callbacks do nothing.
     */
    @Override
    public void onUserInfoError(String message) {
    }

    @Override
    public void showUserInfo(KcspUserInfoResponse userInfo) {
    }
}
