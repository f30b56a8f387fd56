/*
 * Shows a product material and, in preview mode, adds a share button. setMaterial builds the extra
 * lines, setData supplies the product, and showGoods keeps the product line in step with it.
 * Sharing builds plain text with getShareText and opens the system share chooser; without a
 * product, the click instead posts a MaterialChooseProductEvent that carries eventId and the
 * material.
 */
package com.quarinex.material.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarinex.material.event.MaterialChooseProductEvent;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialContent;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;

import app.event.EventBusHelper;
import nr.ShareHelper;

/**
 * A product material. In preview mode it has a share button: without a product yet it asks its
 * page (event id) to pick one first, then shares the material with that product.
 */
public class MaterialProductView extends MaterialView {

    /**
     * The NetworkMonitor 4G switch count at which the user last saw the mobile-data hint.
     */
    public static int switch4GCount = -1;

    /**
     * Read only in setMaterial, so it must be set before the material is set or the share button
     * is not added.
     */
    public boolean previewMode;
    public int eventId;
    /**
     * Null until setData; the share click checks it to choose between asking for a product and
     * sharing.
     */
    public MaterialGoodsModel goodsModel;
    public TextView goodsView;
    public TextView shareView;

    public MaterialProductView(Context context, Material material) {
        super(context, material);
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public void setMaterial(Material material) {
        super.setMaterial(material);
        // Each call creates and adds a new product line, then fills it from any product already
        // set.
        goodsView = new TextView(getContext());
        contentLayout.addView(goodsView);
        showGoods();
        if (previewMode) {
            shareView = new TextView(getContext());
            shareView.setText("分享");
            shareView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodsModel == null) {
                        // Nothing is shared yet: the event names this view's eventId and the
                        // material, with singlePic as the share type.
                        EventBusHelper.post(new MaterialChooseProductEvent(eventId, MaterialProductView.this.material,
                                ShareHelper.ShareType.singlePic));
                    } else {
                        share(ShareHelper.ShareType.singlePic);
                    }
                }
            });
            contentLayout.addView(shareView);
        }
    }

    public void setData(MaterialGoodsModel goodsModel) {
        this.goodsModel = goodsModel;
        showGoods();
    }

    private void showGoods() {
        // Before setMaterial there is no product line, so setData only stores the model, and
        // showGoods runs again inside setMaterial.
        if (goodsView == null) {
            return;
        }
        goodsView.setVisibility(goodsModel == null ? GONE : VISIBLE);
        if (goodsModel != null) {
            goodsView.setText(goodsModel.getSkuName() + "  ￥" + goodsModel.getPromotionPrice());
        }
    }

    /**
     * The text shared: the material's title and text, the product and its price, and the
     * pictures' addresses (all of them for morePic, the first for the other types).
     */
    public String getShareText(ShareHelper.ShareType shareType) {
        // Example: title "T", an empty text, product "Tea" at "5" and pictures u1 and u2 give
        // "T\nTea ￥5\nu1" for singlePic; morePic adds "\nu2".
        StringBuilder text = new StringBuilder();
        MaterialContent content = material != null ? material.getMaterialContent() : null;
        if (content instanceof MaterialProductContent) {
            MaterialProductContent productContent = (MaterialProductContent) content;
            appendLine(text, productContent.title);
            appendLine(text, productContent.desc);
            if (goodsModel != null) {
                appendLine(text, goodsModel.getSkuName() + " ￥" + goodsModel.getPromotionPrice());
            }
            if (productContent.images != null) {
                for (MaterialPicContent image : productContent.images) {
                    appendLine(text, image.image);
                    if (shareType != ShareHelper.ShareType.morePic) {
                        break;
                    }
                }
            }
        } else if (content instanceof MaterialPicContent) {
            // A picture material shares only its address, without the product.
            appendLine(text, ((MaterialPicContent) content).image);
        }
        return text.toString();
    }

    private static void appendLine(StringBuilder text, String line) {
        // Null or empty lines are skipped, and a newline goes only between lines, so the text
        // never starts or ends with one.
        if (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line);
        }
    }

    public void share(ShareHelper.ShareType shareType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(shareType));
        Intent chooser = Intent.createChooser(intent, "分享素材");
        // NEW_TASK lets the chooser start from a context that is not an activity, which Android
        // requires for such a start.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(chooser);
    }
}
