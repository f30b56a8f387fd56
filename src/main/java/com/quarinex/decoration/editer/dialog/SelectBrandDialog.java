/*
 * Shows the brand names of the given list as an AlertDialog. A tap posts a BrandFilterEvent with
 * that brand, and "全部品牌" posts one with null; both events carry the whole list.
 */
package com.quarinex.decoration.editer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.quarinex.decoration.editer.model.ProductBrandResponse;

import app.event.EventBusHelper;

import java.util.ArrayList;

import selection.BrandFilterEvent;

/**
 * Picks a platform brand from the given list (BrandFilterEvent with the brand and the whole list);
 * "全部品牌" clears the filter.
 */
public class SelectBrandDialog extends DialogFragment {

    public ArrayList<ProductBrandResponse.ProductBrand> brandList = new ArrayList<>();

    public static SelectBrandDialog newInstance(ArrayList<ProductBrandResponse.ProductBrand> list) {
        SelectBrandDialog dialog = new SelectBrandDialog();
        Bundle args = new Bundle();
        // Passed as Serializable through the arguments so the list survives re-creation;
        // ProductBrand implements Serializable for this.
        args.putSerializable("list", list);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the list stays empty and the dialog shows only the title and the
        // neutral button.
        if (getArguments() != null && getArguments().getSerializable("list") != null) {
            brandList = (ArrayList<ProductBrandResponse.ProductBrand>) getArguments().getSerializable("list");
        }
        // names[i] comes from brandList.get(i), so the tapped index `which` maps straight back to
        // its brand.
        String[] names = new String[brandList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = brandList.get(i).getBrandName();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("选择品牌")
                .setItems(names, (d, which) -> EventBusHelper.post(new BrandFilterEvent(brandList.get(which), brandList)))
                .setNeutralButton("全部品牌", (d, which) -> EventBusHelper.post(new BrandFilterEvent(null, brandList)))
                .create();
    }
}
