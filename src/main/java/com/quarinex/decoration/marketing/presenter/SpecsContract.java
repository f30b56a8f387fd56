package com.quarinex.decoration.marketing.presenter;

import com.quarinex.common.base.BSBaseView;
import com.quarinex.decoration.editer.model.QueryGoodsResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportGoodsResponse;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the specs screen and its presenter: loading spec SKUs, importing them into a
 * category, querying goods and loading goods details.
 */
public interface SpecsContract {

    interface View extends BSBaseView {

        void showSpecsProducts(ArrayList<SpecsProductInfo> specsProductInfos);

        void showSpecsError(String error);

        void showImportSuccess(ArrayList<ImportGoodsResponse.ImportGoodsInfo> list);

        void showImportError(String msg);

        void showCategoryTree(List<GoodsCategoryTreeModel.ResultBean> results);

        void showQueryResult(QueryGoodsResponse.QueryGoodsResult result);

        void showQueryError(String message);

        void showGoodsDetails(GoodsDetails.ResultBean result);

        void showLoadError(String message);
    }

    interface Presenter {

        void loadSpecsProducts(String spuId);

        /**
         * If no default category exists, the view receives showCategoryTree instead of an import
         * result.
         */
        void importWithDefaultCategory(ArrayList<SpecsProductInfo> specsProductInfos);

        /**
         * categoryId goes into the import request unchanged.
         */
        void importGoods(ArrayList<SpecsProductInfo> specsProductInfos,String categoryId);

        void queryGoods(String queryParam);

        void loadGoodsDetails(String pubNavId);
    }
}
