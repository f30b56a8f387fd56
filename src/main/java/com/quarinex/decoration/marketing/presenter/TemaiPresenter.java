/*
 * Drives the editor screen for a Temai activity through the view in TemaiContract, using
 * MarketingApi for every request. Each public method builds one Rx chain: an API call, a login or
 * error transformer, map steps that unwrap the response envelope, and a pair of consumers that
 * send the result or the error message to the view. loadMarketingDetail fills the shared fields
 * objectId, skuId, barcode and activityId. submitTemai, cancelTemai, selectCategory and the two
 * open methods read those fields later, so calling them before a detail load has succeeded leaves
 * them working with null or empty values. The category and product lookups fill the view's request
 * with service type 2 and the related goods data. Selecting a marketing service instead sets
 * service type 3.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import app.event.EventBusHelper;
import app.log.AppLog;
import app.url.ApiUrls;
import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.dialog.BaseConfirmDialog;
import com.quarinex.common.function.event.LSPageRefreshEvent;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity3;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.decoration.editer.model.ProductDetailListResponse;
import com.quarinex.decoration.editer.model.ProductDetailResponse;
import com.quarinex.decoration.editer.model.ShopInfo;
import com.quarinex.decoration.marketing.model.AuthStoreResponse;
import com.quarinex.decoration.marketing.model.ConfigInfoResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportProductModel;
import com.quarinex.decoration.marketing.model.MarkerActivityResponse;
import com.quarinex.decoration.marketing.model.MarketResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.model.TemaiEditRequest;
import com.quarinex.decoration.marketing.model.TemaiRequest;
import com.quarinex.decoration.marketing.model.TemaiResponse;
import com.quarinex.router.Router;

import config.url.ApiConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;

import marketing.TemaiHandler;

import menu.TemaiApiPaths;

import api.MarketingApi;

import constants.MenuConstants;

public class TemaiPresenter extends BSBasePresenterImpl<TemaiContract.View> implements TemaiContract.Presenter {

    /**
     * Created once in the constructor and shared by every request in this presenter.
     */
    public MarketingApi api;
    /**
     * Set from object_id by loadMarketingDetail and passed as the product id in selectCategory.
     */
    public String objectId;
    /**
     * Also set from object_id. It becomes the pid of the onSale page opened after a submit, and
     * the sku id of the import model.
     */
    public String skuId;
    /**
     * Set from object_sn. When it is empty, cancelTemai opens product search instead of looking up
     * products.
     */
    public String barcode;
    /**
     * Empty or not, it chooses what submitTemai does after success and the two boolean flags put
     * in the search product bundles.
     */
    public String activityId;

    public TemaiPresenter() {
        api = ServiceFactory.create(MarketingApi.class);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadMarketingDetail(String activityId) {
        // Stored before the request starts, so it keeps the given id even if loading fails.
        this.activityId = activityId;
        api.getTemaiActivity(TemaiApiPaths.marketingDetail, activityId)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity3<MarketResponse<MarkerActivityResponse<TemaiResponse>>>, MarkerActivityResponse<TemaiResponse>>() {
                    @Override
                    public MarkerActivityResponse<TemaiResponse> apply(BaseDataEntity3<MarketResponse<MarkerActivityResponse<TemaiResponse>>> response) throws Exception {
                        // A response without data or without activity_data becomes a
                        // KResultException carrying the server code and message, so the error
                        // consumer shows that message.
                        if (response.getData() == null || response.getData().getActivity_data() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        } else {
                            // These side effects run inside map, so the fields and the view's
                            // request are filled before the subscriber runs, and only when the
                            // check above passes.
                            objectId = response.getData().getObject_id();
                            skuId = response.getData().getObject_id();
                            barcode = response.getData().getObject_sn();
                            getView().getRequest().setDialog_goods_name(response.getData().getObject_name());
                            // The goods name is copied from the top-level name onto the activity,
                            // and only when an activity is present.
                            if (response.getData().getActivity_data().getActivity() != null) {
                                response.getData().getActivity_data().getActivity().setGoods_name(response.getData().getName());
                            }
                            getView().getRequest().setActivity_key(response.getData().getActivity_key());
                        }
                        return response.getData().getActivity_data();
                    }
                })
                .subscribe(new Consumer<MarkerActivityResponse<TemaiResponse>>() {
                    @Override
                    public void accept(MarkerActivityResponse<TemaiResponse> response) throws Exception {
                        getView().hideLoadingProgress();
                        // With no activity, the loading indicator is hidden and nothing else is
                        // shown.
                        if (response.getActivity() != null) {
                            getView().showEditedResponse(response.getActivity());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void selectMarketingItem(SalableMarketingListItem item) {
        // Type 3 is set before the detail request. selectCategory and loadGoods set type 2, so
        // whichever path the user took last decides the value that gets submitted.
        getView().getRequest().setService_type(3);
        // Shares loadServiceDetail with loadDetailForEdit, which differs only in sending the
        // result to showDetail instead of showMarketingDetail.
        loadServiceDetail(item.getStkId(), response -> getView().showMarketingDetail(response));
    }

    @Override
    public void loadDetailForEdit(String stkId) {
        loadServiceDetail(stkId, response -> getView().showDetail(response));
    }

    /**
     * The service's detail goes to shown; a failure is shown as a load error.
     */
    private void loadServiceDetail(String stkId, Consumer<SalableMarketingDetail> shown) {
        // Only stkId varies between the callers, and the other arguments are fixed. In RxJava 2, a
        // map that returns null fails with a NullPointerException, so a response without data
        // reaches showLoadError and never reaches the given consumer.
        api.getSalableMarketingDetail(ApiUrls.serviceDetail, stkId, "", "", "3").compose(loginTransformer(false))
                .map(new Function<BaseDataEntity6<SalableMarketingDetail>, SalableMarketingDetail>() {
                    @Override
                    public SalableMarketingDetail apply(BaseDataEntity6<SalableMarketingDetail> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(shown, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showLoadError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void submitTemai(TemaiRequest response) {
        // A non-null, non-empty specs list picks the with-specs URL. For example, one spec gives
        // submitTemaiWithSpecs, while a null or empty list keeps submitTemai.
        String url = TemaiApiPaths.submitTemai;
        if (response.getSpecs() != null && !response.getSpecs().isEmpty()) {
            url = TemaiApiPaths.submitTemaiWithSpecs;
        }
        api.submitTemai(url, response)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity3>() {
                    // The filter never drops an item. It either returns true or throws, so its
                    // only job is to move code 4400019 onto the error path.
                    @Override
                    public boolean test(BaseDataEntity3 objectBaseDataEntity3) throws Exception {
                        // code 4400019 goes to the error path, where a confirm dialog is shown
                        if (TextUtils.equals(objectBaseDataEntity3.getCode(), "4400019")) {
                            throw new KResultException(objectBaseDataEntity3.getCode(), objectBaseDataEntity3.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity3<Object>>() {
                    @Override
                    public void accept(BaseDataEntity3<Object> response) throws Exception {
                        getView().showToast(response.getMessage());
                        // With no activity id, a refresh event for the marketing page is handed to
                        // EventBusHelper. Otherwise the onSale page for skuId is opened. The view
                        // closes in both cases.
                        if (TextUtils.isEmpty(activityId)) {
                            EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.marketingPage));
                        } else {
                            // The URL is the configured root URL, the fixed onSale path, and skuId
                            // as the pid query value.
                            Router.getInstance().openRouter(getView().provideContext(), ApiConfig.ApiUrlConstants.rootUrl + "m/lsgc/marketing/onSale?pid=" + skuId);
                        }
                        getView().closeView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Pipe characters in the server message become line breaks. For example,
                        // "a|b" shows as two lines. The dialog gets a TemaiHandler bound to this
                        // presenter, and any other error is only shown as a toast.
                        if (throwable instanceof KResultException && ((KResultException) throwable).getCode().equals("4400019")) {
                            String msg = throwable.getMessage().replaceAll("\\|", "\n");
                            getView().showFragmentDialog(BaseConfirmDialog.newInstance(msg, true, false, new TemaiHandler(TemaiPresenter.this)));
                        } else {
                            getView().showToast(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void editTemai(TemaiEditRequest response) {
        // Uses the same URL choice as submitTemai. Unlike submit, it has no special handling for
        // code 4400019, and on success it always refreshes the marketing page, whatever activityId
        // holds.
        String url = TemaiApiPaths.submitTemai;
        if (response.getSpecs() != null && !response.getSpecs().isEmpty()) {
            url = TemaiApiPaths.submitTemaiWithSpecs;
        }
        api.editTemai(url, response)
                .compose(errorTransformer())
                .subscribe(new Consumer<BaseDataEntity3<Object>>() {
                    @Override
                    public void accept(BaseDataEntity3<Object> response) throws Exception {
                        getView().showToast(response.getMessage());
                        EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.marketingPage));
                        getView().closeView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void deleteTemai(String activityId) {
        // The request goes through getTemaiDetail with the delete URL. Missing data becomes a
        // KResultException, and the error consumer shows its message as a toast.
        api.getTemaiDetail(TemaiApiPaths.deleteTemai, activityId)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity3<TemaiResponse>, TemaiResponse>() {
                    @Override
                    public TemaiResponse apply(BaseDataEntity3<TemaiResponse> response) throws Exception {
                        if (response.getData() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getData();
                    }
                })
                .subscribe(new Consumer<TemaiResponse>() {
                    @Override
                    public void accept(TemaiResponse response) throws Exception {
                        // Whatever payload the delete endpoint returns is passed to the view as a
                        // normal response.
                        getView().showResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showLoadError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void publishTemai() {
        // This is the only request here that uses loginTransformer(true). Every other request
        // passes false.
        api.getGoodsCategoryTree(TemaiApiPaths.goodsCategoryTree)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<GoodsCategoryTreeModel>>() {
                    @Override
                    public void accept(BaseAppEntity<GoodsCategoryTreeModel> model) throws Exception {
                        // If the tree has a default category, the tree is skipped and the code
                        // goes straight to selectCategory. Otherwise the result list is shown, or
                        // null when the content is missing.
                        GoodsCategoryTreeModel.ResultBean bean = null;
                        if (model.getContent() != null) {
                            bean = model.getContent().getDefaultCategory();
                        }
                        if (bean != null) {
                            selectCategory(bean);
                        } else {
                            getView().showCategoryTree(model.getContent() != null ? model.getContent().getResult() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.debug("loadGoodsCateTree", throwable);
                        // The exception is only logged, and the user sees a fixed toast text.
                        getView().showToast("导入失败");
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void cancelTemai() {
        // With no barcode there is nothing to look up, so the product search opens without a
        // request.
        if (TextUtils.isEmpty(barcode)) {
            openSearchProduct();
            return;
        }
        api.getProductDetailList(TemaiApiPaths.productDetailList, barcode)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity4<ProductDetailListResponse>, ProductDetailListResponse>() {
                    @Override
                    public ProductDetailListResponse apply(BaseDataEntity4<ProductDetailListResponse> model) throws Exception {
                        // Missing content becomes a KResultException, which the error consumer
                        // handles by its code.
                        if (model.getContent() == null) {
                            throw new KResultException(model.getCode(), model.getMessage());
                        }
                        return model.getContent();
                    }
                })
                .subscribe(new Consumer<ProductDetailListResponse>() {
                    @Override
                    public void accept(ProductDetailListResponse response) throws Exception {
                        getView().hideLoadingProgress();
                        // An empty or missing result list counts as success. For example, two
                        // results open the import page instead.
                        if (response == null || response.getResult() == null || response.getResult().isEmpty()) {
                            getView().showSubmitSuccess();
                        } else {
                            openImportProduct();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        if (throwable instanceof KResultException) {
                            // Code "-2" counts as success, the same as an empty list. Every other
                            // KResultException code, and any other error, shows the load-failed
                            // state.
                            if (TextUtils.equals("-2", ((KResultException) throwable).getCode())) {
                                getView().showSubmitSuccess();
                            } else {
                                getView().showLoadFailed();
                            }
                        } else {
                            getView().showLoadFailed();
                        }
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void getConfigInfo() {
        api.getConfigInfo(ApiUrls.miaoshaJson)
                .compose(loginTransformer(false))
                .subscribe(new Consumer<BaseDataEntity3<ConfigInfoResponse>>() {
                    @Override
                    public void accept(BaseDataEntity3<ConfigInfoResponse> response) throws Exception {
                        // Both a successful flag and non-null data are needed. Otherwise a fixed
                        // error text is shown.
                        if (response.isSuccessful() && response.getData() != null) {
                            getView().showConfigInfo(response.getData());
                        } else {
                            getView().showSubmitError("未获取到配置信息");
                        }
                    }
                }, throwable -> {
                    // Only this error handler checks that the view is still attached before using
                    // it.
                    if (isViewAttached()) {
                        getView().showSubmitError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getShopList() {
        // A fresh list is made for each call and filled only inside the success consumer.
        final ArrayList<ShopInfo> shops = new ArrayList<>();
        api.getAuthStores(TemaiApiPaths.authStoreList, new HashMap<>())
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<AuthStoreResponse>, AuthStoreResponse>() {
                    @Override
                    public AuthStoreResponse apply(BaseAppEntity<AuthStoreResponse> response) throws Exception {
                        // The two maps unwrap the content and then the city result list, with no
                        // null checks.
                        return response.getContent();
                    }
                })
                .map(new Function<AuthStoreResponse, ArrayList<AuthStoreResponse.CityBean>>() {
                    @Override
                    public ArrayList<AuthStoreResponse.CityBean> apply(AuthStoreResponse response) throws Exception {
                        return response.getResult();
                    }
                })
                .subscribe(new Consumer<ArrayList<AuthStoreResponse.CityBean>>() {
                    @Override
                    public void accept(ArrayList<AuthStoreResponse.CityBean> cityBeans) throws Exception {
                        // Flattens cities, then districts, then stores into one list of ShopInfo
                        // objects, keeping the store code and name. For example, two cities, each
                        // with one district of three stores, give six shops.
                        for (AuthStoreResponse.CityBean cityBean : cityBeans) {
                            for (AuthStoreResponse.DistrictBean districtBean : cityBean.getDistrictList()) {
                                for (AuthStoreResponse.StoreBean storeBean : districtBean.getStoreList()) {
                                    ShopInfo shopInfo = new ShopInfo();
                                    shopInfo.setStoreid(storeBean.getStoreCode());
                                    shopInfo.setStorename(storeBean.getStoreName());
                                    shops.add(shopInfo);
                                }
                            }
                        }
                        // When no store was found in any city, a bind error is shown instead of an
                        // empty list.
                        if (shops == null || shops.isEmpty()) {
                            getView().showBindError("未获取到门店信息");
                        } else {
                            getView().showShopList(shops);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showBindError(throwable.getMessage());
                    }
                });
    }

    /**
     * Opens the same search product route as openSearchProduct, but adds the barcode and an import
     * model built from the view's response.
     */
    public void openImportProduct() {
        final Bundle bundle = new Bundle();
        bundle.putString("barcode", barcode);
        ImportProductModel model = new ImportProductModel();
        // The sku id and name are set only when the view has a response. The picture is taken from
        // the first cover image, if there is one.
        if (getView().getResponse() != null) {
            model.setSkuId(this.skuId);
            model.setSkuName(getView().getResponse().getGoods_name());
        }
        if (getView().getResponse() != null && getView().getResponse().getCover_img() != null && !getView().getResponse().getCover_img().isEmpty()) {
            model.setSkuPicUrl(getView().getResponse().getCover_img().get(0).getUrl());
        }
        bundle.putParcelable("import", model);
        // The two flags are always opposites. With no activity id, showService is true and
        // have_activity_id is false.
        bundle.putBoolean("showService", TextUtils.isEmpty(activityId));
        bundle.putBoolean("have_activity_id", !TextUtils.isEmpty(activityId));
        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(getView().provideContext());
    }

    public void openSearchProduct() {
        // Carries only the activityId flags, with no barcode or import model.
        final Bundle bundle = new Bundle();
        bundle.putBoolean("showService", TextUtils.isEmpty(activityId));
        bundle.putBoolean("have_activity_id", !TextUtils.isEmpty(activityId));
        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(getView().provideContext());
    }

    @Override
    public void selectCategory(GoodsCategoryTreeModel.ResultBean result) {
        // A null category is ignored before any loading indicator is shown.
        if (result == null) {
            return;
        }
        getView().showLoadingProgress();
        // objectId comes from loadMarketingDetail, so that load must have run first for the
        // product id to be set.
        api.getProductDetail(TemaiApiPaths.productDetail, objectId, result.getPubNavId())
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity4<ProductDetailResponse>, ProductDetailResponse>() {
                    @Override
                    public ProductDetailResponse apply(BaseDataEntity4<ProductDetailResponse> model) throws Exception {
                        if (model.getContent() == null) {
                            throw new KResultException(model.getCode(), model.getMessage());
                        }
                        return model.getContent();
                    }
                })
                .subscribe(new Consumer<ProductDetailResponse>() {
                    @Override
                    public void accept(ProductDetailResponse response) throws Exception {
                        if (response != null && response.getResult() != null) {
                            // A found product switches the request to type 2 and stores its name
                            // and main picture. The goods details are then loaded by its sku id.
                            getView().getRequest().setService_type(2);
                            getView().getRequest().setRel_goods_name(response.getResult().getSkuName());
                            getView().getRequest().setRel_goods_img(response.getResult().getSkuMainPic());
                            getView().showToast("加入成功");
                            getView().showLoading();
                            loadGoods(response.getResult().getSkuid());
                        } else {
                            // A response with no result hides the loading indicator and closes the
                            // view, the same as a failure does.
                            getView().hideLoadingProgress();
                            getView().closeView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showToast(throwable.getMessage());
                        getView().closeView();
                    }
                });
    }

    @Override
    public void loadGoods(String id) {
        // Set before the request starts, so the request keeps type 2 even if loading the goods
        // fails.
        getView().getRequest().setService_type(2);
        api.getGoodsDetails(TemaiApiPaths.goodsDetails, id)
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<GoodsDetails>, GoodsDetails>() {
                    @Override
                    public GoodsDetails apply(BaseAppEntity<GoodsDetails> response) throws Exception {
                        // Unwraps the content and then its result with no null checks. In RxJava 2
                        // a null result fails and reaches showLoadError.
                        return response.getContent();
                    }
                })
                .map(new Function<GoodsDetails, GoodsDetails.ResultBean>() {
                    @Override
                    public GoodsDetails.ResultBean apply(GoodsDetails response) throws Exception {
                        return response.getResult();
                    }
                })
                .subscribe(new Consumer<GoodsDetails.ResultBean>() {
                    @Override
                    public void accept(GoodsDetails.ResultBean resultBean) throws Exception {
                        getView().showGoodsDetails(resultBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showLoadError(throwable.getMessage());
                    }
                });
    }
}
