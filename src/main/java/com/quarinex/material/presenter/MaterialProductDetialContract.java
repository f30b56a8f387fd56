package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialGoodsModel;

import java.util.ArrayList;

/**
 * The share materials of one product, a page at a time.
 */
public interface MaterialProductDetialContract {

    interface View extends BSBaseView {
        void setAddMaterialVisible(boolean canCreateMaterial);

        void setMaterialCount(String count);

        void showMaterials(ArrayList<Material> list);

        /**
         * The page request failed with this text.
         */
        void refreshList(String edit);
    }

    interface Presenter extends BSBasePresenter<View> {
        void setProductInfoModel(MaterialGoodsModel model);

        void getMaterialList(boolean showLoading, int page, int pageSize);
    }
}
