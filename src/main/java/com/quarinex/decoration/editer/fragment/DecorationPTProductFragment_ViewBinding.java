/*
 * Binds the fragment's six view fields from the source view by id: the two filter labels, search
 * field, clear icon, search button and refresh layout. unbind clears them again. Each lookup
 * throws if the id is missing or the view has another type, with the quoted field name in the
 * message. unbind may run only once: it nulls target before the fields, so a second call hits the
 * null check and throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class DecorationPTProductFragment_ViewBinding implements Unbinder {
    public DecorationPTProductFragment target;

    @UiThread
    public DecorationPTProductFragment_ViewBinding(DecorationPTProductFragment target, View source) {
        this.target = target;

        target.tvPinglei = Utils.findRequiredViewAsType(source, R.id.pinglei, "field 'tvPinglei'", TextView.class);
        target.tvPingpai = Utils.findRequiredViewAsType(source, R.id.pingpai, "field 'tvPingpai'", TextView.class);
        target.editProductKeysWord = Utils.findRequiredViewAsType(source, R.id.edit_product_keys_word, "field 'editProductKeysWord'", EditText.class);
        target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        target.tvProductSearch = Utils.findRequiredViewAsType(source, R.id.tv_product_search, "field 'tvProductSearch'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DecorationPTProductFragment target = this.target;
        // A second unbind fails here rather than clearing the fields of a fragment that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPinglei = null;
        target.tvPingpai = null;
        target.editProductKeysWord = null;
        target.ivClear = null;
        target.tvProductSearch = null;
        target.smartRefreshLayout = null;
    }
}
