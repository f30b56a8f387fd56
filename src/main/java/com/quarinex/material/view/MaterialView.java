/*
 * Builds a vertical column of child views for one material inside a frame. setMaterial clears the
 * column, then adds rows through addText and addPicture, depending on the runtime type of the
 * material's content. A product content adds its title, its description, then each of its images
 * in list order. A picture content adds a single image. Any other content, or a null material,
 * leaves the column empty.
 */
package com.quarinex.material.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialContent;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;

import com.bumptech.glide.Glide;

/**
 * Shows a material: its pictures, and for a product material its title and text above them.
 */
public class MaterialView extends FrameLayout {

    public Material material;
    public LinearLayout contentLayout;

    /**
     * Stores the material but adds no views for it; the column stays empty until setMaterial or
     * the add methods run.
     */
    public MaterialView(Context context, Material material) {
        super(context);
        this.material = material;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The attributes are ignored. The cast picks the Material overload for the null, so the view
     * starts with no material and an empty column.
     */
    public MaterialView(Context context, AttributeSet attrs) {
        this(context, (Material) null);
    }

    public void setMaterial(Material material) {
        this.material = material;
        // Clearing first makes each call replace the previous content instead of appending to it.
        contentLayout.removeAllViews();
        if (material == null) {
            return;
        }
        MaterialContent content = material.getMaterialContent();
        if (content instanceof MaterialProductContent) {
            MaterialProductContent productContent = (MaterialProductContent) content;
            // addText skips a null or empty title and description, so a product with neither shows
            // only its pictures.
            addText(productContent.title);
            addText(productContent.desc);
            // A null image list is treated like an empty one.
            if (productContent.images != null) {
                for (MaterialPicContent image : productContent.images) {
                    addPicture(image);
                }
            }
        } else if (content instanceof MaterialPicContent) {
            addPicture((MaterialPicContent) content);
        }
    }

    public Material getMaterial() {
        return material;
    }

    public void addText(String text) {
        // TextUtils.isEmpty treats null and "" alike; either adds no row.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        contentLayout.addView(textView);
    }

    public void addPicture(MaterialPicContent picture) {
        if (picture == null || TextUtils.isEmpty(picture.image)) {
            return;
        }
        ImageView imageView = new ImageView(getContext());
        // With adjustViewBounds and a wrap_content height at full width, the picture keeps its
        // aspect ratio.
        imageView.setAdjustViewBounds(true);
        contentLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The view is added before loading starts, so its place in the column is fixed even though
        // Glide fills it in asynchronously.
        Glide.with(getContext()).load(picture.image).into(imageView);
    }
}
