/*
 * Lists the items of one usable package and checks the user's selection before reporting it back.
 * setBundle stores the package and triggers a refresh, which lists its items through
 * loadFirstPage, so it must run before any method that reads usableBean. checkConsumption
 * validates the adapter's selected rows against the balance and remaining counts and stops at the
 * first failure with a toast. Only when all checks pass does it call refreshSelectedState, which
 * marks the package selected if any item is and hands the package to the view.
 */
package com.quarinex.pos.presenter;

import android.text.TextUtils;

import callback.ResultCallback;

import com.quarinex.common.base.refresh.BaseRecyclerRefreshPresenter;
import com.quarinex.pos.adapter.PosWriteOffDetailAdapter;
import com.quarinex.pos.model.PosWriteOffModel;

import java.util.List;

public class PosWriteOffDetailPresenter extends BaseRecyclerRefreshPresenter<PosWriteOffDetailContract.View, PosWriteOffModel.UsableListBean.ItemListBean> implements PosWriteOffDetailContract.WriteOffDetailActions {
    public ResultCallback<PosWriteOffModel.UsableListBean.ItemListBean> loadCallback;
    /**
     * Null until setBundle; loadFirstPage, getPkgType, getName and refreshSelectedState all
     * dereference it.
     */
    public PosWriteOffModel.UsableListBean usableBean;

    @Override
    public void loadFirstPage(ResultCallback<PosWriteOffModel.UsableListBean.ItemListBean> callback) {
        // Paging is off, so the package's whole item list is shown at once.
        getView().getRefreshLayout().setEnableRefresh(false);
        getView().getRefreshLayout().setEnableLoadMore(false);
        callback.onSuccess(usableBean.getItemList());
    }

    @Override
    public void loadNextPage(ResultCallback<PosWriteOffModel.UsableListBean.ItemListBean> callback) {
    }

    @Override
    public void applyFilter(String skuId, String pkgCode) {
    }

    @Override
    public void checkConsumption() {
        List<PosWriteOffModel.UsableListBean.ItemListBean> dataList = ((PosWriteOffDetailAdapter) (getView().getRecyclerAdapter())).getDataList();
        // serviceChange counts bought uses in a type "9" package, and refundAmount sums
        // consumption over use-type "2" items.
        int serviceChange = 0, refundAmount = 0;
        for (PosWriteOffModel.UsableListBean.ItemListBean itemBean : dataList) {
            if (itemBean.isSelect() && TextUtils.equals("2", itemBean.getUseType())) {
                refundAmount += itemBean.getConsumption();
            }
        }
        // Example: two selected use-type "2" items consuming 30 and 50 give 80, which is rejected
        // if the recharge price is 70.
        if (refundAmount > usableBean.getRechargePrice()) {
            getView().showToast("消费金额不能大于产品余额");
            return;
        }
        if (TextUtils.equals("4", usableBean.getPkgType())) {
            for (PosWriteOffModel.UsableListBean.ItemListBean itemBean : dataList) {
                // In a type "4" package, each selected gifted row (buy type "2") may not use more
                // than its remaining count; remaining must parse as an integer.
                if (itemBean.isSelect() && TextUtils.equals("2", itemBean.getBuyType()) && itemBean.getCount() > Integer.valueOf(itemBean.getRemaining())) {
                    getView().showToast("消费次数不可大于赠送余次");
                    return;
                }
            }
        }
        if (TextUtils.equals("9", usableBean.getPkgType())) {
            for (PosWriteOffModel.UsableListBean.ItemListBean itemBean : dataList) {
                if (itemBean.isSelect()) {
                    // A gifted row is compared using the running total of bought-row counts seen
                    // earlier in list order. For example, a bought row with count 3 followed by a
                    // gifted row with remaining 2 fails, but the same rows in reverse order pass
                    // this check.
                    if (TextUtils.equals("2", itemBean.getBuyType()) && serviceChange > Integer.valueOf(itemBean.getRemaining())) {
                        getView().showToast("消费次数不可大于赠送余次");
                        return;
                    }
                    if (TextUtils.equals("1", itemBean.getBuyType()))
                        serviceChange += itemBean.getCount();
                }
            }
            // Example: bought rows with counts 2 and 3 give 5, which is rejected when the package
            // has 4 uses left.
            if (serviceChange > usableBean.getSurplusNum()) {
                getView().showToast("消费次数不可大于套餐余次");
                return;
            }
        }
        // General per-row limits: use type "3" always, and use type "1" except bought rows in a
        // type "4" package, may not exceed the remaining count.
        for (PosWriteOffModel.UsableListBean.ItemListBean itemBean : dataList) {
            if (itemBean.isSelect()) {
                if (TextUtils.equals("3", itemBean.getUseType()) && itemBean.getCount() > Integer.valueOf(itemBean.getRemaining())) {
                    getView().showToast("消费数量不可大于剩余数量");
                    return;
                } else if (TextUtils.equals("1", itemBean.getUseType())) {
                    if (!TextUtils.equals("4", usableBean.getPkgType()) || !TextUtils.equals("1", itemBean.getBuyType())) {
                        if (itemBean.getCount() > Integer.valueOf(itemBean.getRemaining())) {
                            getView().showToast("消费数量不可大于剩余数量");
                            return;
                        }
                    }

                }
            }
        }
        // Reached only when every check above has passed.
        refreshSelectedState();
    }

    @Override
    public String getPkgType() {
        return usableBean.getPkgType();
    }

    @Override
    public String getName() {
        return usableBean.getPkgName();
    }

    @Override
    public PosWriteOffModel.UsableListBean getUsableListBean() {
        return usableBean;
    }

    @Override
    public void setBundle(PosWriteOffModel.UsableListBean model) {
        this.usableBean = model;
        onRefresh();
    }

    @Override
    public void refreshSelectedState() {
        // The flag is cleared first so it reflects only the current item selections.
        usableBean.setSelect(false);
        for (PosWriteOffModel.UsableListBean.ItemListBean itemListBean : usableBean.getItemList()) { // 先遍历套餐明细
            if (itemListBean.isSelect())
                usableBean.setSelect(true);
        }
        getView().setResultInfo(usableBean);
    }
}
