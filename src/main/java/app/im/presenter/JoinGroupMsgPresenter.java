/*
 * Builds a location query for join-group messages, asks the chat API client for one page of them,
 * and passes the rows or the empty state to the view. The request time stored in preferences goes
 * out with each query. A non-empty answer's nowTime then replaces it, so successive calls ask only
 * for later messages.
 */
package app.im.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.KWIMJoinGroupMsgFlowResponse;

import app.chat.ChatSdk;
import app.chat.model.LocationQuery;
import app.device.ChatPrefs;
import app.mvp.BasePresenter;
import chat.api2.ChatApiClient;
import location.LocationInfo;
import location.LocationClient;
import net.ResponseCallback;

/**
 * Fetches the "joined the group" messages newer than the last answer's time, near the user's last
 * location, for the barrage over the session list.
 */
public class JoinGroupMsgPresenter extends BasePresenter<JoinGroupMsgView> {

    public ChatApiClient model = new ChatApiClient();

    public void loadJoinGroupMsgs(final Context context, String businessKey) {
        LocationQuery query = new LocationQuery();
        LocationInfo location = LocationClient.getInstance(context).getLastLocation();
        // Without a last known location, the query goes out with no coordinates.
        if (location != null) {
            query.setLat(location.getLatitude());
            query.setLng(location.getLongitude());
        }
        if (!TextUtils.isEmpty(businessKey)) {
            query.setBusinessKey(businessKey);
        }
        query.setUid(ChatSdk.getInstance().getUserId());
        // Asks for at most ten rows per call.
        query.setLimit("10");
        query.setRequestTime(ChatPrefs.getJoinGroupFlowRequestTime(context));
        model.getJoinGroupMsgFlow(query, new ResponseCallback<KWIMJoinGroupMsgFlowResponse>() {
            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showEmpty();
                }
            }

            @Override
            public void onSuccess(KWIMJoinGroupMsgFlowResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // A missing level of the answer, or no rows, shows the empty state and leaves the
                // stored request time as it was.
                if (response == null || response.getContent() == null || response.getContent().getResult() == null
                        || response.getContent().getResult().getRows() == null
                        || response.getContent().getResult().getRows().isEmpty()) {
                    getView().showEmpty();
                    return;
                }
                String nowTime = response.getContent().getResult().getNowTime();
                // An empty nowTime keeps the previous time, so the next call asks for the same
                // window again.
                if (!TextUtils.isEmpty(nowTime)) {
                    ChatPrefs.setJoinGroupFlowRequestTime(context, nowTime);
                }
                getView().showJoinGroupMsgs(response.getContent().getResult().getRows());
            }
        });
    }
}
