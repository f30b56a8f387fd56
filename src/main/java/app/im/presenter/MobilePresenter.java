/*
 * Asks the chat API client for one member's mobile number and gives the view either the number or
 * an error.
 */
package app.im.presenter;

import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.KWMemberDetailResponse;

import app.mvp.BasePresenter;
import chat.api2.ChatApiClient;
import net.ResponseCallback;

/**
 * Looks up a member's mobile number for the call dialog of a chat.
 */
public class MobilePresenter extends BasePresenter<MobileView> {

    public ChatApiClient model = new ChatApiClient();

    public void loadMobile(String uid) {
        model.getMemberMobile(uid, new ResponseCallback<KWMemberDetailResponse>() {
            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    // A null error is replaced, so the view never receives null.
                    getView().showError(error != null ? error : new KidException());
                }
            }

            @Override
            public void onSuccess(KWMemberDetailResponse response) {
                if (response == null || response.getData() == null) {
                    // A response with no data goes through onFail, carrying the server's message
                    // when a response exists.
                    onFail(new KidException(response != null ? response.getMessage() : null));
                    return;
                }
                String mobile = response.getData().getMobile();
                // An empty number is also treated as an error, with no message.
                if (TextUtils.isEmpty(mobile)) {
                    onFail(new KidException());
                } else if (isViewAttached()) {
                    getView().showMobile(mobile);
                }
            }
        });
    }
}
