/*
 * Shows the material home as one mixed list of section heads and materials, choosing each row's
 * type by whether its item is a Material. A material row shows its picture and name and opens its
 * detail page. A section row shows its name and opens that category's library with the section's
 * pid, passing a ResultReceiver that runs on the main looper. A material returned under
 * KEY_MATERIAL goes to MaterialApi.onMaterialChosen, which hands it to the screen waiting on a
 * pick. bindMaterial is static, so other lists reuse it to fill the same grid item.
 */
package com.quarinex.material.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.component.base.adapter.RecyclerViewHolder;
import com.quarinex.material.R;
import com.quarinex.material.activity.MaterialDetailActivity;
import com.quarinex.material.api.MaterialApi;
import com.quarinex.material.model.Material;
import com.quarinex.material.model.MaterialHomeModel;
import com.quarinex.material.model.MaterialPicContent;
import com.quarinex.material.model.MaterialProductContent;
import com.quarinex.router.Router;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * The material home: a section head opens that category's library ("resourse_shop_home" with
 * its pid), a material opens its detail.
 */
public class MaterialHomeAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_MATERIAL = 1;

    public Context context;
    /**
     * Holds sections and materials in display order; refreshDatas replaces it rather than changing
     * it in place.
     */
    public List<Object> datas = new ArrayList<>();

    public MaterialHomeAdapter(Context context, List<?> datas) {
        this.context = context;
        refreshDatas(datas);
    }

    public List<Object> getDatas() {
        return datas;
    }

    public void refreshDatas(List<?> list) {
        // Copying into a fresh list means later changes to the caller's list don't alter the rows
        // without a notify; a null list shows no rows.
        datas = new ArrayList<>();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Material counts as a section, so an item of any other type gets
        // the section layout, and onBindViewHolder binds it only if it is a
        // MaterialHomeModel.Section.
        return datas.get(position) instanceof Material ? TYPE_MATERIAL : TYPE_SECTION;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MATERIAL ? R.layout.material_grid_item : R.layout.material_section_item;
        return RecyclerViewHolder.create(context, LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        Object item = datas.get(position);
        if (item instanceof Material) {
            bindMaterial(context, holder.itemView, (Material) item);
            final Material material = (Material) item;
            // The listener is set on every bind because a holder is reused for different positions
            // and must open the material now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialDetailActivity.launch(context, material);
                }
            });
        } else if (item instanceof MaterialHomeModel.Section) {
            final MaterialHomeModel.Section section = (MaterialHomeModel.Section) item;
            ((TextView) holder.itemView.findViewById(R.id.tv_section_name)).setText(section.name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the category page hands a confirmed material back through key_finisher
                    Router.getInstance().build("resourse_shop_home").withString("key_pid", section.pid)
                            .withParcelable("key_finisher", new ResultReceiver(new Handler(Looper.getMainLooper())) {
                                @Override
                                protected void onReceiveResult(int resultCode, Bundle resultData) {
                                    // A result bundle without KEY_MATERIAL yields null, and
                                    // nothing is handed on.
                                    Material material = resultData.getParcelable("KEY_MATERIAL");
                                    if (material != null) {
                                        MaterialApi.onMaterialChosen(material);
                                    }
                                }
                            })
                            .navigation(context);
                }
            });
        }
    }

    /**
     * Fills a material_grid_item: the material's first picture and its name.
     */
    public static void bindMaterial(Context context, View itemView, Material material) {
        ((TextView) itemView.findViewById(R.id.tv_material_name)).setText(material.name);
        // Stays null for content of any other type, or for a product material with no images.
        String image = null;
        if (material.getMaterialContent() instanceof MaterialPicContent) {
            image = ((MaterialPicContent) material.getMaterialContent()).image;
        } else if (material.getMaterialContent() instanceof MaterialProductContent) {
            MaterialProductContent content = (MaterialProductContent) material.getMaterialContent();
            if (content.images != null && !content.images.isEmpty()) {
                // Only the first of a product material's pictures is shown.
                image = content.images.get(0).image;
            }
        }
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_material);
        // A null image clears the view and drops a load still pending for it from an earlier row.
        Glide.with(context).load(image).into(imageView);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
