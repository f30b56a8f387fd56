package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.material.model.privilege.Privilege;

import java.util.List;

/**
 * The material area's home: sections of materials and the user's rights.
 */
public interface MaterialMainCMSContract {

    interface View extends BSBaseView {
        void error(Throwable e);

        /**
         * Section heads (MaterialHomeModel.Section) each followed by its materials.
         */
        void showMaterialList(List<? extends Object> datas);

        void setPrivilegeList(List<Privilege> privilegeList);
    }

    interface Presenter extends BSBasePresenter<View> {
        void loadData(boolean showLoading);

        /**
         * With isEmpty, an empty home shows the given action (e.g. a reload) instead of nothing.
         */
        void setEmptyAction(boolean isEmpty, android.view.View.OnClickListener action);
    }
}
