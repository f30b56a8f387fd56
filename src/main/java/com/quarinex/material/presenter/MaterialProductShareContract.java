package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenter;
import com.quarinex.common.base.BSBaseView;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.Product;

/**
 * The product share page: the product, then its share material (null when it has none).
 */
public interface MaterialProductShareContract {

    interface View extends BSBaseView {
        void setProduct(Product product);

        void setMaterial(Material material);

        void showEmptyState();
    }

    interface Presenter extends BSBasePresenter<View> {
        void loadProductDetail(String storeCode, String skuId, String goodsCode);
    }
}
