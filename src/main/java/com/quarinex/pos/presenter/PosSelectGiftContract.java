/*
 * Declares the roles for a gift-selection screen whose list rows are gift SKUs. Rows report
 * increase, decrease and select actions together with their position. The presenter selects SKUs,
 * searches goods by id, applies a chosen product, submits a gift rule, and confirms or clears the
 * selection. The view can show a price and open a path with a bundle and request code.
 */
package com.quarinex.pos.presenter;

import android.os.Bundle;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.pos.model.QueryGoodsResponse;

public interface PosSelectGiftContract {

    interface View extends BaseRecyclerRefreshContact.View {
        void setPrice(String price);
        void navigateTo(String path, Bundle bundle, int requestCode);
    }

    interface SkuActionListener {
        void onSkuIncrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int position);
        void onSkuDecrease(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int position);
        void onSkuSelect(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean, int position);
    }

    interface SelectGiftPresenter extends BaseRecyclerRefreshContact.PageLoadContact<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean> {
        void selectSku(PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean gift, int pos);
        void searchGoods(String gid);
        void selectProduct(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean productsBean, String chooseCode);
        void submitGift(PosGiftSaleResponse.ResultBean.RuleListBean gift, int rulePos, String linkCode, String linkName);
        void confirmSelection();
        void clearSelection();
    }
}
