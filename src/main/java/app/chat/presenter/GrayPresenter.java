/*
 * Asks the server for the user's gray type and reports it to the attached GrayView as the result's
 * isSuccess flag.
 */
package app.chat.presenter;

import app.mvp.BasePresenter;
import net.ResponseCallback;
import chat.api2.ChatApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.KWIMCheckUserGrayTypeResponse;

public class GrayPresenter extends BasePresenter<GrayView> {

    public ChatApiClient api = new ChatApiClient();

    public void checkGray() {
        api.getUserGrayType(new ResponseCallback<KWIMCheckUserGrayTypeResponse>() {
            @Override
            public void onSuccess(KWIMCheckUserGrayTypeResponse response) {
                // Missing content or result is passed to onFail, whose body is empty, so on any
                // failure the view receives no call at all.
                if (response == null || response.getContent() == null || response.getContent().getResult() == null) {
                    onFail(new KidException());
                } else {
                    if (isViewAttached()) {
                        getView().showGrayType(response.getContent().getResult().isSuccess());
                    }
                }
            }

            // Overridden with an empty body, so nothing runs when the request starts.
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(KidException e) {

            }
        });
    }
}
