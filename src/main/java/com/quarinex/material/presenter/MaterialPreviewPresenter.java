/*
 * Fetches one material by id, converts it with toMaterial and hands it to the view; the answer is
 * dropped once the view has left.
 */
package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.model.MaterialBean;

import mr.MaterialConstants;
import rr.MaterialApi;
import service.ServiceFactory;

public class MaterialPreviewPresenter extends BSBasePresenterImpl<MaterialPreviewContract.View>
        implements MaterialPreviewContract.Presenter {

    public MaterialApi api = ServiceFactory.create(MaterialApi.class);

    @Override
    public void loadMaterialDetail(String materialId, boolean showLoading) {
        api.getMaterialDetail(MaterialConstants.DETAIL_PATH, materialId)
                .compose(this.<BaseDataEntity3<MaterialBean>>loginTransformer(showLoading))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // A response without data and a failed request both end in showError, which
                    // takes no reason, so the view can't tell them apart.
                    if (result.getData() == null) {
                        getView().showError();
                    } else {
                        // toMaterial picks picture or product content from the record's type.
                        getView().showMaterial(result.getData().toMaterial());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showError();
                    }
                });
    }
}
