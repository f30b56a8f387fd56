/*
 * Pairs a feedback view, told of success or an error message, with a submitter that sends content,
 * image URLs and extend text.
 */
package com.quarinex.comment.presenter;

import com.quarinex.common.base.BSBaseView;

/**
 * @description 评价页面Contract
 */
public interface LSCommentContract {

    interface View extends BSBaseView {

        void onFeedbackSuccess();

        void onFeedbackError(String msg);
    }

    interface FeedbackSubmitter {

        //提交评价
        void submitFeedback(String content, String imgUrls, String extend);
    }

}
