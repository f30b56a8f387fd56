/*
 * Drives a chat screen's network requests. A screen attaches itself as the view. Each request
 * method then checks that the view implements the matching callback interface (status, customer
 * info, user info, common data or rechat), sends the request through the shared ChatApiClient, and
 * routes the reply back. A response code of 0 counts as success, and other codes become errors
 * carrying the server message. The other request methods return without sending when no matching
 * view is attached, but submitKfState sends anyway and just drops the reply.
 */
package chatview;

import android.app.Activity;
import android.text.TextUtils;

import app.chat.ChatSdk;
import app.chat.util.UserCardHelper;
import app.device.ParamUtils;
import chat.api2.ChatApiClient;
import chat.db.SessionDbManager;
import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.R;
import com.quarinex.kidim.bi.kfb.module.ChatCustomerInfoResponse;
import com.quarinex.kidim.bi.kfb.module.ChatKfSessionMsg;
import com.quarinex.kidim.bi.kfb.module.KcspUserInfoResponse;
import com.quarinex.kidim.model.ReChatSessionResponse;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.ChatCommonResponse;

import net.ApiClient;
import net.ResponseCallback;

public class ChatPresenter {

    /**
     * Shared by every request. detach cancels through it, and methods that check it for null skip
     * their request.
     */
    public ChatApiClient api = new ChatApiClient();

    /**
     * The attached screen. Methods test it against a sub-interface of ChatView to decide whether
     * to run.
     */
    public ChatView view;

    /**
     * Used only for string resources in formatUserLabel; while it is null, no state suffix is
     * added.
     */
    public Activity activity;

    public void attach(Activity activity, ChatView view) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Clears the view first, so later request methods that read the field find no view and return
     * without sending, then asks the client to cancel.
     */
    public void detach() {
        this.view = null;
        if (api != null) {
            api.cancel();
        }
        this.activity = null;
    }

    public void submitKfState(int state) {
        if (api == null) {
            return;
        }

        // Captured once, so the reply goes to the screen attached at call time even if the field
        // changes later. A view without KfStatusView still sends the update but gets no reply.
        final KfStatusView lis = view != null && view instanceof KfStatusView ? (KfStatusView) view : null;

        // No request is sent while the user code from the SDK parameters is empty.
        if (TextUtils.isEmpty(ChatSdk.getInstance().getChatParams().getKfParamCallBack().getUserCode())) {
            return;
        }

        api.updateState(state, new ApiClient.HttpCallback<ChatBaseResponse>(){
            @Override
            public void onFail(KidException e) {
                if (lis != null) {
                    lis.onStatusError(e);
                }
            }

            @Override
            public void onSuccess(ChatBaseResponse response) {
                if (lis != null) {
                    if (response != null) {
                        // Any non-zero code is turned into a failure carrying the server message.
                        // On success the requested state is handed back alongside the response.
                        if (response.getCode() == 0) {
                            lis.onStatusChanged(response, state);
                        } else {
                            onFail(new KidException(response.getMessage()));
                        }
                    } else {
                        onFail(new KidException());
                    }
                }
            }

            @Override
            public void onStart() {
            }
        });

    }

    public void loadCustomerInfo(String userId, Object extra) {

        if (view == null) {
            return;
        }

        if (!(view instanceof CustomerInfoView)) {
            return;
        }

        final CustomerInfoView customerView = (CustomerInfoView) view;

        // The reply goes to the screen captured above, not to whatever view is attached when it
        // arrives.
        api.getChatUserInfo(userId, new ApiClient.HttpCallback<ChatCustomerInfoResponse>() {
            @Override
            public void onFail(KidException e) {
                customerView.onCustomerInfoError(e.getMessage());
            }

            @Override
            public void onSuccess(ChatCustomerInfoResponse response) {
                // Anything thrown in this block, including from showCustomerInfo itself, ends up
                // in onCustomerInfoError through the catch.
                try {
                    if (response != null) {
                        if (response.getCode() == 0) {
                            // A null content or result throws here. The catch below reports it
                            // to the view as an error.
                            ChatCustomerInfoResponse.CustomerInfo info = response.getContent().getResult().getCustomerInfo();
                            if (info != null) {
                                // The customer is stored in the local database without waiting,
                                // before the screen is updated.
                                SessionDbManager.getInstance().getKfDBCustomerManager().saveAsync(info);
                                customerView.showCustomerInfo(info, extra);
                            } else {
                                onFail(new KidException());
                            }
                        } else {
                            onFail(new KidException(response.getMessage()));
                        }
                    } else {
                        onFail(new KidException());
                    }
                } catch (Throwable e) {
                    // 异常被包装后回调错误
                    onFail(new KidException(e));
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    public void loadUserInfo(boolean needLogin) {

        if (view == null) {
            return;
        }

        if (!(view instanceof UserInfoView)) {
            return;
        }

        final UserInfoView userView = (UserInfoView) view;
        // Site user id and token come from the SDK parameters and go through ParamUtils.format
        // before the login call; needLogin is passed through unchanged.
        api.loginSite(needLogin, ParamUtils.format(ChatSdk.getInstance().getChatParams().getSiteUserId()), ParamUtils.format(ChatSdk.getInstance().getChatParams().getSiteToken()),new ApiClient.HttpCallback<KcspUserInfoResponse>() {
            @Override
            public void onFail(KidException e) {
                userView.onUserInfoError(e != null ? e.getMessage() : "");
            }

            @Override
            public void onSuccess(KcspUserInfoResponse response) {
                // A code of 1024, when the view current at reply time is an Activity, hands that
                // Activity to UserCardHelper.openLogin and skips both the success and error paths.
                if (response != null && 1024 == response.getCode() && getView() != null && getView() instanceof Activity && getView() instanceof Activity) {
                    UserCardHelper.openLogin((Activity) getView());
                    return;
                }
                if (response != null) {
                    if (response.getCode() == 0) {
                        // The SDK's parameter callback receives the result before the screen does.
                        ChatSdk.getInstance().getChatParams().getKfParamCallBack().onUserInfoLoaded(response);
                        userView.showUserInfo(response);
                    } else {
                        onFail(new KidException(response.getMessage()));
                    }
                } else {
                    // A null error reaches onFail above, which then reports an empty message.
                    onFail(null);
                }
            }

            @Override
            public void onStart() {
            }
        });

    }

    public void loadCommon() {
        if (api == null) {
            return;
        }

        if (view == null) {
            return;
        }

        if (!(view instanceof CommonView)) {
            return;
        }

        final CommonView v = (CommonView) view;
        // Replies are passed through untouched: no code check is made, so the view receives
        // non-zero codes as a normal result.
        api.getKfUserInfo(new ApiClient.HttpCallback<ChatCommonResponse>(){
            @Override
            public void onFail(KidException e) {
                v.onCommonError(e);
            }

            @Override
            public void onSuccess(ChatCommonResponse response) {
                v.showCommonResult(response);
            }

            @Override
            public void onStart() {
            }
        });

    }
    
    
    /**
     * Builds a display name. An empty name becomes 用户 plus siteUserId, and a numeric state that
     * indexes R.array.im_user_state appends that entry in parentheses. Example: empty name, id
     * "42", state "1" gives 用户42 followed by "(" + array[1] + ")". If the state is not a number,
     * the parse error is swallowed and the name so far is returned.
     */
    public String formatUserLabel(String siteUserName,String siteUserId,String siteUserState){

        try {
            if (TextUtils.isEmpty(siteUserName)) {
                siteUserName = "用户" + siteUserId;
            }

            if (!TextUtils.isEmpty(siteUserState)) {
                int state = Integer.parseInt(siteUserState);

                if (activity != null) {
                    String []array = activity.getResources().getStringArray(R.array.im_user_state);

                    // Only an index inside the array matches, so a negative or too large state
                    // adds no suffix.
                    for (int i = 0; i < array.length; i++) {
                        if (state == i) {
                            siteUserName += "(" + array[i] + ")";
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
        }

        return siteUserName;
    }

    public void rechatSession(final ChatKfSessionMsg msg) {
        if (api == null) {
            return;
        }

        if (view == null) {
            return;
        }

        if (!(view instanceof RechatView)) {
            return;
        }

        // Unlike the other requests, this uses ResponseCallback and overrides only onSuccess. The
        // view is read again when the reply arrives.
        api.getChatById(msg.getChatId(), new ResponseCallback<ReChatSessionResponse>(){

            @Override
            public void onSuccess(ReChatSessionResponse response) {
                int code = response.getCode();
                RechatView rechatView = (RechatView) getView();
                // Code 0 with missing content or result calls neither view method.
                if (code == 0) {
                    ReChatSessionResponse.ChatSessionEnvelope content = response.getContent();
                    if (content != null) {
                        ReChatSessionResponse.ChatSessionFlag flag = content.getResult();
                        if (flag != null) {
                            rechatView.showRechatSuccess(flag,msg);
                        }
                    }
                }else{
                    rechatView.showRechatError(response.getMsg());
                }
            }
        });
    }

    /**
     * Returns the current field, which is null after detach.
     */
    public ChatView getView() {
        return view;
    }

}
