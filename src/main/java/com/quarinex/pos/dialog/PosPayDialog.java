package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

import java.math.BigDecimal;

import dialog.PrintProgressCallback;

/**
 * Asks how much to take with one pay type, in yuan, filled in with what is still to pay (given in
 * fen). A pay type that gives no change (isChange 0) takes at most that; one that wants a remark
 * (isRemark 1) asks for it too and may take zero. The callback gets the amount, the remark and
 * whether the remark was asked.
 */
public class PosPayDialog extends DialogFragment {

    public String payName;
    public String amount;
    public String interfaceCode;
    public int maxAmount;
    public int isChange;
    public int isRemark;
    public boolean isRefund;
    public PrintProgressCallback callBack;
    public EditText amountView;
    public EditText remarkView;

    public static PosPayDialog newInstance(String payName, String amount, String interfaceCode, int maxAmount,
                                           int isChange, int isRemark, boolean isRefund) {
        PosPayDialog dialog = new PosPayDialog();
        dialog.payName = payName;
        dialog.amount = amount;
        dialog.interfaceCode = interfaceCode;
        dialog.maxAmount = maxAmount;
        dialog.isChange = isChange;
        dialog.isRemark = isRemark;
        dialog.isRefund = isRefund;
        return dialog;
    }

    /**
     * The virtual-service cashier's name for newInstance.
     */
    public static PosPayDialog getInstance(String payName, String amount, String interfaceCode, int maxAmount,
                                           int isChange, int isRemark, boolean isRefund) {
        return newInstance(payName, amount, interfaceCode, maxAmount, isChange, isRemark, isRefund);
    }

    public void setCallBack(PrintProgressCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_pay, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(payName);
        amountView = view.findViewById(R.id.et_amount);
        amountView.setText(yuan(amount));
        remarkView = view.findViewById(R.id.et_remark);
        remarkView.setVisibility(isRemark == 1 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(amountView.getText().toString().trim(), remarkView.getText().toString().trim());
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });
        return view;
    }

    /**
     * Hands the amount on, unless it is more than a pay type without change may take.
     */
    public void submit(String value, String remark) {
        if (isChange == 0 && !TextUtils.isEmpty(value)
                && new BigDecimal(value).multiply(new BigDecimal(100)).compareTo(new BigDecimal(maxAmount)) > 0) {
            Toast.makeText(getContext(), "支付金额不能大于待支付金额", Toast.LENGTH_SHORT).show();
            return;
        }
        dismissAllowingStateLoss();
        if (callBack != null) {
            callBack.onResult(value, remark, isRemark == 1);
        }
    }

    private static String yuan(String fen) {
        return TextUtils.isEmpty(fen) ? "" : new BigDecimal(fen).movePointLeft(2).toPlainString();
    }
}
