/*
 * Loads notice messages through two ChatApi queries and passes them to the attached
 * NoticeSessionView, with one error path: a response whose getSuccess is false becomes a
 * KidException carrying its message, and that goes to the callback's onFail, which shows the
 * message. The two success handlers differ when content is missing: the customer message page
 * shows an empty list, while the history query shows nothing.
 */
package app.chat.ui;

import com.quarinex.kidim.model.base.NoticeSessionResponse;
import com.quarinex.component.function.net.KidException;

import java.util.ArrayList;

import app.mvp.BasePresenter;
import chat.api.ChatApi;
import net.ResponseCallback;
import app.chat.notice.NoticeMessage;

public class NoticeSessionPresenter extends BasePresenter<NoticeSessionView> {

    public ChatApi model;

    public NoticeSessionPresenter() {
        model = new ChatApi();
    }

    /**
     * Queries one page of customer messages of a notice type for a user, store and date range via
     * getCustomerMsgPage.
     */
    public void loadNoticeSessions(String noticeType, String uid, String storeNo, String startDate, String endDate) {

        model.getCustomerMsgPage(noticeType, uid, storeNo, startDate, endDate, new ResponseCallback<NoticeSessionResponse>() {

            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showError(error.getMessage());
                }
            }

            @Override
            public void onSuccess(NoticeSessionResponse response) {
                if (response.getSuccess()) {
                    // This empty list is kept when content or result is missing, so the view gets
                    // a non-null list.
                    ArrayList<NoticeMessage> list = new ArrayList<>();
                    if (response.getContent() != null && response.getContent().getResult() != null) {
                        list = response.getContent().getResult();

                    }
                    if (isViewAttached()) {
                        getView().showNoticeSessions(list);
                    }
                } else {
                    KidException error = new KidException(response.getMsg());
                    onFail(error);
                }
            }
        });
    }


    /**
     * Requests one page of message history through queryMessageHistory, paged by pageSize and
     * currentPage, and shows the result as notice sessions.
     */
    public void saveNoticeSession(String slaveId, String sid, String pageSize, String currentPage, String noticeType, String imAccountName) {

        model.queryMessageHistory(slaveId, sid, pageSize, currentPage, noticeType, imAccountName, new ResponseCallback<NoticeSessionResponse>() {

            @Override
            public void onFail(KidException error) {
                if (isViewAttached()) {
                    getView().showError(error.getMessage());
                }
            }

            @Override
            public void onSuccess(NoticeSessionResponse response) {
                // A null response is ignored, and a successful one without a result shows nothing,
                // leaving the view as it was.
                if (response != null) {
                    if (response.getSuccess()) {

                        if (response.getContent() != null && response.getContent().getResult() != null) {
                            if (isViewAttached()) {
                                getView().showNoticeSessions(response.getContent().getResult());
                            }
                        }
                    } else {
                        KidException error = new KidException(response.getMsg());
                        onFail(error);
                    }
                }
            }
        });
    }
}
