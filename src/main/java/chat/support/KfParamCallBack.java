package chat.support;

import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;

/**
 * What the host app tells the customer-service side about the signed-in agent (code, company,
 * avatar, state), and how it hears of the agent's info once loaded. ChatSessionConfig hands it
 * out; null when the app has no customer service.
 */
public interface KfParamCallBack {

    String getUserCode();

    String getCompanyCode();

    String getCompanyName();

    String getUserAvatar();

    String getUserState();

    void onUserInfoLoaded(KcspUserInfoResponse response);
}
