/*
 * Connects the search screen's three annotated view fields to views found by id, and clears them
 * again on unbind.
 */
package com.quarinex.decoration.editer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class DecorationSearchProductPoolActivity_ViewBinding implements Unbinder {
    public DecorationSearchProductPoolActivity target;

    @UiThread
    public DecorationSearchProductPoolActivity_ViewBinding(DecorationSearchProductPoolActivity target) {
        // Uses the activity's decor view as the root, so the layout must already be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DecorationSearchProductPoolActivity_ViewBinding(DecorationSearchProductPoolActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.editProductKeysWord = Utils.findRequiredViewAsType(source, R.id.edit_product_keys_word, "field 'editProductKeysWord'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvProductSearch = Utils.findRequiredViewAsType(source, R.id.tv_product_search, "field 'tvProductSearch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationSearchProductPoolActivity target = this.target;
        // A second unbind throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editProductKeysWord = null;
        target.ivClear = null;
        target.tvProductSearch = null;
    }
}
