/*
 * Contract between a page that shows one material and the presenter that loads it by id: the view
 * gets the converted Material, or a bare error call.
 */
package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.material.model.Material;

/**
 * One material, loaded by its id.
 */
public interface MaterialPreviewContract {

    interface View extends BSBaseView {
        void showError();

        void showMaterial(Material material);
    }

    interface Presenter extends BSBasePresenter<View> {
        void loadMaterialDetail(String materialId, boolean showLoading);
    }
}
