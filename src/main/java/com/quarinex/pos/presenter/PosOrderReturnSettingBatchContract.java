/*
 * Declares the calls for fetching batch information by sale bill number: the presenter takes the
 * bill number, and the view gets either the batch list or an error message.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.QueryBatchInfoResponse;

import java.util.ArrayList;

public interface PosOrderReturnSettingBatchContract {

    interface View extends BSBaseView {

        void showBatchInfo(ArrayList<QueryBatchInfoResponse.QueryBatchInfo> queryBatchInfoList);

        void showError(String msg);

    }

    interface QueryBatchPresenter {
        void queryBatchInfo(String saleBillNum);
    }

}
