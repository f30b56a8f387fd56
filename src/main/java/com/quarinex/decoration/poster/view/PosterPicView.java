package com.quarinex.decoration.poster.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quarinex.decoration.poster.model.ParamsInfo;

import com.bumptech.glide.Glide;
import picture.PicUrlSetter;

/**
 * A picture element (type "2", and the poster's theme picture): shows its hint picture when a
 * share parameter filled it, else its url; a picture the user picks replaces it.
 */
public class PosterPicView extends BasePosterView implements PicUrlSetter {

    public ImageView imageView;
    public String picUrl;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void bind(ParamsInfo info) {
        ParamsInfo.Attr attr = info.getAttr();
        getPicUrl(!TextUtils.isEmpty(attr.getHint()) ? attr.getHint() : attr.getUrl());
    }

    @Override
    public void getPicUrl(String url) {
        picUrl = url;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
