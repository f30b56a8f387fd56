/*
 * Sends a UserSinceQuery to the new fans check and forwards the result's checkResult flag to
 * NewFansView.
 */
package app.chat.presenter;

import com.quarinex.kidim.bi.consultantfans.model.KWIMCheckNewFansResponse;
import chat.api2.ChatApiClient;
import chat.model.UserSinceQuery;
import app.mvp.BasePresenter;
import net.ResponseCallback;

public class NewFansPresenter extends BasePresenter<NewFansView> {

    public ChatApiClient api = new ChatApiClient();

    public void checkNewFans(UserSinceQuery requestBody) {
        api.checkNewFans(requestBody, new ResponseCallback<KWIMCheckNewFansResponse>() {
            @Override
            public void onSuccess(KWIMCheckNewFansResponse response) {
                // Only the success path is handled here. An incomplete response or a detached view
                // leads to no view call, and failures go to the onFail inherited from
                // ResponseCallback.
                if (response != null && response.getContent() != null && response.getContent().getResult() != null
                        && isViewAttached()) {
                    getView().showNewFansCheck(response.getContent().getResult().isCheckResult());
                }
            }
        });
    }

}
