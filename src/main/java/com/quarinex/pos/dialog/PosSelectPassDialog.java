package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

import dialog.PrintCallback;
import util.money.MoneyFormatter;

/**
 * Asks how a stored-value payment is confirmed: the member's payment code ("0", scanned) or the
 * trade password ("1"; without a trade password the payment goes without one). The choice goes
 * to the callback's onFailure (the name the callers use).
 */
public class PosSelectPassDialog extends DialogFragment {

    public String title;
    public String amount;
    public boolean hasPassword;
    public PrintCallback callback;

    /**
     * amount is in fen, as text.
     */
    public static PosSelectPassDialog newInstance(String title, String amount, boolean hasPassword, PrintCallback callback) {
        PosSelectPassDialog dialog = new PosSelectPassDialog();
        dialog.title = title;
        dialog.amount = amount;
        dialog.hasPassword = hasPassword;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_select_pass, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title + "支付\u00a5" + MoneyFormatter.formatPrice(amount));
        ((TextView) view.findViewById(R.id.pay)).setText(hasPassword ? "密码支付" : "免密支付");
        view.findViewById(R.id.scan).setOnClickListener(choice("0"));
        view.findViewById(R.id.pay).setOnClickListener(choice("1"));
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callback.onCancel();
            }
        });
        return view;
    }

    public View.OnClickListener choice(final String type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callback.onFailure(type);
            }
        };
    }
}
