/*
 * Adds goods picked in the normal return's chooser to the return cart. initParams should be called
 * first; until then posid and uid go out as empty strings. Every request starts from cartParams,
 * which adds the login's platform number, the store's department code and the stored sales clerk.
 * addCart asks the server to add a product and branches on the answer's error code, while
 * addZenPinCart adds the product as a gift line. Answers reach the view only while it is attached.
 */
package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.pos.model.PosGoodsSaleAddItemData;
import com.quarinex.pos.model.QueryGoodsResponse;
import com.quarinex.pos.model.QueryShopCarResponse;
import com.quarinex.router.Router;

import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import io.reactivex.functions.Consumer;
import login.LoginManager;
import pos.api.PosApiService;
import service.ServiceFactory;
import setting.PosSettingHelper;
import util.SpUtil;

/**
 * Presenter of the normal return's goods chooser: each chosen row is added to the return cart of
 * this POS and customer, one request at a time; the view moves on after each answer.
 */
public class PosNormalSelectProductPresenter extends BSBasePresenterImpl<PosNormalSelectProductContract.View> {

    public PosApiService apiService = ServiceFactory.create(PosApiService.class);
    public String uid;
    public String posId;

    public void initParams(String uid, String posId) {
        this.uid = uid;
        this.posId = posId;
    }

    /**
     * Builds the identity map every add request starts from. A null uid or POS id is sent as an
     * empty string, and the clerk comes from the stored keys "sale_code_1" and "sale_man_1", empty
     * when unset.
     */
    private Map<String, String> cartParams() {
        Map<String, String> params = new HashMap<>();
        params.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        params.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
        params.put("posid", posId == null ? "" : posId);
        params.put("uid", uid == null ? "" : uid);
        params.put("trademanid", SpUtil.getString("sale_code_1", ""));
        params.put("trademanname", SpUtil.getString("sale_man_1", ""));
        return params;
    }

    /**
     * Adds one of the row's goods. Goods sold from batches open the batch screen, which adds them
     * itself; the chooser moves on.
     */
    @SuppressLint("CheckResult")
    public void addCart(final QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row) {
        Map<String, String> params = cartParams();
        params.put("goodscode", row.getErpCode());
        // goodstype "0" adds an ordinary line; the return screen sends "1" for gifts.
        params.put("goodstype", "0");
        apiService.queryGoodsSaleAddItem(ApiPath.PATH_GOODS_QUERY_ADD, params)
                .compose(this.<BApiDataEntity4<PosGoodsSaleAddItemData>>errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4<PosGoodsSaleAddItemData>>() {
                    @Override
                    public void accept(BApiDataEntity4<PosGoodsSaleAddItemData> entity) throws Exception {
                        // The answer may arrive after the chooser has gone, so nothing is touched
                        // then.
                        if (!isViewAttached()) {
                            return;
                        }
                        // Error code "2" means the goods need a batch. The row goes to the batch
                        // screen with a count of 1 and addorchange 0, and the chooser closes
                        // because that screen adds the goods itself.
                        if (TextUtils.equals("2", entity.getErrCode())) {
                            row.setNumber("1");
                            Router.getInstance().build("normalreturnchoicesinglebatch").withSerializable("info", row)
                                    .withInt("addorchange", 0).navigation(getView().provideContext());
                            getView().finishPage();
                        } else if (TextUtils.equals("1", entity.getErrCode())) {
                            // Code "1" means the code matched several goods; this chooser does not
                            // pick among them and reports it instead.
                            getView().onAddFailed(row.getSkuTitle() + " 有多个商品");
                        } else {
                            // Any other code means the add went through, so the list is reloaded.
                            getView().refreshList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().showErrorMessage(throwable.getMessage());
                        }
                    }
                });
    }

    /** The sale screen's new-cart form: the same add. */
    public void addCartNew(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row) {
        addCart(row);
    }

    /** Adds the row's goods as a gift (price 0). */
    @SuppressLint("CheckResult")
    public void addZenPinCart(QueryGoodsResponse.ResultBean.ProductsBean.RowsBean row) {
        Map<String, String> params = cartParams();
        // Unlike addCart, this uses the plain add path with giftinfo and ignores the error code,
        // so there is no batch or multi-match branch; any answer reloads the list.
        params.put("giftinfo", row.getErpCode() + ",1");
        apiService.queryShopCartInfo(ApiPath.PATH_GOODS_ADD, params)
                .compose(this.<BApiDataEntity4<QueryShopCarResponse>>errorTransformer())
                .subscribe(new Consumer<BApiDataEntity4<QueryShopCarResponse>>() {
                    @Override
                    public void accept(BApiDataEntity4<QueryShopCarResponse> entity) throws Exception {
                        if (isViewAttached()) {
                            getView().refreshList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().showErrorMessage(throwable.getMessage());
                        }
                    }
                });
    }
}
