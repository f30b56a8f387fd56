package chat.support;

import com.quarinex.common.function.model.LSLoginInfoModel;
import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;

import app.consult.StatusCodes;
import app.event.EventBusHelper;
import login.LoginManager;
import state.State;

/**
 * The signed-in user as the customer-service agent: the login's code is the agent's login name,
 * its platform and company name the agent's company, its picture the avatar. The agent's info, once
 * the kf server sends it, and the line state the server synchronises over the socket take over.
 */
public class LoginKfParamCallBack implements KfParamCallBack {

    public KcspUserInfoResponse.KcspUserInfo userInfo;
    /**
     * An agent is offline until it picks another state.
     */
    public String userState = String.valueOf(StatusCodes.OFFLINE);

    public LoginKfParamCallBack() {
        EventBusHelper.register(this);
    }

    private static LSLoginInfoModel login() {
        return LoginManager.getInstance().getLsLoginInfoModel();
    }

    @Override
    public String getUserCode() {
        return login() != null ? login().getCode() : null;
    }

    @Override
    public String getCompanyCode() {
        if (userInfo != null && userInfo.getPositionInfo() != null) {
            return userInfo.getPositionInfo().getCompanyCode();
        }
        return login() != null ? login().getPlatformNum() : null;
    }

    @Override
    public String getCompanyName() {
        if (userInfo != null && userInfo.getPositionInfo() != null) {
            return userInfo.getPositionInfo().getCompanyName();
        }
        return login() != null ? login().getCompanyName() : null;
    }

    @Override
    public String getUserAvatar() {
        if (userInfo != null) {
            return userInfo.getAvatar();
        }
        return login() != null ? login().getPicUrl() : null;
    }

    @Override
    public String getUserState() {
        return userState;
    }

    @Override
    public void onUserInfoLoaded(KcspUserInfoResponse response) {
        if (response != null && response.getContent() != null && response.getContent().getResult() != null) {
            userInfo = response.getContent().getResult();
            userState = userInfo.getLineState();
        }
    }

    /**
     * The state the server synchronises after a change (the socket's state notice).
     */
    public void onEvent(State state) {
        userState = state.getState();
    }
}
