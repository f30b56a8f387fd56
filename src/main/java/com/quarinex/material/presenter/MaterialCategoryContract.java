package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.material.model.MaterialTab;

import java.util.ArrayList;

/**
 * The category tabs of a material library page ("1001" library, "1002" product materials).
 */
public interface MaterialCategoryContract {

    interface View extends BSBaseView {
        String getMaterialCategoryType();

        void setCategoryList(ArrayList<MaterialTab> tabs);

        void setCategoryListError(String msg);
    }

    interface Presenter extends BSBasePresenter<View> {
        /**
         * Loads the tabs; with true the loading dialog shows while they load.
         */
        void setRefreshEnabled(boolean showLoading);
    }
}
