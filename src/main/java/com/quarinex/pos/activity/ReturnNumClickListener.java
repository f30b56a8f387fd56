/*
 * Handles a tap on a row's count text and decides which input path applies to that row. It carries
 * the adapter, view holder, row, and the count and price values computed at bind time. Whole-order
 * mode refuses with the reason toast. Rows with their own batch list go to the single-batch page,
 * and combined batch rows go to the range dialog. Plain rows get a free-entry dialog whose
 * ReturnNumInputCallback reads these fields back to clamp the entry and redraw the count and
 * amount.
 */
package com.quarinex.pos.activity;

import android.view.View;

import com.quarinex.pos.dialog.PosInputDialog;
import com.quarinex.pos.model.AfterSaleProductInfo;
import com.quarinex.router.Router;

import util.ToastUtils;

import java.math.BigDecimal;

class ReturnNumClickListener implements View.OnClickListener {

    /**
     * These fields are package-private so ReturnNumInputCallback can read them. They hold the
     * values from the bind that created this listener and are not re-read later.
     */
    final PosOrderReturnChoiceProductActivity.ProductAdapter productAdapter;
    final PosOrderReturnChoiceProductActivity.ProductViewHolder viewHolder;
    final AfterSaleProductInfo info;
    final int returnableNum;
    final BigDecimal tradeNum;
    final BigDecimal totalPayment;
    final BigDecimal unitPrice;

    public ReturnNumClickListener(PosOrderReturnChoiceProductActivity.ProductAdapter adapter,
                                  PosOrderReturnChoiceProductActivity.ProductViewHolder viewHolder,
                                  AfterSaleProductInfo info,
                                  int returnableNum, BigDecimal tradeNum, BigDecimal totalPayment, BigDecimal unitPrice) {
        this.productAdapter = adapter;
        this.viewHolder = viewHolder;
        this.info = info;
        this.returnableNum = returnableNum;
        this.tradeNum = tradeNum;
        this.totalPayment = totalPayment;
        this.unitPrice = unitPrice;
    }

    @Override
    public void onClick(View view) {

        if (productAdapter.getActivity().isAllAfterSale) {
            ToastUtils.show(viewHolder.valueText.getContext(), productAdapter.getActivity().allAfterSaleReason);
            return;
        }

        if (info.getItemBatchInfo() != null && !info.getItemBatchInfo().isEmpty()) {
            Router
                .getInstance()
                .build("orderreturnchoicesinglebatch")
                .withSerializable("info", info)
                .withString("orderid", productAdapter.getActivity().orderId)
                .navigation(productAdapter.getActivity(), 100);
            return;
        } else {
            if (info.isSubItemListBatch()) {
                productAdapter.showReturnNumDialog(info);
                return;
            }
        }


        // The entered text is checked and clamped in ReturnNumInputCallback before anything is
        // written to the row.
        PosInputDialog dialog = PosInputDialog.newInstance("退货数量", "请输入退货数量",
                null, "number", new ReturnNumInputCallback(this));
        dialog.show(productAdapter.getActivity().getSupportFragmentManager(), null);
    }

}
