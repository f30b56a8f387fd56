/*
 * Declares the view and presenter roles of a single-SKU picker: the view only adds showSkuList for
 * enabled SKUs, and Model declares nothing.
 */
package com.quarinex.pos.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.SpuDetailBean;

import java.util.List;

public interface PosProductVariousSpecificationContract {

    interface Model {

    }

    interface View extends BSBaseView {
        void showSkuList(List<SpuDetailBean.SpuSkulistBean> skulist);
    }

    interface Presenter {

        /**
         * Must be called before the other presenter methods, which read the row and flags it
         * stores.
         */
        void loadSpecifications(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean bean, String posId, String uid, int index, boolean giftMode, boolean selectSku, boolean normalReturn);

        void selectSku(String skuId);

        void submitShopCart(String skuid);

        void confirmSelection(String skuid);

        void submitGift(String skuid);
    }
}
