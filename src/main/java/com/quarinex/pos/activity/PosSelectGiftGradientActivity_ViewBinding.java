/*
 * Binding for the gift stage screen, extending the choice list binding. The parent binds the
 * shared views first; this class then adds tvJiner, searchEdit and the search button, whose
 * debounced taps go to onClick. unbind clears this class's own references before handing over to
 * the parent.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quarinex.pos.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Injects the price of the chosen stages' gifts and the search box, whose button's clicks reach
 * onClick; the confirm button is the base screen's.
 */
public class PosSelectGiftGradientActivity_ViewBinding extends PosChoiceListActivity_ViewBinding {

    /**
     * Kept apart from the parent's target so each unbind can clear its own reference.
     */
    public PosSelectGiftGradientActivity target;

    public View searchView;

    @UiThread
    public PosSelectGiftGradientActivity_ViewBinding(PosSelectGiftGradientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PosSelectGiftGradientActivity_ViewBinding(final PosSelectGiftGradientActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tvJiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tvJiner'", TextView.class);
        target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
        // One lookup serves both the field and the click listener, and castView checks the view's
        // type.
        searchView = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
        target.search = Utils.castView(searchView, R.id.search, "field 'search'", TextView.class);
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PosSelectGiftGradientActivity target = this.target;
        // Throws on a second unbind, before the parent gets a chance to throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvJiner = null;
        target.searchEdit = null;
        target.search = null;
        searchView.setOnClickListener(null);
        searchView = null;
        // The parent unbinds last, after this class has released its own views.
        super.unbind();
    }
}
