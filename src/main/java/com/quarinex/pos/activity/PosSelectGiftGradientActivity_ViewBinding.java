package com.quarinex.pos.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quarinex.pos.R;

import binding.ViewBindingUtils;

/**
 * Injects the price of the chosen stages' gifts; the confirm button is the base screen's.
 */
public class PosSelectGiftGradientActivity_ViewBinding extends PosChoiceListActivity_ViewBinding {

    public PosSelectGiftGradientActivity target;

    @UiThread
    public PosSelectGiftGradientActivity_ViewBinding(PosSelectGiftGradientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosSelectGiftGradientActivity_ViewBinding(PosSelectGiftGradientActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvJiner = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tvJiner'", TextView.class);
    }

    @Override
    public void unbind() {
        PosSelectGiftGradientActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJiner = null;
        super.unbind();
    }
}
