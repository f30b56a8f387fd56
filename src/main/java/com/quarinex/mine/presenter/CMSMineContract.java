/*
 * Declares the view and presenter roles for the CMS-driven mine page. The view supplies and
 * renders CmsData, reports errors, and receives menu config and store user details, while the
 * presenter adds onDestroy.
 */
package com.quarinex.mine.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.mine.model.StoreDetailNewResult;
import com.quarinex.template.CmsData;

import java.util.List;

public interface CMSMineContract {

    interface View extends BSBaseView {
        CmsData getCmsData();

        void showCmsData(CmsData result);

        void error(Throwable e);

        void setMineConfig(List<Object> data);

        void setUserInfo(StoreDetailNewResult data);

    }

    interface Presenter extends BSBasePresenter<View> {
        void onDestroy();
    }
}
