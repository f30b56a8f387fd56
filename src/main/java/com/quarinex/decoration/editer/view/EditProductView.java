/*
 * Builds a product row in code without a layout file: a square picture on the left, then a
 * vertical column of name and price filling the rest. Both setData variants pull the picture
 * address, name and price out of their model and share show, so the two model types render the
 * same way.
 */
package com.quarinex.decoration.editer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.decoration.R;
import com.quarinex.decoration.editer.model.PTProductResponse;
import com.quarinex.decoration.editer.model.ProductInfo;

import imageloader.ImageLoader;

/**
 * One product row of the decoration lists: picture, name and price. setData shows a shop product,
 * setData2 a platform sku.
 */
public class EditProductView extends LinearLayout {

    public ImageView ivPic;
    public TextView tvName;
    public TextView tvPrice;

    public EditProductView(Context context) {
        this(context, null);
    }

    public EditProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The picture side is 72dp in pixels; at density 2.0 that is 144 px, truncated to an int.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        ivPic = new ImageView(context);
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivPic, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        tvName = new TextView(context);
        tvName.setMaxLines(2);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvPrice = new TextView(context);
        texts.addView(tvName);
        texts.addView(tvPrice);
        // Width 0 with weight 1 gives the text column all the width left after the picture; its
        // left margin is a sixth of the picture size, 24 px in the example above, which is 12dp.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = size / 6;
        addView(texts, params);
    }

    public void setData(ProductInfo info) {
        // A null model leaves the row showing whatever it showed before.
        if (info == null) {
            return;
        }
        show(info.getSkuPicUrl(), info.getSkuName(), info.getSkuReferPrice());
    }

    public void setData2(PTProductResponse.PTProductInfo info) {
        if (info == null) {
            return;
        }
        show(info.getPicUrl(), info.getSkuName(), info.getReferPrice());
    }

    private void show(String picUrl, String name, String price) {
        ImageLoader.displayImage(picUrl, ivPic, R.drawable.ls_default_icon, null);
        tvName.setText(name);
        // An empty or null price shows nothing instead of a bare ¥; any other price string is
        // shown as given, so "9.90" shows as ¥9.90.
        tvPrice.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
    }
}
