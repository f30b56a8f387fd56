/*
 * Attaches and releases the four view fields of PosNormalReturnFragment. The constructor looks up
 * each view by id inside source and casts it to the field's type. unbind nulls the same fields so
 * the fragment stops holding the views. The constructor must run before the fields are read, and
 * unbind may run only once per binding.
 */
package com.quarinex.pos.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.pos.R;
import com.quarinex.pos.view.SlideRecyclerView;

import butterknife.internal.Utils;

public class PosNormalReturnFragment_ViewBinding implements Unbinder {
    private PosNormalReturnFragment target;

    @UiThread
    public PosNormalReturnFragment_ViewBinding(PosNormalReturnFragment target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws if the id is missing from source or the view
        // has another type, so a layout without any of these ids fails here rather than later.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
        target.scan = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scan'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", SlideRecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        PosNormalReturnFragment target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared before the fields, so the binding keeps no link to the
        // fragment afterwards.
        this.target = null;
        target.searchEdit = null;
        target.search = null;
        target.scan = null;
        target.recyclerView = null;
    }
}
