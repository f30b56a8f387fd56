package com.quarinex.decoration.marketing.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.quarinex.decoration.marketing.model.SpecsProductInfo;

import java.math.BigDecimal;

/**
 * The multi-spec section of the presale screens: as SpecsView, but the row opens the presale spec
 * choice screen, and the highest spec price is read too (the deposit deduction is checked
 * against it).
 */
public class SpecsViewForAdvanceSale extends SpecsView {

    public SpecsViewForAdvanceSale(Context context, AttributeSet attrs) {
        super(context, attrs);
        route = "specschoiceadvancdsale";
    }

    /** The highest spec price, in fen; "0" without specs. */
    public String getZuigaojia() {
        BigDecimal highest = null;
        for (SpecsProductInfo info : data) {
            if (TextUtils.isEmpty(info.getPrice())) {
                continue;
            }
            BigDecimal price = new BigDecimal(info.getPrice());
            if (highest == null || price.compareTo(highest) > 0) {
                highest = price;
            }
        }
        return highest == null ? "0" : highest.toPlainString();
    }
}
