/*
 * Drives the advance-sale editor. It loads the activity or existing sale being edited, looks up
 * products, categories, shops and configuration, and submits new or edited sales. Each call goes
 * through MarketingApi as an RxJava stream, passes through the base class's login or error
 * transformer, and ends by calling back into the view. loadActivity fills the shared fields
 * activityId, objectId, skuId and barcode, which checkProductList, addCategoryProduct,
 * openImportProductPage and submitRequest read later, so for an activity-based edit those depend
 * on it having run first. Several steps also write directly into the view's request object.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.quarinex.decoration.marketing.model.AdvanceSaleEditRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleRequest;
import com.quarinex.decoration.marketing.model.AdvanceSaleResponse;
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
import com.quarinex.router.Router;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;

import app.event.EventBusHelper;

import app.log.AppLog;

import app.url.ApiUrls;

import config.url.ApiConfig;

import marketing.AdvanceSaleHandler;

import api.MarketingApi;

import constants.ApiParams;

import constants.MenuConstants;

public class AdvanceSalePresenter extends BSBasePresenterImpl<AdvanceSaleContract.View> implements AdvanceSaleContract.AdvanceSaleActions {

    /**
     * One service proxy per presenter instance, created when the presenter is constructed.
     */
    public MarketingApi api = ServiceFactory.create(MarketingApi.class);
    /**
     * Id passed to getProductDetail in addCategoryProduct; set only by loadActivity, from the same
     * object_id as skuId.
     */
    public String objectId;
    /**
     * Stored at the very start of loadActivity, before any reply arrives, so it stays set even if
     * that load fails. A non-empty value makes submitRequest open the preview page instead of
     * refreshing the list.
     */
    public String activityId;
    /**
     * Used as the pid in the preview link after submitRequest and as the sku id of the import
     * page's model.
     */
    public String skuId;
    /**
     * Product code taken from object_sn; when it is null or empty, checkProductList skips the
     * product lookup and goes straight to search.
     */
    public String barcode;

    @Override
    @SuppressLint("CheckResult")
    public void loadActivity(String id) {
        activityId = id;
        api.getActivityDetail(ApiParams.activityDetail, id)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity3<MarketResponse<MarkerActivityResponse<AdvanceSaleResponse>>>
                        , MarkerActivityResponse<AdvanceSaleResponse>>() {
                    @Override
                    public MarkerActivityResponse<AdvanceSaleResponse> apply(BaseDataEntity3<MarketResponse<MarkerActivityResponse<AdvanceSaleResponse>>> response) throws Exception {
                        // A reply without data or without activity_data becomes a KResultException
                        // carrying the server's code and message, so it reaches the error consumer
                        // instead of the success one.
                        if (response.getData() == null || response.getData().getActivity_data() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        } else {
                            // objectId and skuId are both taken from object_id; barcode comes from
                            // object_sn.
                            objectId = response.getData().getObject_id();
                            skuId = response.getData().getObject_id();
                            barcode = response.getData().getObject_sn();
                            // These writes happen inside map, before the subscriber runs, so the
                            // request already carries the goods name and activity key when
                            // showActivityInfo is called.
                            getView().getRequest().setDialog_goods_name(response.getData().getObject_name());
                            // The goods name and the start and end times come from the outer data
                            // and overwrite the inner activity's own values; the times are
                            // converted with Long.valueOf.
                            if (response.getData().getActivity_data().getActivity() != null) {
                                response.getData().getActivity_data().getActivity().setGoods_name(response.getData().getName());
                                response.getData().getActivity_data().getActivity().setStart_time(Long.valueOf(response.getData().getStart_time()));
                                response.getData().getActivity_data().getActivity().setEnd_time(Long.valueOf(response.getData().getEnd_time()));
                            }
                            getView().getRequest().setActivity_key(response.getData().getActivity_key());
                            return response.getData().getActivity_data();
                        }
                    }
                })
                .subscribe(new Consumer<MarkerActivityResponse<AdvanceSaleResponse>>() {
                    @Override
                    public void accept(MarkerActivityResponse<AdvanceSaleResponse> response) throws Exception {
                        getView().hideLoadingProgress();
                        AdvanceSaleResponse info = response.getActivity();
                        // When activity_data has no activity, the loading indicator is hidden but
                        // nothing else is shown.
                        if (info != null) {
                            getView().showActivityInfo(info);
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
        // Marks the request as service type 3 before the detail request, matching the "3" sent as
        // the last argument; the two middle arguments are sent empty.
        getView().getRequest().setService_type(3);
        String id = item.getStkId();
        api.getServiceDetail(ApiUrls.serviceDetail, id, "", "", "3")
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity6<SalableMarketingDetail>, SalableMarketingDetail>() {
                    @Override
                    public SalableMarketingDetail apply(BaseDataEntity6<SalableMarketingDetail> response) throws Exception {
                        // RxJava 2 rejects a null returned from map, so a reply without data ends
                        // in showDetailError with a NullPointerException message rather than in
                        // showSalableDetail.
                        return response.getData();
                    }
                })
                .subscribe(new Consumer<SalableMarketingDetail>() {
                    @Override
                    public void accept(SalableMarketingDetail response) throws Exception {
                        getView().showSalableDetail(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showDetailError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void submitEdit(AdvanceSaleEditRequest request) {
        // Endpoint choice: null or empty specs use saveAdvanceSale, and any non-empty list uses
        // saveAdvanceSaleSpecs. For example, a request with two spec entries goes to the specs
        // endpoint.
        String path = ApiParams.saveAdvanceSale;
        if (request.getSpecs() != null && !request.getSpecs().isEmpty()) {
            path = ApiParams.saveAdvanceSaleSpecs;
        }
        api.editAdvanceSale(path, request)
                .compose(errorTransformer())
                .subscribe(entity -> {
                    getView().showToast(entity.getMessage());
                    EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.advanceSaleList));
                    getView().closeView();
                }, error -> {
                    getView().showToast(error.getMessage());
                });
    }

    @Override
    public void submitRequest(final AdvanceSaleRequest request) {
        // Same endpoint choice as submitEdit, but sent through saveAdvanceSale on the API.
        String path = ApiParams.saveAdvanceSale;
        if (request.getSpecs() != null && !request.getSpecs().isEmpty()) {
            path = ApiParams.saveAdvanceSaleSpecs;
        }
        api.saveAdvanceSale(path, request)
                .compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity3>() {
                    @Override
                    public boolean test(BaseDataEntity3 entity) throws Exception {
                        // code 4400019 goes to the error path, which asks the user to confirm
                        if (TextUtils.equals(entity.getCode(), "4400019")) {
                            throw new KResultException(entity.getCode(), entity.getMessage());
                        }
                        return true;
                    }
                })
                .subscribe(entity -> {
                    getView().showToast(entity.getMessage());
                    // A sale with no activityId refreshes the list. A sale created from an
                    // activity opens the preview page instead, built as baseUrl plus path plus
                    // skuId; for example, skuId 123 ends the link with pid=123.
                    if (TextUtils.isEmpty(activityId)) {
                        EventBusHelper.register(new LSPageRefreshEvent(MenuConstants.advanceSaleList));
                    } else {
                        Router.getInstance().openRouter(getView().provideContext(), ApiConfig.Urls.baseUrl + "m/lsgc/marketing/presell?pid=" + skuId);
                    }
                    getView().closeView();
                }, error -> {
                    // getCode() is only called after the instanceof check, so any other throwable
                    // falls through to the toast.
                    if (error instanceof KResultException && ((KResultException) error).getCode()
                            .equals("4400019")) {
                        // replaceAll takes a regex, so the pipe is escaped; a message "a|b|c"
                        // becomes three lines: a, b and c.
                        String message = error.getMessage().replaceAll("\\|", "\n");
                        // The dialog's handler receives this presenter, so the user's choice can
                        // call back into it. The screen stays open while the dialog is shown.
                        BaseConfirmDialog dialog = BaseConfirmDialog.newInstance(message, true, false, new AdvanceSaleHandler(this));
                        getView().showFragmentDialog(dialog);

                    } else {
                        getView().showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void loadGoodsCategoryTree() {
        // Uses loginTransformer(true), while every other load in this class passes false.
        api.getGoodsCategoryTree(ApiParams.goodsCategoryTree)
                .compose(loginTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<GoodsCategoryTreeModel>>() {
                    @Override
                    public void accept(BaseAppEntity<GoodsCategoryTreeModel> entity) throws Exception {
                        GoodsCategoryTreeModel model = entity.getContent();
                        GoodsCategoryTreeModel.ResultBean result = null;
                        // Missing content leaves both model and result null, which falls through
                        // to showCategoryTree(null).
                        if (model != null) {
                            result = model.getDefaultCategory();
                        }
                        // With a default category, the tree is skipped and the product is added
                        // straight away; otherwise the user picks from the tree.
                        if (result != null) {
                            addCategoryProduct(result);
                        } else {
                            getView().showCategoryTree(model != null ? model.getResult() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.debug("loadGoodsCateTree", throwable);
                        // Errors are logged and reported with a fixed message rather than the
                        // exception's text.
                        getView().showToast("导入失败");
                    }
                });
    }

    @Override
    public void checkProductList() {
        // TextUtils.isEmpty covers both null (loadActivity has not run, or the reply had no
        // object_sn) and an empty string.
        if (TextUtils.isEmpty(barcode)) {
            openSearchProductPage();
        } else {
            api.getProductList(ApiParams.productList, barcode)
                    .compose(loginTransformer(false))
                    .map(new Function<BaseDataEntity4<ProductDetailListResponse>, ProductDetailListResponse>() {
                        @Override
                        public ProductDetailListResponse apply(BaseDataEntity4<ProductDetailListResponse> entity) throws Exception {
                            // Null content is turned into a KResultException, so the server's code
                            // can be checked in the error consumer.
                            if (entity.getContent() == null) {
                                throw new KResultException(entity.getCode(), entity.getMessage());
                            } else {
                                return entity.getContent();
                            }
                        }
                    })
                    .subscribe(new Consumer<ProductDetailListResponse>() {
                        @Override
                        public void accept(ProductDetailListResponse response) throws Exception {
                            getView().hideLoadingProgress();
                            // An empty or missing result list counts as no product; any non-empty
                            // list opens the import page.
                            if (response == null || response.getResult() == null || response.getResult().isEmpty()) {
                                getView().showNoProduct();
                            } else {
                                openImportProductPage();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                            getView().hideLoadingProgress();
                            if (error instanceof KResultException) {
                                // Code "-2" is treated as no product, the same as an empty list;
                                // every other failure shows the load error.
                                if (TextUtils.equals("-2", ((KResultException) error).getCode())) {
                                    getView().showNoProduct();
                                } else {
                                    getView().showLoadError();
                                }
                            } else {
                                getView().showLoadError();
                            }
                        }
                    });
        }
    }


    @Override
    @SuppressLint("CheckResult")
    public void getConfigInfo() {
        api.getConfigInfo(ApiUrls.miaoshaJson)
                .compose(loginTransformer(false))
                .subscribe(new Consumer<BaseDataEntity3<ConfigInfoResponse>>() {
                    @Override
                    public void accept(BaseDataEntity3<ConfigInfoResponse> response) throws Exception {
                        // Both the success flag and non-null data are required; if either is
                        // missing, a fixed error message is shown.
                        if (response.isSuccessful() && response.getData() != null) {
                            getView().showConfigInfo(response.getData());
                        } else {
                            getView().showConfigError("未获取到配置信息");
                        }
                    }
                }, error -> {
                    // Only this error callback checks isViewAttached; the other callbacks in this
                    // class call getView() directly.
                    if (isViewAttached()) {
                        getView().showConfigError(error.getMessage());
                    }
                });
    }

    @Override
    public void getShopList() {
        // A fresh list is created on each call and filled in the subscriber, so repeated calls
        // never carry stores over from earlier replies.
        final ArrayList<ShopInfo> list = new ArrayList<>();
        api.getAuthStoreList(ApiParams.authStoreList, new HashMap<>())
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<AuthStoreResponse>, AuthStoreResponse>() {
                    @Override
                    public AuthStoreResponse apply(BaseAppEntity<AuthStoreResponse> entity) throws Exception {
                        // A null content or result stops at map, since RxJava 2 rejects null, and
                        // ends in showShopError.
                        return entity.getContent();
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
                    public void accept(ArrayList<AuthStoreResponse.CityBean> cityList) throws Exception {
                        // Flattens cities, districts and stores into one list, keeping only each
                        // store's code and name. For example, two cities with one district of
                        // three stores each yield six entries.
                        for (AuthStoreResponse.CityBean cityInfo : cityList) {
                            for (AuthStoreResponse.DistrictBean districtInfo : cityInfo.getDistrictList()) {
                                for (AuthStoreResponse.StoreBean storeInfo : districtInfo.getStoreList()) {
                                    ShopInfo shop = new ShopInfo();
                                    shop.setStoreid(storeInfo.getStoreCode());
                                    shop.setStorename(storeInfo.getStoreName());
                                    list.add(shop);
                                }
                            }
                        }
                        // The list is never null here, so only the empty case, with no stores
                        // anywhere, shows the fixed error message.
                        if (list == null || list.isEmpty()) {
                            getView().showShopError("未获取到门店信息");
                        } else {
                            getView().showShopList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showShopError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadAdvanceSaleDetail(String id) {
        api.getAdvanceSaleDetail(ApiParams.advanceSaleDetail, id)
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity3<AdvanceSaleResponse>, AdvanceSaleResponse>() {
                    @Override
                    public AdvanceSaleResponse apply(BaseDataEntity3<AdvanceSaleResponse> response) throws Exception {
                        // Missing data becomes a KResultException, so the server's message reaches
                        // showDetailError.
                        if (response.getData() == null) {
                            throw new KResultException(response.getCode(), response.getMessage());
                        }
                        return response.getData();
                    }
                })
                .subscribe(new Consumer<AdvanceSaleResponse>() {
                    @Override
                    public void accept(AdvanceSaleResponse response) throws Exception {
                        getView().showAdvanceSaleDetail(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showDetailError(throwable.getMessage());
                    }
                });
    }

    /**
     * Opens the same route as openSearchProductPage, but adds the barcode and an
     * ImportProductModel describing the current goods.
     */
    public void openImportProductPage() {
        Bundle bundle = new Bundle();
        bundle.putString("barcode", barcode);
        ImportProductModel model = new ImportProductModel();
        // Without a response, the model is still put in the bundle, with no sku id or name set.
        if (getView().getResponse() != null) {
            model.setSkuId(skuId);
            model.setSkuName(getView().getResponse().getGoods_name());
        }
        // Only the first cover image is used. The list element is cast to CoverImgBean, so the
        // response must hold that type there.
        if (getView().getResponse() != null && getView().getResponse().getCover_img() != null && !getView().getResponse().getCover_img().isEmpty()) {
            model.setSkuPicUrl(((CoverImgBean) getView().getResponse().getCover_img().get(0)).getUrl());
        }
        bundle.putParcelable("import", model);
        bundle.putBoolean("showService", false);
        // True when loadActivity has stored a non-empty activity id.
        bundle.putBoolean("have_activity_id", !TextUtils.isEmpty(activityId));
        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(getView().provideContext());
    }

    /**
     * Opens the search route with no barcode or import data; checkProductList uses it when no
     * barcode is known.
     */
    public void openSearchProductPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showService", false);
        bundle.putBoolean("have_activity_id", !TextUtils.isEmpty(activityId));
        Router.getInstance().build("decoration_search_product_v2").with(bundle).navigation(getView().provideContext());
    }

    @Override
    public void addCategoryProduct(GoodsCategoryTreeModel.ResultBean result) {
        // A null category is ignored, without showing the loading indicator.
        if (result == null) {
            return;
        }
        getView().showLoadingProgress();
        // objectId is only set by loadActivity; the category contributes its pubNavId.
        api.getProductDetail(ApiParams.productDetail, objectId, result.getPubNavId())
                .compose(loginTransformer(false))
                .map(new Function<BaseDataEntity4<ProductDetailResponse>, ProductDetailResponse>() {
                    @Override
                    public ProductDetailResponse apply(BaseDataEntity4<ProductDetailResponse> entity) throws Exception {
                        if (entity.getContent() == null) {
                            throw new KResultException(entity.getCode(), entity.getMessage());
                        } else {
                            return entity.getContent();
                        }
                    }
                })
                .subscribe(new Consumer<ProductDetailResponse>() {
                    @Override
                    public void accept(ProductDetailResponse response) throws Exception {
                        // On success, the request switches to service type 2 and records the
                        // related goods' name and image. The goods detail is then loaded for the
                        // returned skuid.
                        if (response != null && response.getResult() != null) {
                            getView().getRequest().setService_type(2);
                            getView().getRequest().setRel_goods_name(response.getResult().getSkuName());
                            getView().getRequest().setRel_goods_img(response.getResult().getSkuMainPic());
                            getView().showToast("加入成功");
                            getView().showProductAdded();
                            loadGoodsDetail(response.getResult().getSkuid());
                        } else {
                            // A reply without a result closes the screen, as does any error in the
                            // consumer below.
                            getView().hideLoadingProgress();
                            getView().closeView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        getView().hideLoadingProgress();
                        getView().showToast(error.getMessage());
                        getView().closeView();
                    }
                });
    }

    @Override
    public void loadGoodsDetail(String skuid) {
        // Set before the request, so service type 2 is in place even if the detail load fails.
        getView().getRequest().setService_type(2);
        api.getGoodsDetail(ApiParams.goodsDetail, skuid)
                .compose(loginTransformer(false))
                .map(new Function<BaseAppEntity<GoodsDetails>, GoodsDetails>() {
                    @Override
                    public GoodsDetails apply(BaseAppEntity<GoodsDetails> entity) throws Exception {
                        // If either map returns null, the stream ends in showDetailError, because
                        // RxJava 2 does not allow null values.
                        return entity.getContent();
                    }
                })
                .map(new Function<GoodsDetails, GoodsDetails.ResultBean>() {
                    @Override
                    public GoodsDetails.ResultBean apply(GoodsDetails entity) throws Exception {
                        return entity.getResult();
                    }
                })
                .subscribe(new Consumer<GoodsDetails.ResultBean>() {
                    @Override
                    public void accept(GoodsDetails.ResultBean detail) throws Exception {
                        getView().showGoodsDetail(detail);
                    }
                }, error -> {
                    getView().showDetailError(error.getMessage());
                });

    }
}
