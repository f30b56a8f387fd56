package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.marketing.model.DecorationDeptRoleInfoModel;
import com.quarinex.decoration.marketing.model.RecommendData;

/**
 * The shop manager's recommendation screen: it shows one RecommendData and the signed-in user's
 * head picture; the presenter loads that user and hands the edited data on when committed.
 */
public interface RecommendDataContract {

    interface View extends BSBaseView {

        void showRecommendData(RecommendData data);

        void setUserInfo(DecorationDeptRoleInfoModel.DecorationUserRoleDeptResult userRoleDeptResult);
    }

    interface Presenter {

        void loadUserInfo();

        void commit();
    }
}
