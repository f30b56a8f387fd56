/*
 * Asks for a number of points on the shared one-field form, showing ratio in the title and limit
 * in the hint. It checks the entry against limit and pointsMax and passes an accepted value to the
 * callback's onFailure. The submit button leaves the dialog open, so closing it after a valid
 * entry is up to the caller. The cancel button dismisses and calls onCancel.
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
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

import java.math.BigDecimal;

import dialog.PrintCallback;

/**
 * Asks how many points to use: at most the limit given (the smaller of the order's and the
 * member's), and at most pointsMax when that is set (above 0). ratio points make one yuan. The
 * callback's onFailure gets the points entered.
 */
public class PosPointsDiscountDialog extends DialogFragment {

    /**
     * A value of 0 or less means there is no extra cap.
     */
    public int pointsMax;
    /**
     * Kept as a string and parsed with BigDecimal on each submit, so it must hold a plain number.
     */
    public String limit;
    public String ratio;
    public PrintCallback callback;
    public EditText inputView;

    public static PosPointsDiscountDialog newInstance(Context context, int pointsMax, String limit, String ratio, PrintCallback callback) {
        PosPointsDiscountDialog dialog = new PosPointsDiscountDialog();
        dialog.pointsMax = pointsMax;
        dialog.limit = limit;
        dialog.ratio = ratio;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("积分抵扣（" + ratio + "积分抵1元）");
        inputView = view.findViewById(R.id.search_edit);
        // Asks for a digit-only keyboard.
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setHint("最多可用" + limit + "积分");
        ((TextView) view.findViewById(R.id.cancle)).setText("取消");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String points = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(points)) {
                    return;
                }
                BigDecimal value = new BigDecimal(points);
                // Example: with limit "500" and pointsMax 300, an entry of 400 passes the limit
                // but goes over 300 and is refused, while 250 passes both. With pointsMax 0, only
                // limit applies.
                if (value.compareTo(new BigDecimal(limit)) > 0 || (pointsMax > 0 && value.compareTo(new BigDecimal(pointsMax)) > 0)) {
                    Toast.makeText(getContext(), "超过可用积分", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text is passed on as typed, not the parsed BigDecimal, and the
                // dialog is not dismissed.
                callback.onFailure(points);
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
