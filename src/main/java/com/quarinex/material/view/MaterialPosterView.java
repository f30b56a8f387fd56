package com.quarinex.material.view;

import android.content.Context;

import com.quarinex.material.model.Material;

/**
 * A poster: a single picture material, shown at the screen's height.
 */
public class MaterialPosterView extends MaterialView {

    public MaterialPosterView(Context context, Material material) {
        super(context, material);
    }
}
