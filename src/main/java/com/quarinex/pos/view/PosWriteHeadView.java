/*
 * Inflates the write-off header layout into itself and fills its five texts from a
 * PosHeadWriteOffModel through setDate; setClickListener hooks up only the salesperson text.
 */
package com.quarinex.pos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.pos.R;
import com.quarinex.pos.model.PosHeadWriteOffModel;

/**
 * Header of the write-off screen: store, cashier, salesperson and member. Tapping the
 * salesperson asks for another one.
 */
public class PosWriteHeadView extends LinearLayout {

    public TextView tvShopName;
    public TextView tvUseName;
    public TextView tvSaleMan;
    public TextView tvMemberName;
    public TextView tvMemberPhone;

    public PosWriteHeadView(Context context) {
        this(context, null);
    }

    public PosWriteHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below find the layout's children.
        LayoutInflater.from(context).inflate(R.layout.pos_view_write_head, this, true);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvUseName = findViewById(R.id.tv_use_name);
        tvSaleMan = findViewById(R.id.tv_sale_man);
        tvMemberName = findViewById(R.id.tv_member_name);
        // The phone number is shown in the view with id tv_number.
        tvMemberPhone = findViewById(R.id.tv_number);
    }

    public void setClickListener(View.OnClickListener listener) {
        tvSaleMan.setOnClickListener(listener);
    }

    /**
     * The model must not be null; each field is shown as it stands.
     */
    public void setDate(PosHeadWriteOffModel model) {
        tvShopName.setText(model.getDeptName());
        tvUseName.setText(model.getCashierMan());
        tvSaleMan.setText(model.getSaleMan());
        tvMemberName.setText(model.getMemberName());
        tvMemberPhone.setText(model.getMemberPhone());
    }
}
