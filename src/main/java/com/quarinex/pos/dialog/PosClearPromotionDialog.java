/*
 * Reuses the member login dialog layout, giving it a new title and hiding its search field, so a
 * title and the two buttons remain. Confirm and cancel each close the dialog first and then call
 * the callback: onClear with CLEAR_PROMOTION, or cancel. The callback is set only through
 * newInstance.
 */
package com.quarinex.pos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quarinex.pos.R;

/**
 * Asks whether to take the promotions off the order: confirming passes the cancel reason code
 * "2" (promotions cleared) on.
 */
public class PosClearPromotionDialog extends DialogFragment {

    public interface ClearCallback {
        void onClear(String code);

        void cancel();
    }

    /**
     * The only code this dialog sends to onClear.
     */
    public static final String CLEAR_PROMOTION = "2";

    public ClearCallback callback;

    public static PosClearPromotionDialog newInstance(ClearCallback callback) {
        PosClearPromotionDialog dialog = new PosClearPromotionDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pos_dialog_member_login, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("清除本单全部促销？");
        // Hidden because the layout is shared with dialogs that take typed input.
        view.findViewById(R.id.search_edit).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.cancle)).setText("取消");
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog even after its state has been saved,
                // instead of throwing.
                dismissAllowingStateLoss();
                callback.onClear(CLEAR_PROMOTION);
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                callback.cancel();
            }
        });
        return view;
    }
}
