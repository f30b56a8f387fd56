/*
 * Binds BasePosSaleFragment's views by hand in ButterKnife style: the constructor finds each
 * required view in source, stores it in the fragment's public fields and wires the search and scan
 * buttons to target.onClick through DebouncingOnClickListener. unbind clears those fields and both
 * click listeners, so the fragment and this binding stop holding the views.
 */
package com.quarinex.pos.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BasePosSaleFragment_ViewBinding implements Unbinder {
    public BasePosSaleFragment target;

    public View searchView, scanView;

    @UiThread
    public BasePosSaleFragment_ViewBinding(final BasePosSaleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain every bound id.
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", TextView.class);
        target.tblTitle = Utils.findRequiredViewAsType(source, R.id.tbl_title, "field 'tblTitle'", TitleBarLayout.class);
        // The click views are kept in fields so that unbind can remove their listeners.
        searchView = Utils.findRequiredView(source, R.id.search, "method 'onClick'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.saleName = Utils.findRequiredViewAsType(source, R.id.saleName, "field 'saleName'", TextView.class);
        scanView = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        BasePosSaleFragment target = this.target;
        // target is set to null on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEdit = null;
        target.tblTitle = null;
        target.tvLevel = null;
        target.nickName = null;
        target.userName = null;
        target.saleName = null;
        // Removing the listeners stops clicks from reaching a fragment whose bindings are cleared.
        searchView.setOnClickListener(null);
        searchView = null;
        scanView.setOnClickListener(null);
        scanView = null;

    }
}
