/*
 * Fetches a member's mobile number through ChatApi and hands it to the attached MemberDetailView.
 * Each unusable response is turned into a KidException and passed to the callback's own onFail, so
 * network failures and missing data reach the view through the same showError path.
 */
package app.chat.ui;

import android.text.TextUtils;

import com.quarinex.kidim.model.KWMemberDetailResponse;
import com.quarinex.component.function.net.KidException;

import app.mvp.BasePresenter;
import chat.api.ChatApi;
import net.ResponseCallback;

public class MemberDetailPresenter extends BasePresenter<MemberDetailView> {

    public ChatApi model;

    public MemberDetailPresenter() {
        this.model = new ChatApi();
    }

    @Override
    public void detach() {
        super.detach();
        // Cancels requests made through this ChatApi once the view detaches.
        if(model!=null){
            model.cancel();
        }
    }

    public void loadMobile(String uid) {

        model.getMemberMobile(uid, new ResponseCallback<KWMemberDetailResponse>() {

            @Override
            public void onFail(KidException error) {
                // The base ResponseCallback handling runs before the view is told of the error.
                super.onFail(error);
                if (isViewAttached()) {
                    getView().showError(error);
                }
            }

            @Override
            public void onSuccess(KWMemberDetailResponse response) {
                if (response != null) {
                    KWMemberDetailResponse.MemberDetail data = response.getData();
                    if (data != null) {
                        String mobile = data.getMobile();
                        // An empty mobile is treated as a failure instead of being shown.
                        if (!TextUtils.isEmpty(mobile)) {
                            if (isViewAttached()) {
                                getView().showMobile(mobile);
                            }
                        } else {
                            KidException exception = new KidException();
                            onFail(exception);
                        }
                    } else {
                        // Missing data uses the response message as the error text; the other
                        // failure cases build a KidException without one.
                        KidException exception = new KidException(response.getMessage());
                        onFail(exception);
                    }
                } else {
                    KidException exception = new KidException();
                    onFail(exception);
                }
            }
        });
    }

}
