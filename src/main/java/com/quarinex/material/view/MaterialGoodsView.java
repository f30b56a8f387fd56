/*
 * Builds its layout in code: a cover image beside a column with the name and the price. setData
 * fills these from a product model and loads the cover with Glide.
 */
package com.quarinex.material.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.material.model.MaterialGoodsModel;

import com.bumptech.glide.Glide;

/**
 * The product a page's materials belong to: cover, name and promotion price.
 */
public class MaterialGoodsView extends LinearLayout {

    public ImageView coverView;
    public TextView nameView;
    public TextView priceView;

    public MaterialGoodsView(Context context) {
        this(context, null);
    }

    public MaterialGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        coverView = new ImageView(context);
        // 160 by 160 is in pixels, as LayoutParams takes them, so the cover's size on screen
        // varies with screen density.
        addView(coverView, new LayoutParams(160, 160));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        nameView = new TextView(context);
        priceView = new TextView(context);
        texts.addView(nameView);
        texts.addView(priceView);
        addView(texts);
    }

    public void setData(MaterialGoodsModel model) {
        // A null model changes nothing; an empty name shows blank, an empty price shows "￥0", and
        // an empty cover keeps whatever picture was there.
        if (model == null) {
            return;
        }
        nameView.setText(TextUtils.isEmpty(model.getSkuName()) ? "" : model.getSkuName());
        priceView.setText("￥" + (TextUtils.isEmpty(model.getPromotionPrice()) ? "0" : model.getPromotionPrice()));
        if (!TextUtils.isEmpty(model.getCover())) {
            Glide.with(getContext()).load(model.getCover()).into(coverView);
        }
    }
}
