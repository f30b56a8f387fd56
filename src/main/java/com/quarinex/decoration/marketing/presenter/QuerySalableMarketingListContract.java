package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;

/**
 * Contract of a picker tab: a searchable list of the shop's goods or of one service type's items.
 */
public interface QuerySalableMarketingListContract {

    interface View extends BaseRecyclerRefreshContact.View {
        void getDataFailed();

        void getDataSuccess();
    }

    interface Presenter {
        void searchByKeyword(String keyword);
    }
}
