/*
 * Connects FollowApi to a FollowListView. The constructor attaches the view. Each method fires a
 * request whose callback passes the outcome back only while a view is still attached. Unfollowing
 * reports success or failure with the UserInfo it acted on, and loading the list gives the view
 * either the fetched list or null.
 */
package follow.presenter;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.bi.addressbook.model.KwImAddressBookBaseBean;
import com.quarinex.kidim.bi.addressbook.model.UserInfo;

import java.util.ArrayList;

import app.mvp.BasePresenter;
import app.mvp.BaseResponseCallback;

import net.ResponseCallback;

public class FollowListPresenter extends BasePresenter<FollowListView> {
    public final FollowApi api;

    public FollowListPresenter(FollowListView view) {
        api = new FollowApi();
        attach(view);
    }

    public void unfollow(String uid, final UserInfo userInfo) {
        // userInfo must not be null, because its userId is read here and sent as follow_id.
        api.unfollow(uid, userInfo.userId, new ResponseCallback<KwImAddressBookBaseBean<String>>() {
            @Override
            public void onFail(KidException e) {
                super.onFail(e);
                // getView() can be null after the view detaches, so every call into the view is
                // guarded.
                if (FollowListPresenter.this.getView() !=null){
                    FollowListPresenter.this.getView().onFollowResult(false, userInfo);
                }
            }

            @Override
            public void onSuccess(KwImAddressBookBaseBean<String> data) {
                super.onSuccess(data);
                if (data !=null && data.success()){
                    if (FollowListPresenter.this.getView() !=null){
                        FollowListPresenter.this.getView().onFollowResult(true, userInfo);
                    }
                }else {
                    // A null body or success() false goes to this callback's own onFail with null,
                    // so the view gets false just as for a network error.
                    onFail(null);
                }
            }
        });
    }

    public void loadFollowList(String uid) {
        api.loadFollowMasterList(uid, new BaseResponseCallback<KwImAddressBookBaseBean<ArrayList<UserInfo>>>() {
            @Override
            public void handleError(KidException e) {
                if (FollowListPresenter.this.getView() != null) {
                    FollowListPresenter.this.getView().setUserInfoList(null);
                }
            }

            @Override
            public void handleData(KwImAddressBookBaseBean<ArrayList<UserInfo>> data) {
                // A successful response with null data also counts as failure.
                if (data != null && data.success() && data.getData() !=null) {
                    if (FollowListPresenter.this.getView() != null) {
                        FollowListPresenter.this.getView().setUserInfoList(data.getData());
                    }
                }else {
                    // Calls the inherited onFail, not handleError, so whether the view is told
                    // depends on BaseResponseCallback.
                    onFail(null);
                }
            }

            @Override
            public BasePresenter getPresenter() {
                // Gives the callback's base class this presenter.
                return FollowListPresenter.this;
            }
        });
    }
}
