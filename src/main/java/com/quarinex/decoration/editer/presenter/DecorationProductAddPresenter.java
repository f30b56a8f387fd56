/*
 * A presenter for the product-add screen that only obtains a ProductApi from ServiceFactory when
 * it is constructed.
 */
package com.quarinex.decoration.editer.presenter;

import service.ServiceFactory;

import com.quarinex.common.base.BSBasePresenterImpl;

import api.ProductApi;

public class DecorationProductAddPresenter extends BSBasePresenterImpl<DecorationProductAddContract.View> implements DecorationProductAddContract.Presenter {

    public ProductApi productApi;

    public DecorationProductAddPresenter() {
        productApi = ServiceFactory.get(ProductApi.class);
    }
}
