/*
 * Lists a product's share materials with the shared grid binding and adds two actions to each row.
 * Tapping the row records a tracking event with the product's SKU id and the material id, then
 * opens the material's preview. The edit button is shown only when canCreateMaterial is true; it
 * records its own event and routes to product_material_edit with the product, the material and
 * entityId in one bundle. Items come from the base adapter's getItem.
 */
package com.quarinex.material.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.KWBaseRecyclerAdapter;
import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.material.R;
import com.quarinex.material.activity.MaterialProductPreviewActivity;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialGoodsModel;
import com.quarinex.router.Router;

import or.MaterialTracker;

/**
 * A product's share materials: tapping one previews it; "edit" (only when the user may create
 * materials) opens it in the product material editor.
 */
public class MaterialProductDetailAdapter extends KWBaseRecyclerAdapter<Material> {

    public Activity activity;
    public MaterialGoodsModel goodsModel;
    public String entityId;
    public MaterialTracker tracker;
    /**
     * Starts false, so the edit buttons stay hidden unless this is set to true before rows are
     * bound.
     */
    public boolean canCreateMaterial;

    public MaterialProductDetailAdapter(Activity activity, MaterialGoodsModel goodsModel, String entityId,
                                        MaterialTracker tracker) {
        super(activity);
        this.activity = activity;
        this.goodsModel = goodsModel;
        this.entityId = entityId;
        this.tracker = tracker;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.create(activity, layoutInflater.inflate(R.layout.material_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Material material = getItem(position);
        MaterialHomeAdapter.bindMaterial(activity, holder.itemView, material);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no product model, an empty string is sent as the SKU id instead of failing.
                tracker.trackShareMorePic(goodsModel != null ? String.valueOf(goodsModel.getSkuId()) : "", material.id);
                MaterialProductPreviewActivity.start(activity, material, material.id);
            }
        });
        View editView = holder.itemView.findViewById(R.id.tv_edit);
        // Visibility is set on every bind because a recycled row may arrive in either state.
        editView.setVisibility(canCreateMaterial ? View.VISIBLE : View.GONE);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tracker.trackEditMaterial(material.id);
                Bundle bundle = new Bundle();
                // KEY_MATERIAL is the same key under which the home list's ResultReceiver reads a
                // returned material.
                bundle.putParcelable("key_product", goodsModel);
                bundle.putParcelable("KEY_MATERIAL", material);
                bundle.putString("entity_id", entityId);
                Router.getInstance().build("product_material_edit").with(bundle).navigation(activity);
            }
        });
    }
}
