/*
 * Attaches and releases the five view fields of PosOrderReturnFragment. The constructor finds each
 * view by id inside source, casts it to the field's type and stores it on the fragment, so those
 * fields are set before onActivityCreated uses them. unbind nulls every one of them and drops the
 * fragment reference. A second unbind call throws.
 */
package com.quarinex.pos.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.pos.R;

import butterknife.internal.Utils;

public class PosOrderReturnFragment_ViewBinding implements Unbinder {
    private PosOrderReturnFragment target;

    @UiThread
    public PosOrderReturnFragment_ViewBinding(PosOrderReturnFragment target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has
        // another type. The layout therefore has to contain all five ids, including search_layout,
        // which the fragment never reads.
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", RelativeLayout.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
        target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PosOrderReturnFragment target = this.target;
        // A null target shows the bindings were already cleared, and a repeated call fails loudly
        // rather than being silently ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.searchLayout = null;
        target.searchEdit = null;
        target.search = null;
        target.scan = null;
        target.recyclerView = null;
    }
}
