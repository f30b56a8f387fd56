/*
 * Drives the specification-product screen through five server calls made with MarketingApi: a
 * goods query, a category-tree lookup, a SKU import, a SKU list load and a goods-details load.
 * Each call is an RxJava chain that unwraps the response envelope step by step with map and ends
 * in a view callback for success or failure. A null at any unwrapping step stops the chain in its
 * error branch, because RxJava 2 does not allow map to return null. Importing with the default
 * category chains the tree lookup into importGoods, so one user action can make two requests in
 * turn.
 */
package com.quarinex.decoration.marketing.presenter;

import service.ServiceFactory;

import android.text.TextUtils;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.decoration.editer.model.QueryGoodsResponse;
import com.quarinex.decoration.marketing.model.GoodsCategoryTreeModel;
import com.quarinex.decoration.marketing.model.GoodsDetails;
import com.quarinex.decoration.marketing.model.ImportGoodsRequest;
import com.quarinex.decoration.marketing.model.ImportGoodsResponse;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.decoration.marketing.model.SpecsProductResponse;

import app.log.AppLog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import config.ApiPath;

import api.MarketingApi;

import login.LoginManager;

public class SpecsPresenter extends BSBasePresenterImpl<SpecsContract.View> implements SpecsContract.Presenter {

    /**
     * Created once in the constructor from ServiceFactory and shared by every request.
     */
    public MarketingApi api;

    public SpecsPresenter() {
        api = ServiceFactory.create(MarketingApi.class);
    }

    @Override
    public void queryGoods(String queryParam) {
        // The query is scoped by the logged-in user's platform number from LoginManager.
        api.queryGoods(ApiPath.QUERY_GOODS, LoginManager.getInstance().getPlatformNum(), queryParam)
                .compose(loadingTransformer(false))
                .map(new Function<BaseDataEntity4<QueryGoodsResponse>, QueryGoodsResponse>() {
                    @Override
                    public QueryGoodsResponse apply(BaseDataEntity4<QueryGoodsResponse> response) throws Exception {
                        // A null content or result makes the map throw, so the view then gets
                        // showQueryError instead of a null result.
                        return response.getContent();
                    }
                })
                .map(new Function<QueryGoodsResponse, QueryGoodsResponse.QueryGoodsResult>() {
                    @Override
                    public QueryGoodsResponse.QueryGoodsResult apply(QueryGoodsResponse response) throws Exception {
                        return response.getResult();
                    }
                })
                .subscribe(new Consumer<QueryGoodsResponse.QueryGoodsResult>() {
                    @Override
                    public void accept(QueryGoodsResponse.QueryGoodsResult result) throws Exception {
                        getView().showQueryResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showQueryError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void importWithDefaultCategory(final ArrayList<SpecsProductInfo> specsProductInfos) {
        // The tree is fetched on each call; nothing is cached between imports.
        api.getCategoryTree(ApiPath.GOODS_CATEGORY_TREE)
                .compose(loadingTransformer(true))
                .subscribe(new Consumer<BaseAppEntity<GoodsCategoryTreeModel>>() {
                    @Override
                    public void accept(BaseAppEntity<GoodsCategoryTreeModel> response) throws Exception {
                        // Content may be null, and in that case the tree passed to the view is
                        // also null, since there is no default category either.
                        GoodsCategoryTreeModel content = response.getContent();
                        GoodsCategoryTreeModel.ResultBean bean = content != null?content.getDefaultCategory():null;
                        // With a default category the import runs at once under that category's
                        // pubNavId; without one, the view receives the category tree instead and
                        // nothing is imported.
                        if (bean != null) {
                            importGoods(specsProductInfos,bean.getPubNavId());
                        } else {
                            getView().showCategoryTree(content != null ? content.getResult() : null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure of the tree lookup is logged and reported with a fixed
                        // toast, not with the exception message.
                        AppLog.debug("loadGoodsCateTree",throwable);
                        getView().showToast("导入失败");
                    }
                });
    }

    @Override
    public void importGoods(ArrayList<SpecsProductInfo> specsProductInfos,String categoryId) {
        // skuIds stays empty when the list is null or empty, and the request is still sent.
        String skuIds = "";
        if (specsProductInfos != null && !specsProductInfos.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (SpecsProductInfo specsProductInfo : specsProductInfos) {
                stringBuilder.append(specsProductInfo.getSkuId());
                stringBuilder.append(",");
            }
            // Drops the trailing comma: SKU ids 11 and 12 build "11,12," of length 6, and
            // substring(0, 5) gives "11,12".
            skuIds = stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        }

        ImportGoodsRequest request = new ImportGoodsRequest();
        // The request carries the comma-joined SKU ids and the chosen category id, which is the
        // default category's pubNavId when called from importWithDefaultCategory.
        request.setSkuids(skuIds);
        request.setCategoryId(categoryId);

        api.importGoods(ApiPath.IMPORT_GOODS, request)
                .compose(loadingTransformer(true))
                .map(new Function<BaseDataEntity4<ImportGoodsResponse>, ImportGoodsResponse>() {
                    @Override
                    public ImportGoodsResponse apply(BaseDataEntity4<ImportGoodsResponse> response) throws Exception {
                        // Missing content becomes a KResultException with the server code and
                        // message, which lands in the error consumer below and is shown as a
                        // toast.
                        if (response.getContent() == null) {
                            throw new KResultException(response.getCode(),response.getMessage());
                        } else {
                            return response.getContent();
                        }
                    }
                })
                .map(new Function<ImportGoodsResponse, ArrayList<ImportGoodsResponse.ImportGoodsInfo>>() {
                    @Override
                    public ArrayList<ImportGoodsResponse.ImportGoodsInfo> apply(ImportGoodsResponse importGoodsResponse) throws Exception {
                        // A null result list also throws here, so it reaches the toast path rather
                        // than the success check.
                        return importGoodsResponse.getResult();
                    }
                })
                .subscribe(new Consumer<ArrayList<ImportGoodsResponse.ImportGoodsInfo>>() {
                    @Override
                    public void accept(ArrayList<ImportGoodsResponse.ImportGoodsInfo> list) throws Exception {
                        // Import counts as successful only if the list is non-empty and every
                        // entry has a sku with a non-empty skuid. For example, with three entries
                        // where the second lacks its sku, the loop stops at the second and the
                        // import error is shown.
                        boolean success = true;
                        if (list != null && !list.isEmpty()) {
                            for (ImportGoodsResponse.ImportGoodsInfo info : list) {
                                if (info.getSku() == null || TextUtils.isEmpty(info.getSku().getSkuid())) {
                                    success = false;
                                    break;
                                }
                            }
                        } else {
                            success = false;
                        }

                        if (!success) {
                            getView().showImportError("商品创建失败");
                        } else {
                            getView().showImportSuccess(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path hides the loading progress itself before toasting the
                        // exception message.
                        getView().hideLoadingProgress();
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadSpecsProducts(String spuId) {
        api.getSpecsProducts(ApiPath.SPECS_PRODUCTS, spuId)
                .compose(loadingTransformer(true))
                .map(new Function<BaseDataEntity4<SpecsProductResponse>, SpecsProductResponse>() {
                    @Override
                    public SpecsProductResponse apply(BaseDataEntity4<SpecsProductResponse> response) throws Exception {
                        return response.getContent();
                    }
                })
                .map(new Function<SpecsProductResponse, ArrayList<SpecsProductInfo>>() {
                    @Override
                    public ArrayList<SpecsProductInfo> apply(SpecsProductResponse response) throws Exception {
                        return response.getResult();
                    }
                })
                .subscribe(new Consumer<ArrayList<SpecsProductInfo>>() {
                    @Override
                    public void accept(ArrayList<SpecsProductInfo> specsProductInfos) throws Exception {
                        // More than one SKU is needed to show the list: a single entry, like an
                        // empty list, goes to showSpecsError with an empty message.
                        if (specsProductInfos != null && specsProductInfos.size() > 1) {
                            getView().showSpecsProducts(specsProductInfos);
                        } else {
                            getView().showSpecsError("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors and a null content or result arrive here with the
                        // exception's message.
                        getView().showSpecsError(throwable.getMessage());
                    }
                });
    }

    @Override
    public void loadGoodsDetails(String pubNavId) {
        // Details are looked up by pubNavId; a null content or result ends in showLoadError.
        api.getGoodsDetails(ApiPath.GOODS_DETAILS, pubNavId)
                .compose(loadingTransformer(false))
                .map(new Function<BaseAppEntity<GoodsDetails>, GoodsDetails>() {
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
                    public void accept(GoodsDetails.ResultBean result) throws Exception {
                        getView().showGoodsDetails(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showLoadError(throwable.getMessage());
                    }
                });
    }
}
