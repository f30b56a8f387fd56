/*
 * Looks up seven views of the market coupon screen and stores them on the activity. The scan icon,
 * the search button and the confirm button share one debouncing listener that calls the activity's
 * onClick, which tells them apart by id. unbind clears the fields and the listeners and may run
 * only once.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the title bar, the code field, the list and the total; scan, check and confirm share
 * onClick.
 */
public class PosMarketCouponActivity_ViewBinding implements Unbinder {
  public PosMarketCouponActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listener, which holds the
   * activity.
   */
  public View ivScanView;

  public View searchView;

  public View tvEnsureView;

  @UiThread
  public PosMarketCouponActivity_ViewBinding(PosMarketCouponActivity target) {
    // Searches the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosMarketCouponActivity_ViewBinding(final PosMarketCouponActivity target, View source) {
    this.target = target;

    View view;
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvJiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tvJiner'", TextView.class);
    // One listener instance serves all three buttons, and it drops a click that follows another
    // too quickly.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // A missing view or one of the wrong type throws, naming the field and the onClick method in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    view.setOnClickListener(onClick);
    view = Utils.findRequiredView(source, R.id.tv_ensure, "field 'tvEnsure' and method 'onClick'");
    target.tvEnsure = Utils.castView(view, R.id.tv_ensure, "field 'tvEnsure'", TextView.class);
    tvEnsureView = view;
    view.setOnClickListener(onClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosMarketCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call throw above.
    this.target = null;

    target.titleBarLayout = null;
    target.searchEdit = null;
    target.ivScan = null;
    target.search = null;
    target.recyclerView = null;
    target.tvJiner = null;
    target.tvEnsure = null;

    // Listeners are removed before the references go, so the views no longer hold the activity.
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    tvEnsureView.setOnClickListener(null);
    tvEnsureView = null;
  }
}
