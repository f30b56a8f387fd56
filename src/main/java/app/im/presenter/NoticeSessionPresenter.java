/*
 * Posts form parameters to the message-box endpoints through the chat API client. One call loads a
 * range of notices of one msgType and hands the list or an error message to the view; the other
 * marks that type read. Both parse the answer with a new ResponseParser on each call.
 */
package app.im.presenter;

import androidx.collection.ArrayMap;

import com.quarinex.component.function.net.KidException;
import com.quarinex.kidim.model.base.ChatBaseResponse;
import com.quarinex.kidim.model.base.NoticeSessionResponse;

import app.config.ApiUrls;
import app.mvp.BasePresenter;
import chat.api2.ChatApiClient;
import net.ResponseCallback;
import net.ResponseParser;

/**
 * The notices of one msgType, a range at a time, and marking them read.
 */
public class NoticeSessionPresenter extends BasePresenter<NoticeSessionView> {

    public ChatApiClient model = new ChatApiClient();

    /**
     * start and count go out unchanged, with count sent under the key limit, so the server decides
     * how the range is read.
     */
    public void loadNoticeSessionsByRange(String uid, String appCode, String msgType, String start, String count) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("appCode", appCode);
        params.put("msgType", msgType);
        params.put("start", start);
        params.put("limit", count);
        model.post(null, ApiUrls.MsgBoxUrls.QUERY_MSG_BY_TYPE_URL, params, new ResponseParser(), new ResponseCallback<NoticeSessionResponse>() {
            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showNoticeError(error != null ? error.getMessage() : null);
                }
            }

            @Override
            public void onSuccess(NoticeSessionResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                // An unsuccessful answer, or one with no content, counts as an error and shows the
                // server's message, which may be null.
                if (response == null || !response.success() || response.getContent() == null) {
                    getView().showNoticeError(response != null ? response.getMessage() : null);
                } else {
                    getView().showNoticeSessions(response.getContent().getResult());
                }
            }
        });
    }

    public void markNoticeRead(String uid, String appCode, String msgType) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("uid", uid);
        params.put("appCode", appCode);
        params.put("msgType", msgType);
        // Neither outcome reaches the view, so the caller gets no sign of whether the notices were
        // marked read.
        model.post(null, ApiUrls.MsgBoxUrls.SET_READ_MSG_BY_TYPE_URL, params, new ResponseParser(), new ResponseCallback<ChatBaseResponse>() {
            @Override
            public void onFail(KidException error) {
            }

            @Override
            public void onSuccess(ChatBaseResponse response) {
            }
        });
    }
}
