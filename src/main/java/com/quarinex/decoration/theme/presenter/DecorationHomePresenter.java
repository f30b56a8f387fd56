/*
 * Loads the decoration home's data in three independent requests: the platform's template list,
 * the template currently applied, and one store's pages for a template. Each request passes
 * through loginTransformer(false), and its result reaches the view only while the view is
 * attached. The two platform requests read the platform number from LoginManager at call time;
 * switchStore takes the store as an argument. Unlike the edit presenter's current-template load,
 * getCurrentTemplate writes nothing to SpUtil.
 */
package com.quarinex.decoration.theme.presenter;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.ShopPageViewEntityList;
import com.quarinex.decoration.theme.api.DecorationThemeApi;
import com.quarinex.decoration.theme.model.DecorationCurrentTemplate;
import com.quarinex.decoration.theme.model.DecorationTemplatesInfo;

import java.util.ArrayList;

import login.LoginManager;
import service.ServiceFactory;

public class DecorationHomePresenter extends BSBasePresenterImpl<DecorationHomeContract.View> implements DecorationHomeContract.Presenter {

    public DecorationThemeApi api = ServiceFactory.create(DecorationThemeApi.class);

    /**
     * The platform's templates.
     */
    @Override
    public void getAppInfoByType() {
        api.getTemplates(DecorationThemeApi.TEMPLATES, LoginManager.getInstance().getPlatformNum())
                .compose(this.<BaseAppEntity<ArrayList<DecorationTemplatesInfo>>>loginTransformer(false))
                .subscribe(entity -> {
                    if (isViewAttached()) {
                        // The list goes out exactly as received, so the view can get null when the
                        // reply has no content; the other two calls substitute an empty object
                        // instead.
                        getView().onTemplatesLoaded(entity.getContent());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onRequestFailed(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getCurrentTemplate() {
        api.getCurrentTemplate(DecorationThemeApi.CURRENT, LoginManager.getInstance().getPlatformNum())
                .compose(this.<BaseAppEntity<DecorationCurrentTemplate>>loginTransformer(false))
                .subscribe(entity -> {
                    if (isViewAttached()) {
                        // An empty reply becomes an empty DecorationCurrentTemplate, so the view
                        // never receives null here.
                        getView().onCurrentTemplateLoaded(entity.getContent() == null
                                ? new DecorationCurrentTemplate() : entity.getContent());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onFetchFailed(throwable.getMessage());
                    }
                });
    }

    /**
     * The chosen store's copies of the template's pages.
     */
    @Override
    public void switchStore(String storeId, DecorationTemplatesInfo info) {
        // info must be non-null; only its id is sent, alongside the chosen storeId.
        api.getShopPages(DecorationThemeApi.SHOP_PAGES, storeId, info.getId())
                .compose(this.<BaseAppEntity<ShopPageViewEntityList>>loginTransformer(false))
                .subscribe(entity -> {
                    if (isViewAttached()) {
                        getView().onShopPageViewsLoaded(entity.getContent() == null
                                ? new ShopPageViewEntityList() : entity.getContent());
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().onQueryFailed(throwable.getMessage());
                    }
                });
    }
}
