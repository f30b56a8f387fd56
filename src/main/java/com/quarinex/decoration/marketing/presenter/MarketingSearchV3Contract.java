package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.marketing.model.ServiceTypeItem;

import java.util.List;

/**
 * Contract of the goods / service picker: the presenter loads the tabs (one per service type).
 */
public interface MarketingSearchV3Contract {

    interface View extends BSBaseView {
        void onServiceTypesLoaded(List<ServiceTypeItem> data);

        void onLoadFailed(String errno);
    }

    interface Presenter {
        void getPosterTemplateList();
    }
}
