/*
 * Reuses the pay layout for a refund lookup. Its remark field becomes the order-number field, and
 * its amount field becomes the refund amount, shown only when showMoney is set. The submit button
 * dismisses and passes the trimmed order number, the trimmed amount and showMoney to the callback.
 * The cancel button dismisses and calls onCancel. Nothing is checked before the values are handed
 * on.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

import dialog.PrintProgressCallback;

/**
 * Asks for the merchant order number of the original payment (typed or scanned) and, when
 * showMoney, the amount to refund (yuan); waterNo and maxAmount are the fields' prompts. The
 * callback gets both.
 */
public class PosPaySacanInputDialog extends DialogFragment {

    public String title;
    public String waterNo;
    public String maxAmount;
    public boolean showMoney;
    public PrintProgressCallback callback;

    public static PosPaySacanInputDialog newInstance(String title, String waterNo, String maxAmount, boolean showMoney,
                                                     PrintProgressCallback callback) {
        PosPaySacanInputDialog dialog = new PosPaySacanInputDialog();
        dialog.title = title;
        dialog.waterNo = waterNo;
        dialog.maxAmount = maxAmount;
        dialog.showMoney = showMoney;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_pay, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        final EditText noView = view.findViewById(R.id.et_remark);
        // The order-number field is shown in every case, since the number is always asked for.
        noView.setVisibility(View.VISIBLE);
        noView.setHint(waterNo);
        final EditText moneyView = view.findViewById(R.id.et_amount);
        // A decimal number keyboard, so an amount such as 12.50 yuan can be typed.
        moneyView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        moneyView.setHint(maxAmount);
        moneyView.setVisibility(showMoney ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // The third argument tells the callback whether the amount was asked for. When
                // showMoney is false the hidden amount field is still read, so the callback should
                // go by the flag.
                callback.onResult(noView.getText().toString().trim(), moneyView.getText().toString().trim(), showMoney);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callback.onCancel();
            }
        });
        return view;
    }
}
