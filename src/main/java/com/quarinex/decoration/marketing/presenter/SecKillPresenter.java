/*
 * Drives the seckill activity screen: it loads an existing activity or product, looks up goods by
 * barcode or category, fetches config and store lists, and saves new or edited activities. Each
 * method makes one ApiService call, unwraps the response envelope in map steps, and reports to the
 * view in the subscriber. Most of those map steps throw KResultException when the payload is
 * missing. loadActivity records the activity id and the object id and serial that later calls
 * depend on. searchProduct uses objectSn, loadCategoryProduct uses objectId, and submitActivity
 * and the product screens branch on whether activityId is set. Several steps also write directly
 * into the request object that the view returns.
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
import com.quarinex.decoration.marketing.model.CoverImgBean;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportProductModel;
import com.quarinex.decoration.marketing.model.MarkerActivityResponse;
import com.quarinex.decoration.marketing.model.MarketResponse;
import com.quarinex.decoration.marketing.model.SalableMarketingDetail;
import com.quarinex.decoration.marketing.model.SalableMarketingListItem;
import com.quarinex.decoration.marketing.model.SecKillEditRequest;
import com.quarinex.decoration.marketing.model.SecKillRequest;
import com.quarinex.decoration.marketing.model.SecKillResponse;
import com.quarinex.router.Router;

import config.url.ApiConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;

import paths.ApiPaths;

import marketing.SecKillHandler;

import api.ApiService;

import constants.MenuConstants;

public class SecKillPresenter extends BSBasePresenterImpl<SecKillContract.View> implements SecKillContract.Presenter {

    public ApiService apiService = ServiceFactory.create(ApiService.class);
    /**
     * Set only by loadActivity. When it is empty or null the activity is treated as new, which
     * decides the step after submit and the flags passed to the product screens.
     */
    public String activityId;
    /**
     * Set from the activity's object_id. It is sent as the product id when loading a category's
     * product.
     */
    public String objectId;
    /**
     * Holds the same object_id value as objectId. It is used as the sku id for import and as pid
     * in the page opened after submitting an existing activity.
     */
    public String productId;
    /**
     * Set from object_sn. searchProduct uses it as the barcode and opens plain search while it is
     * empty.
     */
    public String objectSn;

    @SuppressLint("CheckResult")
    @Override
    public void loadActivity(String activityId) {
        this.activityId = activityId;
        apiService.getActivityDetail(ApiPaths.activityPath, activityId)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity3<MarketResponse<MarkerActivityResponse<SecKillResponse>>>, MarkerActivityResponse<SecKillResponse>>() {
                    @Override
                    public MarkerActivityResponse<SecKillResponse> apply(BaseDataEntity3<MarketResponse<MarkerActivityResponse<SecKillResponse>>> response) throws Exception {
                        // A reply without data or activity data becomes a KResultException with
                        // the server's code and message, so it goes to the error consumer instead
                        // of the success path.
                        if (response.getData() == null || response.getData().getActivity_data() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        // These side effects run before the subscriber, so the ids and request
                        // fields are set even though the view receives only the inner activity.
                        objectId = response.getData().getObject_id();
                        productId = response.getData().getObject_id();
                        objectSn = response.getData().getObject_sn();
                        getView().getRequest().setDialog_goods_name(response.getData().getObject_name());
                        if (response.getData().getActivity_data().getActivity() != null) {
                            // The activity's goods name is overwritten with the data's name field,
                            // while the dialog goods name above comes from object_name.
                            response.getData().getActivity_data().getActivity().setGoods_name(response.getData().getName());
                        }
                        getView().getRequest().setActivity_key(response.getData().getActivity_key());
                        return response.getData().getActivity_data();
                    }
                })
                .subscribe(new Consumer<MarkerActivityResponse<SecKillResponse>>() {
                    @Override
                    public void accept(MarkerActivityResponse<SecKillResponse> response) throws Exception {
                        // When the activity is null, the loading indicator is still hidden but
                        // nothing is shown.
                        getView().hideLoadingProgress();
                        SecKillResponse body = response.getActivity();
                        if (body != null) {
                            getView().showActivity(body);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.debug("getMouldInfo", throwable);
                        getView().hideLoadingProgress();
                        getView().showMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadSalableDetail(SalableMarketingListItem item) {
        // Service type 3 is set on the request before the call, matching the last query argument
        // 3; the two middle arguments are sent empty.
        getView().getRequest().setService_type(3);
        apiService.getSalableMarketingDetail(ApiUrls.serviceDetail, item.getStkId(), "", "", "3")
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity6<SalableMarketingDetail>, SalableMarketingDetail>() {
                    @Override
                    public SalableMarketingDetail apply(BaseDataEntity6<SalableMarketingDetail> response) throws Exception {
                        // RxJava's map does not accept a null result, so a response without data
                        // ends in the error consumer and never reaches showMarketingDetail.
                        return response.getData();
                    }
                })
                .subscribe(new Consumer<SalableMarketingDetail>() {
                    @Override
                    public void accept(SalableMarketingDetail response) throws Exception {
                        getView().showMarketingDetail(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void saveEditedActivity(SecKillEditRequest request) {
        String api;
        // A null or empty specs list goes to the plain save path; one or more specs go to the
        // specs path.
        if (request.getSpecs() == null || request.getSpecs().isEmpty()) {
            api = ApiPaths.saveKillPath;
        } else {
            api = ApiPaths.saveKillSpecsPath;
        }
        apiService.saveSecKillEdit(api, request).compose(errorTransformer())
                .subscribe(baseAppEntity -> {
                    // On success, an LSPageRefreshEvent for the seckill page is handed over before
                    // the screen closes.
                    getView().showToast(baseAppEntity.getMessage());
                    EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.SECKILL_PAGE));
                    getView().closeView();
                }, throwable -> {
                    // Failures only log and show a toast, and the screen stays open.
                    AppLog.debug("error", throwable);
                    getView().showToast(throwable.getMessage());
                });
    }

    /**
     * Makes the same request as loadSalableDetail, but the result goes to showEditDetail instead
     * of showMarketingDetail.
     */
    @Override
    public void loadDetailForEdit(String stkId) {
        getView().getRequest().setService_type(3);
        apiService.getSalableMarketingDetail(ApiUrls.serviceDetail, stkId, "", "", "3")
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity6<SalableMarketingDetail>, SalableMarketingDetail>() {
                    @Override
                    public SalableMarketingDetail apply(BaseDataEntity6<SalableMarketingDetail> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new Consumer<SalableMarketingDetail>() {
                    @Override
                    public void accept(SalableMarketingDetail response) throws Exception {
                        getView().showEditDetail(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void submitActivity(SecKillRequest request) {
        String api;
        if (request.getSpecs() == null || request.getSpecs().isEmpty()) {
            api = ApiPaths.saveKillPath;
        } else {
            api = ApiPaths.saveKillSpecsPath;
        }
        apiService.saveSecKill(api, request).compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity3>() {
                    @Override
                    public boolean test(BaseDataEntity3 response) throws Exception {
                        // A reply with code 4400019 arrives as a normal response. Throwing here
                        // moves it to the error consumer, where it gets a confirm dialog instead
                        // of the success steps.
                        if (TextUtils.equals(response.getCode(), "4400019")) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(baseAppEntity -> {
                    getView().showToast(baseAppEntity.getMessage());
                    // A new activity refreshes the seckill page. An existing one opens the web
                    // seckill page for productId, so productId 123 opens rootUrl followed by
                    // m/lsgc/marketing/seckill?pid=123.
                    if (TextUtils.isEmpty(activityId)) {
                        EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.SECKILL_PAGE));
                    } else {
                        Router.getInstance().openRouter(getView().provideContext(), ApiConfig.Host.rootUrl + "m/lsgc/marketing/seckill?pid=" + productId);
                    }
                    getView().closeView();
                }, throwable -> {
                    if (throwable instanceof KResultException && ((KResultException) throwable).getCode().equals("4400019")) {
                        // The pipe is escaped because replaceAll takes a regex. Each | becomes a
                        // line break, so a message a|b shows on two lines.
                        String message = throwable.getMessage().replaceAll("\\|", "\n");
                        // The dialog's actions go to a SecKillHandler that holds this presenter.
                        BaseConfirmDialog dialog = BaseConfirmDialog.newInstance(message, true, false, new SecKillHandler(this));
                        getView().showFragmentDialog(dialog);
                    } else {
                        // Every other failure, including other KResultException codes, is only
                        // shown as a toast.
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadCategoryTree() {
        apiService.getGoodsCategoryTree(ApiPaths.categoryTreePath)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<GoodsCategoryTreeModel>>() {
                    @Override
                    public void accept(BaseAppEntity<GoodsCategoryTreeModel> response) throws Exception {
                        GoodsCategoryTreeModel body = response.getContent();
                        GoodsCategoryTreeModel.ResultBean defaultCategory = null;
                        if (body != null) {
                            defaultCategory = body.getDefaultCategory();
                        }
                        // A default category skips the picker and loads that category's product
                        // straight away. Otherwise the tree is shown, as an empty list when the
                        // body is null.
                        if (defaultCategory != null) {
                            loadCategoryProduct(defaultCategory);
                            return;
                        }
                        getView().showCategories(body != null ? body.getResult() : new ArrayList<>());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure is logged and shown as a fixed toast rather than the server
                        // message.
                        AppLog.debug("loadGoodsCateTree", throwable);
                        getView().showToast("导入失败");
                    }
                });
    }

    @Override
    public void searchProduct() {
        // Without a barcode from loadActivity there is nothing to look up, so the product search
        // screen opens directly.
        if (TextUtils.isEmpty(objectSn)) {
            openSearchProduct();
            return;
        }
        apiService.getProductDetailList(ApiPaths.productListPath, objectSn)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity4<ProductDetailListResponse>, ProductDetailListResponse>() {
                    @Override
                    public ProductDetailListResponse apply(BaseDataEntity4<ProductDetailListResponse> response) throws Exception {
                        if (response.getContent() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getContent();
                    }
                })
                .subscribe(new Consumer<ProductDetailListResponse>() {
                    @Override
                    public void accept(ProductDetailListResponse response) throws Exception {
                        getView().hideLoadingProgress();
                        // Found products lead to the import screen. An empty or missing result
                        // list shows the empty view, which the View's default routes to
                        // onChannelDialogShown.
                        if (response == null || response.getResult() == null || response.getResult().isEmpty()) {
                            getView().showEmptyView();
                            return;
                        }
                        openImportProduct();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        if (throwable instanceof KResultException) {
                            // Error code -2 is handled like an empty result. Any other failure,
                            // including errors that are not KResultException, shows the error
                            // view.
                            if (TextUtils.equals("-2", ((KResultException) throwable).getCode())) {
                                getView().showEmptyView();
                                return;
                            }
                        }
                        getView().showErrorView();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getConfigInfo() {
        apiService.getConfigInfo(ApiUrls.miaoshaJson)
                .compose(loginTransformer(false))
                .subscribe(new Consumer<BaseDataEntity3<ConfigInfoResponse>>() {
                    @Override
                    public void accept(BaseDataEntity3<ConfigInfoResponse> config) throws Exception {
                        // Both the success flag and a non-null payload are required; otherwise a
                        // fixed message is shown as the config error.
                        if (config.isSuccessful() && config.getData() != null) {
                            getView().showConfigInfo(config.getData());
                        } else {
                            getView().showConfigError("未获取到配置信息");
                        }
                    }
                }, throwable -> {
                    // Only the error path checks that the view is still attached.
                    if (isViewAttached()) {
                        getView().showConfigError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getShopList() {
        // A new list is made on each call and filled inside the subscriber.
        ArrayList<ShopInfo> shopList = new ArrayList<>();
        apiService.getAuthStores(ApiPaths.authStorePath, new HashMap<>())
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<AuthStoreResponse>, AuthStoreResponse>() {
                    @Override
                    public AuthStoreResponse apply(BaseAppEntity<AuthStoreResponse> appEntity) throws Exception {
                        return appEntity.getContent();
                    }
                })
                .map(new Function<AuthStoreResponse, ArrayList<AuthStoreResponse.CityBean>>() {
                    @Override
                    public ArrayList<AuthStoreResponse.CityBean> apply(AuthStoreResponse authStoreResponse) throws Exception {
                        return authStoreResponse.getResult();
                    }
                })
                .subscribe(new Consumer<ArrayList<AuthStoreResponse.CityBean>>() {
                    @Override
                    public void accept(ArrayList<AuthStoreResponse.CityBean> result) throws Exception {
                        // Cities, districts and stores are flattened into one list of ShopInfo
                        // holding store code and name. For example, two cities each with one
                        // district of three stores give six entries.
                        for (AuthStoreResponse.CityBean cityBean : result) {
                            for (AuthStoreResponse.DistrictBean districtBean : cityBean.getDistrictList()) {
                                for (AuthStoreResponse.StoreBean lship : districtBean.getStoreList()) {
                                    ShopInfo shopInfo = new ShopInfo();
                                    shopInfo.setStoreid(lship.getStoreCode());
                                    shopInfo.setStorename(lship.getStoreName());
                                    shopList.add(shopInfo);
                                }
                            }
                        }
                        // An empty list shows a fixed store message instead of an empty picker.
                        if (shopList == null || shopList.isEmpty()) {
                            getView().showShopMessage("未获取到门店信息");
                            return;
                        }
                        getView().showShopList(shopList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showShopMessage(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onSkuSelected(String skusourcecode) {
    }

    /**
     * Called after a barcode search finds products. It opens the search screen prefilled with the
     * barcode and the current goods.
     */
    public void openImportProduct() {
        Bundle bundle = new Bundle();
        bundle.putString("barcode", objectSn);
        ImportProductModel product = new ImportProductModel();
        // The name and cover come from the view's loaded response and are left unset when the
        // response is null.
        if (getView().getResponse() != null) {
            product.setSkuId(productId);
            product.setSkuName(getView().getResponse().getGoods_name());
        }
        if (getView().getResponse() != null && getView().getResponse().getCover_img() != null && !getView().getResponse().getCover_img().isEmpty()) {
            // Only the first cover image is used, and it is cast to CoverImgBean.
            product.setSkuPicUrl(((CoverImgBean) getView().getResponse().getCover_img().get(0)).getUrl());
        }
        bundle.putParcelable("import", product);
        // showService is true only for mode 0 with no activity id, and have_activity_id mirrors
        // whether an id is set. Mode 0 with no id gives true and false; mode 1 with an id gives
        // false and true.
        bundle.putBoolean("showService", getView().getMode() == 0 && TextUtils.isEmpty(activityId));
        bundle.putBoolean("have_activity_id", !TextUtils.isEmpty(activityId));
        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(getView().provideContext());
    }

    /**
     * Opens the same search screen as openImportProduct with the same flags, but with no barcode
     * or prefilled product.
     */
    public void openSearchProduct() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showService", getView().getMode() == 0 && TextUtils.isEmpty(activityId));
        bundle.putBoolean("have_activity_id", !TextUtils.isEmpty(activityId));
        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(getView().provideContext());
    }

    @Override
    public void loadSecKill(String productId) {
        // The argument is used only for this request. The productId field keeps whatever
        // loadActivity stored.
        apiService.getSecKillDetail(ApiPaths.seckillPath, productId)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity3<SecKillResponse>, SecKillResponse>() {
                    @Override
                    public SecKillResponse apply(BaseDataEntity3<SecKillResponse> response) throws Exception {
                        // Missing data is turned into a KResultException that carries the server's
                        // code and message.
                        if (response.getData() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getData();
                    }
                })
                .subscribe(new Consumer<SecKillResponse>() {
                    @Override
                    public void accept(SecKillResponse response) throws Exception {
                        getView().showResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    // Failures show a message, and showResponse is not called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showMessage(throwable.getMessage());
                    }
                });

    }

    @Override
    public void loadCategoryProduct(GoodsCategoryTreeModel.ResultBean category) {
        // A null category does nothing, and the loading indicator is not shown.
        if (category == null) {
            return;
        }
        getView().showLoadingProgress();
        // objectId comes from loadActivity and is null until loadActivity has run.
        apiService.getCategoryProductDetail(ApiPaths.productDetailPath, objectId, category.getPubNavId())
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity4<ProductDetailResponse>, ProductDetailResponse>() {
                    @Override
                    public ProductDetailResponse apply(BaseDataEntity4<ProductDetailResponse> response) throws Exception {
                        if (response.getContent() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getContent();
                    }
                })
                .subscribe(new Consumer<ProductDetailResponse>() {
                    @Override
                    public void accept(ProductDetailResponse response) throws Exception {
                        // A product reply without a result closes the screen rather than showing
                        // an error.
                        if (response == null || response.getResult() == null) {
                            getView().hideLoadingProgress();
                            getView().closeView();
                            return;
                        }
                        // The found product is written into the request as related goods with
                        // service type 2, and its sku id is then used to load the full goods
                        // details. The loading indicator is not hidden on this path.
                        getView().getRequest().setService_type(2);
                        getView().getRequest().setRel_goods_name(response.getResult().getSkuName());
                        getView().getRequest().setRel_goods_img(response.getResult().getSkuMainPic());
                        getView().showToast("加入成功");
                        getView().onGoodsAdded();
                        loadGoodsDetails(response.getResult().getSkuid());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure closes the screen after showing the message.
                        getView().hideLoadingProgress();
                        getView().showToast(throwable.getMessage());
                        getView().closeView();
                    }
                });
    }

    @Override
    public void loadGoodsDetails(String skuCode) {
        // Service type 2 is set before the request, so it stays set even if the lookup fails.
        getView().getRequest().setService_type(2);
        apiService.getGoodsDetails(ApiPaths.goodsDetailPath, skuCode)
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<GoodsDetails>, GoodsDetails>() {
                    // Two map steps unwrap content and then result. A null at either level reaches
                    // the error consumer, because map accepts no null and a null content fails on
                    // getResult.
                    @Override
                    public GoodsDetails apply(BaseAppEntity<GoodsDetails> response) throws Exception {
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
                    public void accept(GoodsDetails.ResultBean response) throws Exception {
                        // Goes through the View default, which forwards to showGoodsDetail.
                        getView().showGoodsDetails(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showError(throwable.getMessage());
                    }
                });
    }
}
