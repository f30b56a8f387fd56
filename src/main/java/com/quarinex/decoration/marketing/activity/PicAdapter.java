/*
 * Shows cover images in a RecyclerView, each loaded from its URL and shown with a visible delete
 * button. setData must be called before the list is shown, because coverImgs starts null. The
 * adapter keeps the list it is given, so a deletion also removes the entry from the caller's list.
 */
package com.quarinex.decoration.marketing.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.model.CoverImgBean;

import java.util.List;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    public List<CoverImgBean> coverImgs;
    public Context context;

    public PicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return coverImgs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PicViewHolder picHolder = (PicViewHolder) holder;
        CoverImgBean imgObj = coverImgs.get(position);

        // A placeholder shows while the image loads. The image is cropped to fill the view, the
        // cropped result is cached on disk, and it appears without a fade.
        Glide.with(context).load(imgObj.getUrl())
                .placeholder(R.drawable.ls_default_icon)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(picHolder.picView);

        picHolder.deleteButton.setVisibility(View.VISIBLE);
        picHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time. notifyDataSetChanged rebinds every row, so
                // the remaining listeners get their new indexes. For example, removing item 1 of 3
                // makes the old item 2 rebind as position 1.
                coverImgs.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent to get layout params but not attached, because RecyclerView
        // attaches it.
        return new PicViewHolder(inflater.inflate(R.layout.decoration_yingxiao_pic_item, parent, false));
    }

    public void setData(List<CoverImgBean> imgBeans) {
        this.coverImgs = imgBeans;
        notifyDataSetChanged();
    }

    public class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView picView;
        public TextView uploadStatus;

        public PicViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.share_pic);
            uploadStatus = itemView.findViewById(R.id.tv_upload_status);
            deleteButton = itemView.findViewById(R.id.share_pic_del);
        }
    }
}
