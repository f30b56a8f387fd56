/*
 * Declares the contract for the batch list screen: the presenter looks up batches by goods code,
 * and the view shows either the list or an error message.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.QueryBatchInfoResponse;

import java.util.ArrayList;

public interface PosNormalReturnSettingBatchContract {
    interface View extends BSBaseView {
        void showBatchList(ArrayList<QueryBatchInfoResponse.QueryBatchInfo> result);

        void showBatchError(String message);
    }

    interface Presenter {

        void queryBatchByGoods(String goodsCode);
    }
}
