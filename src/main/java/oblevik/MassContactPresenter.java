/*
 * Requests one page of the contact IDs reached by a given mass send and passes them, with the
 * caller's PageCallback and paging values, to the attached MassContactView. A failed request, a
 * non-zero code or missing content all end in showContactIdsError with the same callback.
 */
package oblevik;

import app.chat.ChatSdk;
import app.oblevik.MassSendApi;
import app.mvp.BasePresenter;
import net.ResponseCallback;
import paging.PageCallback;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.bi.renlaza.model.KWMassContactIdListResponse;

import java.util.ArrayList;

import renlaza.ContactUser;
import renlaza.MassHistoryRequest;

public class MassContactPresenter extends BasePresenter<MassContactView> {

    public MassSendApi api = new MassSendApi();

    @Override
    public void detach() {
        super.detach();
        if (api != null) {
            api.cancel();
        }
    }

    /**
     * pagetNo is not sent to the server; it is only handed back to showContactIds together with
     * start and limit.
     */
    public void loadContactIds(int gId, String groupSendId, String chatScene, int pagetNo, int start, int limit, PageCallback callback) {
        MassHistoryRequest params = new MassHistoryRequest();
        params.setGId(gId);
        params.setGroupSendId(groupSendId);
        params.setFromUserId(ChatSdk.getInstance().getUserId());
        params.setSceneType(chatScene);
        params.setAppCode(ChatSdk.getInstance().getAppCode());
        params.setStart(start);
        params.setLimit(limit);
        api.getContactIdList(params, new ResponseCallback<KWMassContactIdListResponse>() {
            @Override
            public void onFail(KidException e) {
                // When the view has detached, the callback is not passed on, so nothing answers
                // this page request.
                if (isViewAttached()) {
                    getView().showContactIdsError(e, callback);
                }
            }

            @Override
            public void onSuccess(KWMassContactIdListResponse response) {
                if (response.getCode() == 0) {
                    KWMassContactIdListResponse.ContactIdListContent content = response.getContent();
                    if (content != null) {
                        ArrayList<ContactUser> rows = content.getResult().getContactUserIdList();
                        // A zero code with null content goes to onFail, but a null result inside
                        // content is not checked here.
                        if (isViewAttached()) {
                            getView().showContactIds(rows, callback, pagetNo, start, limit);
                        }
                    } else {
                        onFail(new KidException());
                    }
                } else {
                    onFail(new KidException(response.getMsg()));
                }
            }
        });
    }

}
