/*
 * Requests a page of join-group messages from ChatApi, using the device's last known location, an
 * optional business key, the current user id and a request time kept in ChatPrefs. A failure, a
 * missing result or an empty row list leads to the view's empty state. On a non-empty result the
 * server's nowTime, when present, is written back to ChatPrefs before the rows are shown, so the
 * next request sends that time.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.kidim.model.KWIMJoinGroupMsgFlowResponse;
import com.quarinex.component.function.net.KidException;

import app.chat.model.LocationQuery;
import app.chat5.ChatManager;
import app.mvp.BasePresenter;
import app.util.ChatPrefs;
import app.util.CommonUtils;
import chat.api.ChatApi;
import location.LocationInfo;
import location.LocationClient;
import net.ResponseCallback;

public class JoinGroupMsgPresenter extends BasePresenter<JoinGroupMsgView> {
    public ChatApi model;

    public JoinGroupMsgPresenter() {
        this.model = new ChatApi();
    }

    public void loadJoinGroupMsgs(Context context,String businessKey) {
        LocationQuery locationQuery = new LocationQuery();
        // Coordinates are set only when a last location exists and each value is non-empty;
        // otherwise the query is sent without them.
        LocationInfo locationInfo =  LocationClient.getInstance(context).getLastLocation();
        if (locationInfo != null) {
            if (!TextUtils.isEmpty(locationInfo.getLatitude())) {
                locationQuery.setLat(locationInfo.getLatitude());
            }
            if (!TextUtils.isEmpty(locationInfo.getLongitude())) {
                locationQuery.setLng(locationInfo.getLongitude());
            }
        }
        if(!TextUtils.isEmpty(businessKey)) {
            locationQuery.setBusinessKey(businessKey);
        }
        locationQuery.setUid(ChatManager.getInstance().getUserId());
        // The number of rows asked for is sent as the string "10".
        locationQuery.setLimit("10");
        // The stored time is passed through CommonUtils.defaultToYesterday before it is sent.
        locationQuery.setRequestTime(CommonUtils.defaultToYesterday(ChatPrefs.getJoinGroupFlowRequestTime(context)));
        model.joinGroupMsgFlow(locationQuery, new ResponseCallback<KWIMJoinGroupMsgFlowResponse>() {

            @Override
            public void onFail(KidException error) {
                if(isViewAttached()){
                    getView().showEmpty();
                }
            }

            @Override
            public void onSuccess(KWIMJoinGroupMsgFlowResponse response) {
                // Returning here when detached also skips saving nowTime, since saving it needs
                // the view's Context.
                if(!isViewAttached()){
                    return;
                }
                // Each level of the response is checked in turn, because a missing part at any
                // level means there is nothing to show.
                if (response == null || response.getContent() == null
                        || response.getContent().getResult() == null ) {
                    getView().showEmpty();
                }else{
                    if(response.getContent().getResult().getRows() == null
                            || response.getContent().getResult().getRows().isEmpty()){
                        getView().showEmpty();
                    }else{
                        if(!TextUtils.isEmpty(response.getContent().getResult().getNowTime())){
                            ChatPrefs.setJoinGroupFlowRequestTime(getView().getContext(),response.getContent().getResult().getNowTime());
                        }

                        getView().showJoinGroupMsgs(response.getContent().getResult().getRows());
                    }
                }
            }
        });
    }
}
