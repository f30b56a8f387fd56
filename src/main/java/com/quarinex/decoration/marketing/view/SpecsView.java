package com.quarinex.decoration.marketing.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quarinex.decoration.marketing.model.CoverImgBean;
import com.quarinex.decoration.marketing.model.RequestGoodsInfo;
import com.quarinex.decoration.marketing.model.SpecsGroup;
import com.quarinex.decoration.marketing.model.SpecsProductInfo;
import com.quarinex.router.Router;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The multi-spec section of the promotion screens: a switch for spec mode and a row showing the
 * chosen specs, which opens the spec choice screen (result code 100 to the hosting screen). Spec
 * prices and stocks are whole numbers as text, prices in fen.
 */
public class SpecsView extends SwitchSectionView {

    public final TextView row;
    public ArrayList<SpecsProductInfo> data = new ArrayList<>();
    public boolean canEdit = true;
    /** The spec choice screen the row opens. */
    public String route = "specschoice";

    public SpecsView(Context context, AttributeSet attrs) {
        super(context, attrs, "多规格");
        row = new TextView(context);
        addView(row);
        row.setOnClickListener(v -> {
            if (canEdit && getContext() instanceof Activity) {
                Router.getInstance().build(route).withSerializable("list", data).withInt("type", 1)
                        .navigation((Activity) getContext(), 100);
            }
        });
        refresh();
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
        setEditable(canEdit);
    }

    public ArrayList<SpecsProductInfo> getData() {
        return data;
    }

    /** The chosen specs; a non-empty list switches spec mode on. */
    public void setData(ArrayList<SpecsProductInfo> list) {
        data = list == null ? new ArrayList<>() : list;
        setOpen(!data.isEmpty());
        refresh();
    }

    /** Specs as a stored promotion holds them, turned into the spec choice screen's form. */
    public void setDataNeedTrans(ArrayList<RequestGoodsInfo> list) {
        ArrayList<SpecsProductInfo> out = new ArrayList<>();
        if (list != null) {
            for (RequestGoodsInfo goods : list) {
                SpecsProductInfo info = new SpecsProductInfo();
                info.setSkuId(goods.getSku_id());
                info.setSkuName(goods.getGoods_name());
                info.setSkuReferPrice(String.valueOf(goods.getOriginal_price()));
                info.setPrice(String.valueOf(goods.getFloor_price()));
                info.setStock(String.valueOf(goods.getGoods_num()));
                if (goods.getCover_img() != null && !goods.getCover_img().isEmpty()) {
                    info.setPic(((CoverImgBean) goods.getCover_img().get(0)).getUrl());
                }
                if (goods.getSpec_group() != null) {
                    ArrayList<SpecsProductInfo.Specs> specs = new ArrayList<>();
                    for (SpecsGroup group : goods.getSpec_group()) {
                        SpecsProductInfo.Specs spec = new SpecsProductInfo.Specs();
                        spec.setAttrName(group.getName());
                        spec.setOptionName(group.getValue());
                        specs.add(spec);
                    }
                    info.setSpecs(specs);
                }
                info.setSelect(true);
                out.add(info);
            }
        }
        setData(out);
    }

    /** The lowest spec price, in fen; "0" without specs. */
    public String getZuidijia() {
        BigDecimal lowest = null;
        for (SpecsProductInfo info : data) {
            if (TextUtils.isEmpty(info.getPrice())) {
                continue;
            }
            BigDecimal price = new BigDecimal(info.getPrice());
            if (lowest == null || price.compareTo(lowest) < 0) {
                lowest = price;
            }
        }
        return lowest == null ? "0" : lowest.toPlainString();
    }

    private void refresh() {
        row.setText(data.isEmpty() ? "设置规格" : "已设置" + data.size() + "个规格");
    }
}
