/*
 * Runs the write-off screen for a point-of-sale app. It looks up redeemable package items by
 * member or by original order code, lets the user pick items, and posts the chosen ones. It then
 * fetches a fresh bill number and can build and print a receipt. The shared fields memberUid,
 * orderCode, queryKey and billCode carry state between calls. The list reaches the screen only
 * through the callback that loadFirstPage stores, so loadFirstPage must run before setFilter or
 * confirmWriteOff. The adapter's data list is read back as the source of the user's selections.
 */
package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.quarinex.basic.network.exception.KResultException;
import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.common.model.BaseDataEntity4;
import com.quarinex.common.model.BaseDataEntity6;
import com.quarinex.pos.adapter.PosWriteOffAdapter;
import com.quarinex.pos.model.MemberLoginInfo;
import com.quarinex.pos.model.PosWriteOffModel;
import com.quarinex.pos.model.PosWriteOffRequest;
import com.quarinex.pos.model.PrintResponse;
import com.quarinex.pos.model.SystemParamsInfo;
import com.quarinex.printer.base.model.LocationType;

import util.SpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import config.ApiPath;

import member.QueryResult;
import member.MemberQueryHelper;

import setting.PosSettingHelper;

import service.ServiceFactory;

import callback.ResultCallback;

import util.money.MoneyFormatter;

import pos.api.PosApiService;

import printer.hardware.PrinterFactory;

import login.LoginManager;

public class PosWriteOffPresenter extends BaseRecyclerRefreshPresenter<PosWriteOffContract.View, PosWriteOffModel.UsableListBean> implements PosWriteOffContract.WriteOffActions {

    /**
     * Resolves the typed member input; its result decides whether the input is kept as a member
     * uid or moved to orderCode.
     */
    public MemberQueryHelper memberLoader = new MemberQueryHelper();
    public PosApiService api;
    /**
     * Holds either a resolved member uid or, before resolution, the raw text the user typed. It is
     * nulled when that text turns out to be an order code.
     */
    public String memberUid;
    /**
     * Set when the input is treated as an original order code; exactly one of memberUid and
     * orderCode drives the list query.
     */
    public String orderCode;
    /**
     * Bill number sent as useNo on submit and as billcode when printing; refreshed by
     * getOrderNumber after every submit attempt.
     */
    public String billCode;
    /**
     * Optional extra search text; whether it is empty selects which of the four list queries is
     * used.
     */
    public String queryKey;
    /**
     * Stored by loadFirstPage and reused by setFilter and confirmWriteOff to push new lists into
     * the refresh view.
     */
    public ResultCallback<PosWriteOffModel.UsableListBean> usableCallback;
    public CommonPresenter commonPresenter;


    public PosWriteOffPresenter() {
        api = ServiceFactory.create(PosApiService.class);
        commonPresenter = new CommonPresenter();
    }

    @Override
    public void loadFirstPage(ResultCallback<PosWriteOffModel.UsableListBean> callback) {
        // Paging is turned off because the list is only filled by explicit searches, never by pull
        // or scroll.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        // Starts with an empty list; the callback is kept so later searches can replace it.
        callback.onSuccess(new ArrayList<PosWriteOffModel.UsableListBean>());
        usableCallback = callback;
    }

    @Override
    public void loadNextPage(ResultCallback<PosWriteOffModel.UsableListBean> callback) {

    }

    @Override
    public void setFilter(String uid, String queryKey2) {

        memberUid = uid;
        // Clearing orderCode makes every new input be tried first as a member before falling back
        // to an order code.
        orderCode = null;
        queryKey = queryKey2;
        loadUsableList(usableCallback);

    }

    @Override
    public void loadUsableList(final ResultCallback<PosWriteOffModel.UsableListBean> callback) {
        // Without a store code, none of the list queries can be built, so the search stops with a
        // toast.
        if(PosSettingHelper.getPosSettingModel() == null || TextUtils.isEmpty(PosSettingHelper.getPosSettingModel().getDeptCode())){
            getView().showToast("门店编码不存在");
            return;
        }
        String deptCode = PosSettingHelper.getPosSettingModel().getDeptCode();

        // Nothing to search for: neither a member nor an order code is set.
        if (TextUtils.isEmpty(memberUid) && TextUtils.isEmpty(orderCode)) {
            getView().showToast("请输入会员信息/原单号");
            return;
        }
        // An order code alone skips the member lookup and queries the list directly.
        if (TextUtils.isEmpty(memberUid) && !TextUtils.isEmpty(orderCode)){
            loadUsableDetail(callback);
            return;
        }

        // an unknown member input is treated as an original order code
        memberLoader.queryMember(null, memberUid, this, new Function1<QueryResult, Unit>() {
            @Override
            public Unit invoke(QueryResult queryResult) {
                // Only a success result is handled here; any other result type leaves state
                // unchanged and loads nothing.
                if (queryResult instanceof QueryResult.MemberQuerySuccess) {
                    MemberLoginInfo info = ((QueryResult.MemberQuerySuccess) queryResult).getModel();
                    if (info != null) {
                        memberUid = info.getUid();
                        getView().showMemberInfo(info);
                    }
                    else{
                        // Example: the input is "A123" and no member is found, so orderCode
                        // becomes "A123", memberUid becomes null, and loadUsableDetail queries by
                        // order code.
                        orderCode = memberUid;
                        memberUid = null;
                    }
                    loadUsableDetail(callback);
                }
                return null;
            }
        }, new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // Only the error code "2004" triggers the order-code fallback; any other error
                // string is ignored without loading.
                if (TextUtils.equals("2004", s)){
                    orderCode = memberUid;
                    memberUid = null;
                    loadUsableDetail(callback);
                }
                return null;
            }
        });

    }

    @Override
    public void updateUsable(PosWriteOffModel.UsableListBean orderList, int postion) {
        ((PosWriteOffAdapter) getView().getRecyclerAdapter()).getDataList().set(postion, orderList);
        getView().getRecyclerAdapter().notifyDataSetChanged();
    }

    @Override
    public void confirmWriteOff() {
        // Clears the displayed list by pushing an empty list through the stored callback.
        usableCallback.onSuccess(new ArrayList<PosWriteOffModel.UsableListBean>());
    }

    @Override
    public void submitWriteOff() {
        List<PosWriteOffModel.UsableListBean> usableListBeans =
                ((PosWriteOffAdapter) getView().getRecyclerAdapter()).getDataList();

        PosWriteOffRequest request = new PosWriteOffRequest();
        if (!TextUtils.isEmpty(memberUid)) {
            // Uid and order code are each sent only when non-empty; after lookup usually just one
            // of them is set.
            request.setUid(memberUid);
        }
        if (!TextUtils.isEmpty(orderCode)) {
            request.setOrderCode(orderCode);
        }
        request.setCreatePin(LoginManager.getInstance().getLsLoginInfoModel().getUserId());
        request.setCreatePinName(LoginManager.getInstance().getLsLoginInfoModel().getName());
        request.setUseNo(billCode);
        request.setUseStoreCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setUseStoreName(PosSettingHelper.getPosSettingModel().getDeptName());
        List<PosWriteOffRequest.UseListBean> useList = new ArrayList<>();
        // An item counts only when both it and its parent group are selected; a selected item
        // inside an unselected group is skipped.
        for (PosWriteOffModel.UsableListBean bean : usableListBeans) {
            if (bean.isSelect()) {
                for (PosWriteOffModel.UsableListBean.ItemListBean b : bean.getItemList()) {
                    if (b.isSelect()) {
                        PosWriteOffRequest.UseListBean useListBean = new PosWriteOffRequest.UseListBean();
                        useListBean.setId(b.getId());
                        // Count and consumption are turned into strings by concatenation, so the
                        // request carries their plain text form.
                        useListBean.setUseNum(b.getCount() + "");
                        useListBean.setUsePrice(b.getConsumption() + "");
                        useListBean.setMemServicePkgMasId(b.getMemServicePkgMasId());
                        useListBean.setSalesPin(b.getSaleManId());
                        useListBean.setSalesPinName(b.getSaleMan());
                        useListBean.setSkuType(b.getSkuType());
                        useList.add(useListBean);
                    }
                }
            }
        }
        request.setUseList(useList);

        // Stops before the network call when nothing qualified, keeping an empty write-off from
        // being posted.
        if (request.getUseList().size() <= 0) {
            getView().showToast("请选择核销商品");
            return;
        }

        api.postWriteOff(ApiPath.WRITE_OFF, request).compose(errorTransformer())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseDataEntity6>() {
            @Override
            public void accept(BaseDataEntity6 dataEntity4) throws Exception {
                getView().showToast("核销成功");
                // A bill number is used once, so a new one is fetched right after success. The
                // error path does the same, so the next attempt never reuses this one.
                getOrderNumber();
                getView().onSubmitSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (isViewAttached()) {
                    getView().hideLoadingProgress();
                    String errorMsg = TextUtils.isEmpty(throwable.getMessage()) ? "网络连接失败" : throwable.getMessage();
                    getView().showToast(errorMsg);
                }
                getOrderNumber();
            }
        });
    }

    @Override
    public void loadUsableDetail(final ResultCallback<PosWriteOffModel.UsableListBean> callback) {
        // Returns silently; unlike loadUsableList, there is no toast here, because callers have
        // already validated the input.
        if ( PosSettingHelper.getPosSettingModel() == null) {
            return;
        }

        if (TextUtils.isEmpty(memberUid) && TextUtils.isEmpty(orderCode)) {
            return;
        }

        Observable observable = null;
        // The choice depends on two things: whether queryKey is empty, and whether a uid or an
        // order code is set. When both a uid and an order code are set, the uid wins because its
        // branch is checked first.
        if (!TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty(memberUid)) {
            observable = api.queryWriteOffByUidWithName(ApiPath.USABLE_LIST,
                    PosSettingHelper.getPosSettingModel().getDeptCode(),
                    memberUid,
                    queryKey);
        } else if (!TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty(orderCode)) {
            observable = api.queryWriteOffByOrder(ApiPath.USABLE_LIST,
                    PosSettingHelper.getPosSettingModel().getDeptCode(),
                    orderCode,
                    queryKey);
        } else if (TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty(memberUid)) {
            observable = api.queryWriteOffByUid(ApiPath.USABLE_LIST, PosSettingHelper.getPosSettingModel().getDeptCode(), memberUid);
        } else if (TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty(orderCode)) {
            observable = api.queryWriteOffByOrderCode(ApiPath.USABLE_LIST, PosSettingHelper.getPosSettingModel().getDeptCode(), orderCode);
        }
        if (observable == null) {
            callback.onSuccess(new ArrayList<PosWriteOffModel.UsableListBean>());
            return;
        }

        observable.compose(errorTransformer()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataEntity6<PosWriteOffModel>>() {
                    @Override
                    public void accept(BaseDataEntity6<PosWriteOffModel> dataEntity6) throws Exception {
                        if (dataEntity6.getData().getUsableList() != null && dataEntity6.getData().getUsableList().size() > 0) {
                            // An order-code search can return the owning member; adopting its uid
                            // makes a later submit send the uid too. The member panel is then
                            // filled from the mobile number and name.
                            if (!TextUtils.isEmpty(dataEntity6.getData().getUid())){
                                MemberLoginInfo info = new MemberLoginInfo();
                                memberUid = dataEntity6.getData().getUid();
                                info.setMobile_num(dataEntity6.getData().getUserMobile());
                                info.setReal_name(dataEntity6.getData().getUserName());
                                info.setNick_name("");
                                getView().showMemberInfo(info);
                            }
                            // Every returned item is pre-filled with the salesperson name and code
                            // stored locally under sale_man_0 and sale_code_0. These values are
                            // later sent as salesPin on submit.
                            String name = SpUtil.getValue("sale_man_0");
                            String code = SpUtil.getValue("sale_code_0");
                            for (PosWriteOffModel.UsableListBean bean:dataEntity6.getData().getUsableList()) {
                                for(PosWriteOffModel.UsableListBean.ItemListBean b:bean.getItemList()){
                                    b.setSaleMan(name);
                                    b.setSaleManId(code);

                                }
                            }
                            callback.onSuccess(dataEntity6.getData().getUsableList());

                        } else {
                            // An empty or missing list clears the screen and shows a toast instead
                            // of leaving stale items.
                            callback.onSuccess(new ArrayList<PosWriteOffModel.UsableListBean>());
                            getView().showToast("未查询可核销项目");
                        }

                    }
                }, errorConsumer("网络连接失败!"));


    }

    @Override
    public void getOrderNumber() {
        // Requests a bill number of type "11"; only a successful response overwrites billCode, and
        // a failure keeps the previous value.
        api.getBillNumber(ApiPath.ORDER_NUMBER, "11").compose(loginTransformer(false)).subscribe(new Consumer<BaseDataEntity6<String>>() {
            @Override
            public void accept(BaseDataEntity6<String> data) throws Exception {
                if (data.isSuccessful()) {
                    billCode = data.getData();
                } else {
                    getView().showToast("获取单号失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().showToast("获取单号失败");
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getPrinteText() {
        PosWriteOffPrintRequest request = new PosWriteOffPrintRequest();
        request.set_platform_num(LoginManager.getInstance().getLsLoginInfoModel().getPlatformNum());
        request.setNodeCode(PosSettingHelper.getPosSettingModel().getDeptCode());
        request.setBillcode(billCode);
        request.setUid(memberUid);
        // Salesperson sent as "name-code"; either part becomes an empty string when not stored.
        request.setSalesPin(SpUtil.getString("sale_man_0", "") + "-" + SpUtil.getString("sale_code_0", ""));

        List<PosWriteOffPrintRequest.DetailBean> detailBeans = new ArrayList<>();

        BigDecimal total = new BigDecimal("0");
        BigDecimal totalPrintCount = new BigDecimal("0");
        List<PosWriteOffModel.UsableListBean> usableListBeans =
                ((PosWriteOffAdapter) getView().getRecyclerAdapter()).getDataList();

        for (PosWriteOffModel.UsableListBean bean : usableListBeans) {
            if (bean.isSelect()) {
                for (PosWriteOffModel.UsableListBean.ItemListBean b : bean.getItemList()) {
                    if (b.isSelect()) {
                        PosWriteOffPrintRequest.DetailBean detailBean = new PosWriteOffPrintRequest.DetailBean();
                        detailBean.setServiceItemsName(b.getItemName());
                        // useType "1" and "2" each get their own label; any other value, including
                        // null, gets the third label.
                        if (TextUtils.equals(b.getUseType(), "1")) {
                            detailBean.setServiceItemsType("按次");
                        } else if(TextUtils.equals(b.getUseType(), "2")) {
                            detailBean.setServiceItemsType("按金额");
                        }else{
                            detailBean.setServiceItemsType("商品数量");
                        }


                        detailBean.setServiceItemsCardPrice(MoneyFormatter.formatMoney(b.getCardPrice()));
                        detailBean.setServiceItemsConNum(b.getCount() + "");

                        BigDecimal bigDecimalCount = new BigDecimal(b.getCount());
                        BigDecimal remainNum = new BigDecimal(b.getUnusedNum());
                        BigDecimal price = new BigDecimal(b.getCardPrice());
                        // The remaining balance depends on the package type. For type "4" with
                        // useType "3", it is unused count minus used count; for other useTypes of
                        // type "4", it is a fixed label instead of a number.
                        if(TextUtils.equals(bean.getPkgType(), "4")){


                            if(TextUtils.equals(b.getUseType(), "3")){
                                detailBean.setServiceItemsRemainNum(remainNum.subtract(bigDecimalCount).toString());
                            }
                            else{
                                detailBean.setServiceItemsRemainNum("不限次");
                            }
                        }
                        else if( TextUtils.equals(bean.getPkgType(), "9")){
                            if(TextUtils.equals(b.getUseType(), "3")){
                                detailBean.setServiceItemsRemainNum(remainNum.subtract(bigDecimalCount).toString());
                            }
                            else{
                                // For type "9", the balance is shared across the group's items.
                                // Writing the lowered surplus back means the next item starts from
                                // it: surplus 10, item counts 2 and 3, so the printed balances are
                                // 8 and then 5.
                                BigDecimal surplusNum = new BigDecimal(bean.getSurplusNum());
                                detailBean.setServiceItemsRemainNum(surplusNum.subtract(bigDecimalCount).toString());
                                bean.setSurplusNum(surplusNum.subtract(bigDecimalCount).intValue());
                            }

                        }
                        else if(TextUtils.equals(b.getUseType(), "1") || TextUtils.equals(b.getUseType(),"3") ){
                            detailBean.setServiceItemsRemainNum(remainNum.subtract(bigDecimalCount).toString());
                        }
                        else{
                            // Money-based balance: for example, recharge price 100, card price 30
                            // and count 2 give 100 − 60 = 40, which is then formatted.
                            detailBean.setServiceItemsRemainNum(MoneyFormatter.formatMoney(new BigDecimal(bean.getRechargePrice()).subtract(price.multiply(bigDecimalCount)).toString()));
                        }

                        detailBean.setServiceItemsAmount(MoneyFormatter.formatMoney(price.multiply(bigDecimalCount).toString()));

                        // Empty or missing salesperson fields are printed as empty strings rather
                        // than null.
                        if(TextUtils.isEmpty(b.getSaleMan())){
                            detailBean.setServiceItemssalesPinName("");
                        }
                        else{
                            detailBean.setServiceItemssalesPinName(b.getSaleMan());
                        }
                        if(TextUtils.isEmpty(b.getSaleManId())){
                            detailBean.setServiceItemssalesCode("");
                        }
                        else{
                            detailBean.setServiceItemssalesCode(b.getSaleManId());
                        }

                        detailBeans.add(detailBean);
                        // Totals sum counts and price × count: items with count 2 at 30 and count
                        // 1 at 15 give a total count of 3 and an amount of 75.
                        total = total.add(bigDecimalCount);
                        totalPrintCount = totalPrintCount.add(bigDecimalCount.multiply(price));

                    }
                }
            }
        }
        request.setServiceItemsSumConNum(total.toString());
        request.setServiceItemsSumAmount(MoneyFormatter.formatMoney(totalPrintCount.toString()));
        request.setDetail(detailBeans);
        api.queryPrint(ApiPath.PRINT_TEXT, request).compose(errorTransformer())
                .filter(new Predicate<BaseDataEntity4<PrintResponse>>() {
                    @Override
                    public boolean test(BaseDataEntity4<PrintResponse> dataEntity4) throws Exception {
                        // Turns an unsuccessful or empty print response into an error, so only
                        // real text reaches the printer.
                        if (!dataEntity4.isSuccessful() || dataEntity4.getContent() == null || TextUtils.isEmpty(dataEntity4.getContent().getResult())) {
                            throw new KResultException(dataEntity4.getCode(), dataEntity4.getMsg());
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<BaseDataEntity4<PrintResponse>>() {
                    @Override
                    public void accept(BaseDataEntity4<PrintResponse> dataEntity4) throws Exception {
                        // The receipt text comes from the server, not from local formatting, and
                        // is printed left-aligned.
                        PrinterFactory.getPrinter().printText(dataEntity4.getContent().getResult(), LocationType.LEFI, false, 24);
                        getView().getPrinteTextFinish();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showToast(throwable.getMessage());
                        // getPrinteTextFinish is called on both paths, so the view is always told
                        // that printing ended.
                        getView().getPrinteTextFinish();
                    }
                });

    }

    @Override
    public void getSystemParams() {
        // Submit is enabled only when the first returned LASTSALEMAN entry has the value "1".
        commonPresenter.querySystemParams("LASTSALEMAN", new CommonContract.DataCallback() {
            @Override
            public void onResult(Object data) {
                ArrayList<SystemParamsInfo> infos = (ArrayList<SystemParamsInfo>) data;
                SystemParamsInfo systemParamsInfo = new SystemParamsInfo();
                // When the list is null or empty, submit is disabled first; the same value check
                // then runs on a freshly built SystemParamsInfo.
                if (infos == null || infos.isEmpty()) {
                    getView().setSubmitEnabled(false);
                } else {
                    systemParamsInfo = infos.get(0);
                }
                if (TextUtils.equals(systemParamsInfo.getParamValue(), "1")) {
                    getView().setSubmitEnabled(true);

                } else {
                    getView().setSubmitEnabled(false);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // The helper presenter is released before the base class tears down this presenter.
        if (commonPresenter != null) {
            commonPresenter.onDestroy();
        }
        super.onDestroy();
    }

}
