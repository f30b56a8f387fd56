/*
 * Reuses the member login dialog layout, turning its search field into a numeric decimal input
 * whose hint follows rebateType. Submit trims the text and ignores an empty value. Otherwise it
 * calls onDiscount with the stored rebateType, the value, false and three empty strings, then
 * dismisses. Cancel only dismisses, and the callback hears nothing.
 */
package com.quarinex.pos.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

/**
 * Asks for a discount: rebateType 0 is a rate (e.g. 85 for 85%), 1 an amount to pay. The value
 * entered comes back with the same type.
 */
public class PosDiscountDialog extends DialogFragment {

    public interface DiscountCallback {
        /**
         * Arguments in order: type, entered value, system privilege flag, reason code, reason name
         * and extra. This dialog always sends false and empty strings for the last four.
         */
        void onDiscount(int rebateType, String value, boolean systemPrivilege, String reason, String reasonName, String extra);
    }

    /**
     * The normal return's name for the same callback.
     */
    public interface OnDiscountListener extends DiscountCallback {
    }

    public int rebateType;
    public String rebate;
    public int scene;
    public String amount;
    public int points;
    public DiscountCallback callback;
    public EditText inputView;

    public static PosDiscountDialog newInstance(Context context, int rebateType, String rebate, int scene, String amount,
                                                int points, int mode, DiscountCallback callback) {
        PosDiscountDialog dialog = new PosDiscountDialog();
        dialog.rebateType = rebateType;
        dialog.rebate = rebate;
        dialog.scene = scene;
        dialog.amount = amount;
        dialog.points = points;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.pos_discount));
        inputView = view.findViewById(R.id.search_edit);
        // Allows digits and a decimal point only, so no minus sign can be typed; the value is not
        // range-checked here, so 150 entered as a rate is passed on as is.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputView.setHint(rebateType == 0 ? "请输入折扣率" : "请输入折后金额");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = inputView.getText().toString().trim();
                // An empty or all-space entry leaves the dialog open and sends nothing.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // Calls back before dismissing, the reverse order of the clear-promotion dialog.
                callback.onDiscount(rebateType, value, false, "", "", "");
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
