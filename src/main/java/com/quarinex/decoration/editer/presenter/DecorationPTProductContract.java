/*
 * Declares the platform goods tab. Its presenter loads child categories by parent id, the brand
 * list, the category tree and paged platform skus. Its view is a refreshable list with success and
 * failure callbacks for categories, brands and data.
 */
package com.quarinex.decoration.editer.presenter;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshContact;
import com.quarinex.decoration.editer.model.PTProductResponse;
import com.quarinex.decoration.editer.model.ProductBrandResponse;
import com.quarinex.decoration.editer.model.ProductCategoryInfo;

import callback.ResultCallback;

import java.util.ArrayList;

/**
 * The platform goods tab of the product picker, with its category and brand filters. The
 * presenter reports through the show* names, which hand over to the screen's own callbacks.
 */
public interface DecorationPTProductContract {

    interface Presenter {
        void loadCategoryList(String parentId);

        void loadPage(ResultCallback<PTProductResponse.PTProductInfo> callback);

        void getBrandList();

        void getCategoryTree();
    }

    interface View extends BaseRecyclerRefreshContact.View {
        void getCategoryListSuccess(ArrayList<ProductCategoryInfo> categoryInfoList);

        void getCategoryListFailed();

        void getBrandListSuccess(ArrayList<ProductBrandResponse.ProductBrand> brands);

        void getBrandListFailed(String msg);

        void getDataFailed();

        void getDataSuccess();

        /**
         * The default show* methods only forward, so a view implements just the get* callbacks;
         * any message passed to showErrorMessage reaches getBrandListFailed, whatever it is about.
         */
        default void showCategoryList(ArrayList<ProductCategoryInfo> categoryInfoList) {
            getCategoryListSuccess(categoryInfoList);
        }

        default void showBrandList(ArrayList<ProductBrandResponse.ProductBrand> brands) {
            getBrandListSuccess(brands);
        }

        default void showErrorMessage(String msg) {
            getBrandListFailed(msg);
        }
    }
}
