/*
 * Declares the contract between the specification-product screen and its presenter: loading a
 * product's SKU list, importing chosen SKUs into a goods category, querying goods and loading
 * goods details. The View's default show methods route each presenter callback to a screen method,
 * so a screen implements only the on and show forms declared below. Three of the error callbacks
 * end in showError.
 */
package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.QueryGoodsResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportGoodsResponse;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import java.util.ArrayList;
import java.util.List;

public interface SpecsContract {

    interface View extends BSBaseView {

        default void showSpecsProducts(ArrayList<SpecsProductInfo> specsProductInfos) {
            onProductsLoaded(specsProductInfos);
        }

        /**
         * Specs errors open the no-data dialog rather than calling showError, and the message
         * passed here may be empty.
         */
        default void showSpecsError(String error) {
            showNoDataDialog(error);
        }

        default void showImportSuccess(ArrayList<ImportGoodsResponse.ImportGoodsInfo> list) {
            onImportResult(list);
        }

        default void showImportError(String msg) {
            showError(msg);
        }

        /**
         * Called when the server has no default category, so the screen can show the categories to
         * choose from; the list may be null.
         */
        default void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> results) {
            showCategoryDialog(results);
        }

        default void showQueryResult(QueryGoodsResponse.QueryGoodsResult result) {
            onQueryResult(result);
        }

        default void showQueryError(String message) {
            showError(message);
        }

        default void showGoodsDetails(GoodsDetails.ResultBean result) {
            onGoodsLoaded(result);
        }

        default void showLoadError(String message) {
            showError(message);
        }

        // The screens' own forms of the calls above.
        void onProductsLoaded(ArrayList<SpecsProductInfo> list);

        void onGoodsLoaded(GoodsDetails.ResultBean goodsDetails);

        void onQueryResult(QueryGoodsResponse.QueryGoodsResult result);

        void onImportResult(ArrayList<ImportGoodsResponse.ImportGoodsInfo> importList);

        void onSaveSuccess(String msg);

        void showNoDataDialog(String msg);

        void showCategoryDialog(List<GoodsCategoryTreeModel.ResultBean> list);

        void showToast2(String msg);

        void showError(String msg);
    }

    interface Presenter {

        void loadSpecsProducts(String spuId);

        /**
         * Imports into the server's default category when it has one, and otherwise asks the view
         * to show the category tree.
         */
        void importWithDefaultCategory(ArrayList<SpecsProductInfo> specsProductInfos);

        void importGoods(ArrayList<SpecsProductInfo> specsProductInfos,String categoryId);

        void queryGoods(String queryParam);

        void loadGoodsDetails(String pubNavId);
    }
}
