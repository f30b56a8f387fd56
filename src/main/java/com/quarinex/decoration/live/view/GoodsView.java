/*
 * Custom row that shows one chosen goods item, or an empty placeholder when nothing is chosen. It
 * inflates its own layout into itself, fills the name or price and the cover image from setData,
 * and goes back to the placeholder either from setData(null) or from a tap on the remove icon.
 * Each clear reports the view to the attached GoodsEventListener through showGoods.
 */
package com.quarinex.decoration.live.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.live.GoodsEventListener;
import com.quarinex.decoration.R;
import com.quarinex.decoration.live.model.RoomDetailModel;

import io.reactivex.functions.Consumer;

import util.money.MoneyFormatter;

import com.bumptech.glide.Glide;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GoodsView extends LinearLayout {
    /**
     * Current goods item; null whenever the placeholder is shown.
     */
    public RoomDetailModel.GoodsBean data;
    public View noneLayout;
    public View currentLayout;
    public ImageView iconView;
    public TextView nameView;
    public View removeView;
    public GoodsEventListener listener;

    public GoodsView(Context context) {
        this(context, null);
    }

    public GoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the three-argument constructor, so the child views exist before any setData
     * call; remove-icon taps are throttled to the first one per 1500 ms, so a rapid double tap
     * clears and notifies the listener once.
     */
    public void initView(final Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.live_layout_goods, this);
        noneLayout = layout.findViewById(R.id.ll_operation_none);
        currentLayout = layout.findViewById(R.id.ll_current_data);
        iconView = layout.findViewById(R.id.iv_current_data_icon);
        nameView = layout.findViewById(R.id.tv_current_data_name);
        removeView = layout.findViewById(R.id.iv_remove_current_data);
        RxView.clicks(removeView).throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clearData();
                    }
                });
    }

    public RoomDetailModel.GoodsBean getData() {
        return data;
    }

    public GoodsEventListener getListener() {
        return listener;
    }

    public void setData(RoomDetailModel.GoodsBean data) {
        this.data = data;
        if (data == null) {
            clearData();
        } else {
            noneLayout.setVisibility(GONE);
            currentLayout.setVisibility(VISIBLE);
            // Types 99 and 98 show the item name; every other type shows its price instead.
            if(data.getObj_type()==99||data.getObj_type()==98){
                nameView.setText(data.getObj_name());
            }else {
                // Example: if the formatter gives "12.50" the text is "¥12.50", and the span
                // covers index 0 to 1, so only the ¥ sign is drawn at 11dp.
                SpannableStringBuilder builder = new SpannableStringBuilder("¥" + MoneyFormatter.format(data.getObj_price()));
                if (!TextUtils.isEmpty(builder)) {
                    builder.setSpan(new AbsoluteSizeSpan(11, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                nameView.setText(builder);
            }
            if (data.getObj_extend() != null && data.getObj_extend().getCover_img() != null && !data.getObj_extend().getCover_img().isEmpty()) {
                // Only the first cover image is loaded; with no extend data or an empty cover list
                // the icon is cleared so a previous item's image does not remain.
                Glide.with(getContext()).load(data.getObj_extend().getCover_img().get(0).getUrl()).diskCacheStrategy(DiskCacheStrategy.RESULT).into(iconView);
            } else {
                iconView.setImageBitmap(null);
            }
        }
    }

    public void setListener(GoodsEventListener listener) {
        this.listener = listener;
    }

    /**
     * Also reached from setData(null), so passing null notifies the listener just as a remove tap
     * does.
     */
    private void clearData() {
        data = null;
        noneLayout.setVisibility(VISIBLE);
        currentLayout.setVisibility(GONE);
        if (listener != null) {
            listener.showGoods(this);
        }
    }
}
