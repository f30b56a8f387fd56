/*
 * Loads one page of materials for the product set through setProductInfoModel, then gives the view
 * the total count, whether it may add a material, and the converted list. The product should be
 * set before getMaterialList, because its sku id is read when the request is built; without it the
 * request goes out with a null sku id.
 */
package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.model.MaterialBean;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.material.model.MaterialPage;

import mr.MaterialConstants;
import rr.MaterialApi;
import service.ServiceFactory;

public class MaterialProductDetialPresenter extends BSBasePresenterImpl<MaterialProductDetialContract.View>
        implements MaterialProductDetialContract.Presenter {

    public MaterialApi api = ServiceFactory.create(MaterialApi.class);
    public MaterialGoodsModel productInfoModel;

    @Override
    public void setProductInfoModel(MaterialGoodsModel model) {
        this.productInfoModel = model;
    }

    @Override
    public void getMaterialList(boolean showLoading, int page, int pageSize) {
        String skuId = productInfoModel != null ? productInfoModel.getSkuId() : null;
        api.getProductMaterials(MaterialConstants.PRODUCT_LIST_PATH, skuId, page, pageSize)
                .compose(this.<BaseDataEntity3<MaterialPage>>loginTransformer(showLoading))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    MaterialPage data = result.getData();
                    // A response without a page is reported like a failure, through refreshList,
                    // and the count and the add button keep their previous state.
                    if (data == null) {
                        getView().refreshList("暂无素材");
                        return;
                    }
                    // total is turned into text, so 12 becomes "12"; a null list reaches the view
                    // as an empty list.
                    getView().setMaterialCount(String.valueOf(data.total));
                    getView().setAddMaterialVisible(data.canCreate);
                    getView().showMaterials(MaterialBean.toMaterials(data.list));
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().refreshList(throwable.getMessage());
                    }
                });
    }
}
