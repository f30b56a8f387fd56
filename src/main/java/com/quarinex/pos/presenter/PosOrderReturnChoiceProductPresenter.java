package com.quarinex.pos.presenter;

import android.annotation.SuppressLint;

import com.quarinex.common.base.BSBasePresenterImpl;
import com.quarinex.common.model.BApiDataEntity4;
import com.quarinex.common.model.BaseAppEntity;
import com.quarinex.pos.model.AddBatchInfo;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.pos.model.PosOrderGiftActiveModel;
import com.quarinex.pos.model.PosOrderGiftModel;
import com.quarinex.pos.model.SyParamsResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import config.ApiPath;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import pos.api.PosApiService;
import service.ServiceFactory;

/**
 * Presenter of the screen that chooses the goods of an original order to return.
 */
public class PosOrderReturnChoiceProductPresenter extends BSBasePresenterImpl<PosOrderReturnChoiceProductView> {

    public PosApiService apiService = ServiceFactory.create(PosApiService.class);

    /** The store's switches (gift rules on returns); the callback gets the answer. */
    @SuppressLint("CheckResult")
    public void loadSyParams(final Function1<SyParamsResponse, Unit> callback) {
        apiService.querySyParams(ApiPath.SYS_PARAMS).compose(this.<BaseAppEntity<SyParamsResponse>>errorTransformer())
                .subscribe(new Consumer<BaseAppEntity<SyParamsResponse>>() {
                    @Override
                    public void accept(BaseAppEntity<SyParamsResponse> entity) throws Exception {
                        callback.invoke(entity.getContent() == null ? new SyParamsResponse() : entity.getContent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().showToast(throwable.getMessage());
                        }
                        callback.invoke(new SyParamsResponse());
                    }
                });
    }

    /**
     * Checks the chosen goods before they go back to the return screen: each count must be
     * within what is still returnable (traded − refunded − deposit), and goods sold from batches
     * need their returned batches to add up to the count. A refusal is shown; else onChecked runs.
     */
    public void checkRefundProducts(String uid, String orderId, ArrayList<AfterSaleProductInfo> list, boolean backCashForceFund,
                                    Function0<Unit> onChecked) {
        String refused = refusal(list);
        if (refused != null) {
            getView().showToast(refused);
            return;
        }
        onChecked.invoke();
    }

    /** Why the chosen goods cannot be returned, or null. */
    public static String refusal(ArrayList<AfterSaleProductInfo> list) {
        for (AfterSaleProductInfo info : list) {
            int returnable = info.getTradeNum() - info.getRefundNum() - info.getDepositTradeNum();
            if (info.getReturnNum() <= 0 || info.getReturnNum() > returnable) {
                return info.getItemTitle() + " 最多可退" + Math.max(returnable, 0) + "件";
            }
            if (info.getItemBatchInfo() != null && !info.getItemBatchInfo().isEmpty()
                    && (info.getSubItemList() == null || info.getSubItemList().isEmpty())) {
                int batched = 0;
                if (info.getAddBatchInfoList() != null) {
                    for (AddBatchInfo batch : info.getAddBatchInfoList()) {
                        batched += batch.getNumber();
                    }
                }
                if (batched != info.getReturnNum()) {
                    return info.getItemTitle() + " 请选择退货批次";
                }
            }
        }
        return null;
    }

    /**
     * The gift rules of the order that the returned goods touch: the order's gifts
     * (queryOrderGift), under each rule whose full money is more than the order's goods keep once
     * the chosen goods go back. The callback gets them, an empty list when the return keeps every
     * rule; a failed lookup is shown and the return waits.
     */
    @SuppressLint("CheckResult")
    public void queryOrderGiftRules(String orderId, ArrayList<AfterSaleProductInfo> list,
                                    Function1<ArrayList<PosOrderGiftActiveModel>, Unit> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("dealCode", orderId);
        apiService.queryOrderGift(ApiPath.ORDER_GIFT, params).compose(this.<BApiDataEntity4<PosOrderGiftModel>>errorTransformer())
                .subscribe(entity -> callback.invoke(rulesTakenUnder(entity.getData(), list)), throwable -> {
                    if (isViewAttached()) {
                        getView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * The rules whose full money is more than the order's goods money less what the chosen goods
     * refund (each its paid total × returned ÷ traded); their gifts go back whole.
     */
    public static ArrayList<PosOrderGiftActiveModel> rulesTakenUnder(PosOrderGiftModel gifts, ArrayList<AfterSaleProductInfo> list) {
        long kept = gifts.getGoodsMoney();
        for (AfterSaleProductInfo info : list) {
            kept -= new BigDecimal(info.getTradeTotalPayment()).multiply(new BigDecimal(info.getReturnNum()))
                    .divide(new BigDecimal(info.getTradeNum()), 0, RoundingMode.HALF_UP).longValue();
        }
        ArrayList<PosOrderGiftActiveModel> taken = new ArrayList<>();
        for (PosOrderGiftActiveModel rule : gifts.getRuleList()) {
            if (kept < rule.getFullMoney()) {
                for (AfterSaleProductInfo gift : rule.getGiftList()) {
                    gift.setReturnNum(gift.getTradeNum() - gift.getRefundNum());
                    gift.setSelect(true);
                }
                taken.add(rule);
            }
        }
        return taken;
    }
}
