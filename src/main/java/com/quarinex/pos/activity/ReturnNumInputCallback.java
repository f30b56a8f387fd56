/*
 * Applies a count typed into the free-entry dialog to the row captured by its
 * ReturnNumClickListener. The text is parsed and clamped to between 1 and the returnable count,
 * with a toast when it is adjusted, and the result is pushed to the sub-items. The row's count
 * text and refund amount are then redrawn directly on the captured view holder.
 */
package com.quarinex.pos.activity;

import android.text.TextUtils;

import com.quarinex.pos.R;

import java.math.BigDecimal;

import dialog.PrintCallback;

import util.money.MoneyFormatter;

class ReturnNumInputCallback implements PrintCallback {

    private final ReturnNumClickListener clickListener;

    public ReturnNumInputCallback(ReturnNumClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(String s) {

        // Empty input counts as 0. Text that does not parse as an int is treated as above the
        // returnable count.
        int n = 0;
        if (!TextUtils.isEmpty(s)) {
            try {
                n = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                n = Integer.MAX_VALUE;
            }
        }

        // With a returnable count of 3, an input of 5 or unparseable text becomes 3, while 0, a
        // negative number or empty input becomes 1.
        if (n <= 0) {
            clickListener.productAdapter.getActivity().showToast("退货数量不能小于0");
            clickListener.info.setReturnNum(1);
        } else {
            if (n > clickListener.returnableNum) {
                clickListener.productAdapter.getActivity().showToast("输入退货数量大于可退数量");
                clickListener.info.setReturnNum(clickListener.returnableNum);
            } else {
                clickListener.info.setReturnNum(n);
            }
        }
        // The resulting count, clamped or not, is pushed to sub-items.
        if (clickListener.info.getSubItemList() != null && !clickListener.info.getSubItemList().isEmpty()) {
            clickListener.productAdapter.distributeReturnNum(clickListener.info);
        }

        clickListener.viewHolder.valueText.setText(""+clickListener.info.getReturnNum());
        BigDecimal returnNum = new BigDecimal(clickListener.info.getReturnNum());
        // Same amount rule as the adapter: a full return shows the stored total, otherwise the
        // rounded unit price times the count.
        if (clickListener.tradeNum.compareTo(returnNum) == 0) {
            clickListener.viewHolder.kcView.setColoredContent("退货金额:", "¥"+ MoneyFormatter.format(clickListener.totalPayment.toString()), 0, R.color._de302e);
        } else {
            clickListener.viewHolder.kcView.setColoredContent("退货金额:", "¥"+ MoneyFormatter.format(clickListener.unitPrice.multiply(returnNum).toString()), 0, R.color._de302e);
        }
    }

    @Override
    public void onCancel() {

    }

}
