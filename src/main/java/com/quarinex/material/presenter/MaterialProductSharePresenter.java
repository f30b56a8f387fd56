/*
 * Drives the product share page with two requests: first the product detail, then, only when that
 * returns a product, a one-item page of the product's materials whose first entry goes to the
 * view. Each answer is ignored once the view has left.
 */
package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialBean;
import com.quarinex.material.model.MaterialPage;
import com.quarinex.material.model.Product;

import java.util.ArrayList;

import mr.MaterialConstants;
import rr.MaterialApi;
import service.ServiceFactory;

public class MaterialProductSharePresenter extends BSBasePresenterImpl<MaterialProductShareContract.View>
        implements MaterialProductShareContract.Presenter {

    public MaterialApi api = ServiceFactory.create(MaterialApi.class);

    /**
     * The product first; once it is shown, the first of its share materials fills the text and
     * pictures. A failed product request shows the empty state; a failed material request leaves
     * the page with the default text.
     */
    @Override
    public void loadProductDetail(String storeCode, final String skuId, String goodsCode) {
        api.getProductDetail(MaterialConstants.PRODUCT_DETAIL_PATH, storeCode, skuId, goodsCode)
                .compose(this.<BaseDataEntity3<Product>>loginTransformer(false))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // setProduct is called even with null data, but the material is requested only
                    // for a real product, so a product-less answer shows neither the empty state
                    // nor a material.
                    getView().setProduct(result.getData());
                    if (result.getData() != null) {
                        loadMaterial(skuId);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().showEmptyState();
                    }
                });
    }

    private void loadMaterial(String skuId) {
        // Page 1 with size 1, so only the first material is fetched, as only that one is shown.
        api.getProductMaterials(MaterialConstants.PRODUCT_LIST_PATH, skuId, 1, 1)
                .compose(this.<BaseDataEntity3<MaterialPage>>loginTransformer(false))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    MaterialPage page = result.getData();
                    ArrayList<Material> materials = page == null ? null : MaterialBean.toMaterials(page.list);
                    // A null page, a null list and an empty list all give setMaterial(null), the
                    // same as a failed request.
                    getView().setMaterial(materials == null || materials.isEmpty() ? null : materials.get(0));
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().setMaterial(null);
                    }
                });
    }
}
