/*
 * Shows a list of gift rules that the caller supplies and turns the user's gift choices into a
 * cart request before it moves on to the cashier screen. submitGifts must run first: it stores the
 * rule list and the ids that the later steps read, then calls onRefresh. loadFirstPage returns the
 * stored list in one piece with paging turned off. queryGifts walks the adapter's current rows and
 * stamps a salesperson on each chosen gift entry. It posts those entries as JSON and then routes
 * to "productcashier". When no entry is chosen it skips the request and routes straight away.
 */
package com.quarinex.pos.presenter;

import service.ServiceFactory;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.pos.adapter.PosGiftDistributionAdapter;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosGiftSaleResponse;
import com.quarinex.router.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;

import pos.api.PosApiService;

import login.LoginManager;

import config.ApiPath;

import setting.PosSettingHelper;

public class PosGiftDistributionPresenter extends BaseRecyclerRefreshPresenter<PosGiftDistributionContract.View, PosGiftSaleResponse.ResultBean.RuleListBean> implements PosGiftDistributionContract.Presenter {
    /**
     * Service proxy built once for each presenter through ServiceFactory; in this class only
     * queryGifts uses it, for the cart query.
     */
    public PosApiService giftApi = ServiceFactory.create(PosApiService.class);

    /**
     * Set only by submitGifts and handed unchanged to loadFirstPage's callback; it stays null
     * until submitGifts runs.
     */
    public List<PosGiftSaleResponse.ResultBean.RuleListBean> ruleList;
    /**
     * userId, posId, companyId and memberInfo are copied in by submitGifts and put into the bundle
     * for "productcashier"; posId and userId also become the "posid" and "uid" request fields.
     */
    public String userId;
    public String posId;
    public String companyId;
    public MemberLoginInfo memberInfo;

    @Override
    public void loadFirstPage(ResultCallback<PosGiftSaleResponse.ResultBean.RuleListBean> callback) {
        // Refresh and load-more are both switched off because the whole list is already in memory
        // and loadNextPage does nothing.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        // Delivers the stored rules as one page; before submitGifts this passes null.
        callback.onSuccess(ruleList);
    }

    @Override
    public void submitGifts(List<PosGiftSaleResponse.ResultBean.RuleListBean> ruleList, String posId, String userId, String companyId, MemberLoginInfo memberInfo) {
        this.ruleList = ruleList;
        this.posId = posId;
        this.userId = userId;
        this.companyId = companyId;
        this.memberInfo = memberInfo;
        // All five fields are assigned before onRefresh, so any load it starts reads the new rule
        // list rather than the previous one.
        onRefresh();
    }

    @Override
    public void queryGifts(String name, String id) {
        // Reads the adapter's rows rather than the field so that the select flags the user toggled
        // are honoured; this local shadows the field of the same name.
        List<PosGiftSaleResponse.ResultBean.RuleListBean> ruleList = ((PosGiftDistributionAdapter) getView().getRecyclerAdapter()).getDataList();
        List<PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean> ruleinfonewList = new ArrayList<>();
        for (PosGiftSaleResponse.ResultBean.RuleListBean ruleListBean : ruleList) {
            if (ruleListBean.isSelect()) {
                // With stage mode 0 the rule's own skuList is used; any other mode walks the
                // rule's stages, and only stages that are themselves selected count.
                if (ruleListBean.getStageMode() == 0) {
                    for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : ruleListBean.getSkuList()) {
                        PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfonew = skuListBean.getRuleinfonewBean();
                        // Entries that are null or have reqNum of 0 or less are dropped; for
                        // example, SKUs with reqNum 2, 0 and 1 yield two entries.
                        if (ruleinfonew != null && ruleinfonew.getReqNum() > 0) {
                            // The entry objects are changed in place, so the adapter's rows keep
                            // the salesperson id and name even when the request later fails.
                            ruleinfonew.setTrademanId(id);
                            ruleinfonew.setTrademanName(name);
                            ruleinfonewList.add(ruleinfonew);
                        }
                    }
                } else {
                    for (PosGiftSaleResponse.ResultBean.RuleListBean.StagesBean stagesBean : ruleListBean.getStages()) {
                        if (!stagesBean.isSelect()) {
                            continue;
                        }
                        for (PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean skuListBean : stagesBean.getSkuList()) {
                            PosGiftSaleResponse.ResultBean.RuleListBean.SkuListBean.RuleinfonewBean ruleinfonew = skuListBean.getRuleinfonewBean();
                            if (ruleinfonew != null && ruleinfonew.getReqNum() > 0) {
                                ruleinfonew.setTrademanId(id);
                                ruleinfonew.setTrademanName(name);
                                // Staged entries also carry their stage data. getStage() must hold
                                // a decimal integer string, or parseInt throws
                                // NumberFormatException before any request is sent.
                                ruleinfonew.setOrderStageValue(skuListBean.getOrderStageValue());
                                ruleinfonew.setStage(Integer.parseInt(stagesBean.getStage()));
                                ruleinfonew.setStageMode(skuListBean.getStageMode());
                                ruleinfonew.setStageNum(stagesBean.getNum());
                                ruleinfonewList.add(ruleinfonew);
                            }
                        }
                    }
                }
            }
        }
        // An empty selection sends no request and goes to the same navigation as a successful one.
        if (ruleinfonewList.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            // The entries are wrapped under the key "RuleInfoList" and then sent as a string in
            // the "ruleinfonew" field.
            jsonObject.put("RuleInfoList",JSON.toJSON(ruleinfonewList));
            Map<String, String> map = new HashMap<>();
            // The tenant comes from the login session's platform number and the entity from the
            // department code in the POS settings.
            map.put("renterid", LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
            map.put("entityid", PosSettingHelper.getPosSettingModel().getDeptCode());
            map.put("posid", posId);
            map.put("uid", userId);
            // The legacy "ruleinfo" field is sent empty; the gift data travels only in
            // "ruleinfonew".
            map.put("ruleinfo", "");
            map.put("ruleinfonew", jsonObject.toJSONString());
            // The response body is not inspected: any value that gets past errorTransformer counts
            // as success and leads to navigation.
            giftApi.queryShopCart(ApiPath.QUERY_CART_PATH, map)
                    .compose(errorTransformer())
                    .subscribe(new Consumer<BApiDataEntity4>() {
                        @Override
                        public void accept(BApiDataEntity4 result) throws Exception {
                            Bundle bundle = new Bundle();
                            // The static getters read the same fields that the empty-selection
                            // branch reads directly, so both paths build identical bundles.
                            bundle.putString("uid",getUserId(PosGiftDistributionPresenter.this));
                            bundle.putString("posid",getPosId(PosGiftDistributionPresenter.this));
                            bundle.putString("companyid",getCompanyId(PosGiftDistributionPresenter.this));
                            bundle.putSerializable("memberinfo",getMemberInfo(PosGiftDistributionPresenter.this));
                            Router.getInstance()
                                    .build("productcashier")
                                    .with(bundle)
                                    .navigation(getView().provideContext());
                            // The gift screen is closed only after navigation starts, on both the
                            // success path and the empty path.
                            getView().closeView();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On failure only the error message is shown, and the screen stays
                            // open so the user can try again.
                            getView().showToast(e.getMessage());
                        }
                    });
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uid",userId);
            bundle.putString("posid",posId);
            bundle.putString("companyid",companyId);
            bundle.putSerializable("memberinfo",memberInfo);
            Router.getInstance()
                    .build("productcashier")
                    .with(bundle)
                    .navigation(getView().provideContext());
            getView().closeView();
        }
    }

    /**
     * These static accessors return the presenter's fields as they are when called, not values
     * captured earlier.
     */
    public static String getUserId(PosGiftDistributionPresenter presenter) {
        return presenter.userId;
    }

    public static String getPosId(PosGiftDistributionPresenter presenter) {
        return presenter.posId;
    }

    public static String getCompanyId(PosGiftDistributionPresenter presenter) {
        return presenter.companyId;
    }

    public static MemberLoginInfo getMemberInfo(PosGiftDistributionPresenter presenter) {
        return presenter.memberInfo;
    }

    /**
     * Left empty because loadFirstPage supplies every rule and load-more is disabled.
     */
    @Override
    public void loadNextPage(ResultCallback<PosGiftSaleResponse.ResultBean.RuleListBean> callback) {

    }
}
