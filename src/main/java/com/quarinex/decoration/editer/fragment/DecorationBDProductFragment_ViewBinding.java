/*
 * Binds the fragment's four view fields by id from the source view and clears them in unbind; each
 * lookup throws if the id is missing or the view has another type.
 */
package com.quarinex.decoration.editer.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.decoration.R;

import butterknife.internal.Utils;

public class DecorationBDProductFragment_ViewBinding implements Unbinder {
    public DecorationBDProductFragment target;

    @UiThread
    public DecorationBDProductFragment_ViewBinding(DecorationBDProductFragment target, View source) {
        this.target = target;

        // The quoted field name only goes into the error message of a failed lookup.
        target.editProductKeysWord = Utils.findRequiredViewAsType(source, R.id.edit_product_keys_word, "field 'editProductKeysWord'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvProductSearch = Utils.findRequiredViewAsType(source, R.id.tv_product_search, "field 'tvProductSearch'", TextView.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_productmanage, "field 'tvCommit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationBDProductFragment target = this.target;
        // target is nulled before the fields, so a second unbind throws here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editProductKeysWord = null;
        target.ivClear = null;
        target.tvProductSearch = null;
        target.tvCommit = null;
    }
}
