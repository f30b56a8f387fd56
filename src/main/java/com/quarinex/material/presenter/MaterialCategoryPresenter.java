/*
 * Requests the category tabs from the api with the category path, the view's category type and the
 * stored parent id, then hands the view either the tab list or an error text. The view is checked
 * before the request, because its type is needed, and checked again when the answer arrives,
 * because it may have left in the meantime.
 */
package com.quarinex.material.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.material.model.MaterialTab;

import java.util.ArrayList;

import mr.MaterialConstants;
import rr.MaterialApi;
import service.ServiceFactory;

/**
 * Loads the category tabs under the parent id the page was opened with, of the page's type.
 */
public class MaterialCategoryPresenter extends BSBasePresenterImpl<MaterialCategoryContract.View>
        implements MaterialCategoryContract.Presenter {

    public String pid;
    public MaterialApi api = ServiceFactory.create(MaterialApi.class);

    public MaterialCategoryPresenter(String pid) {
        this.pid = pid;
    }

    @Override
    public void setRefreshEnabled(boolean showLoading) {
        if (!isViewAttached()) {
            return;
        }
        api.getCategories(MaterialConstants.CATEGORY_PATH, getView().getMaterialCategoryType(), pid)
                .compose(this.<BaseDataEntity3<ArrayList<MaterialTab>>>loginTransformer(showLoading))
                .subscribe(result -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    // No tabs at all is shown like a failure, with the retry.
                    if (result.getData() == null || result.getData().isEmpty()) {
                        getView().setCategoryListError("暂无分类");
                    } else {
                        getView().setCategoryList(result.getData());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        // A failed request passes the exception's message, which may be null, to
                        // the same error method that an empty list uses.
                        getView().setCategoryListError(throwable.getMessage());
                    }
                });
    }
}
