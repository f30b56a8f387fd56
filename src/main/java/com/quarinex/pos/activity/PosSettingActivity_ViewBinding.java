/*
 * Fills the settings activity's view fields by looking each one up by id under a root view, and
 * sets them back to null on unbind.
 */
package com.quarinex.pos.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.pos.R;

import butterknife.internal.Utils;

public class PosSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards.
   */
  public PosSettingActivity target;

  @UiThread
  public PosSettingActivity_ViewBinding(PosSettingActivity target) {
    // Uses the window's decor view as the root, so it only works once the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PosSettingActivity_ViewBinding(PosSettingActivity target, View source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name in the message, if the id is missing
    // or the view is of another type. This happens at binding time, not when the field is first
    // used.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'tvShop'", TextView.class);
    target.tvMemberOn = Utils.findRequiredViewAsType(source, R.id.member_on, "field 'tvMemberOn'", TextView.class);
    target.tvMemberOff = Utils.findRequiredViewAsType(source, R.id.member_off, "field 'tvMemberOff'", TextView.class);
    target.tvSalesOn = Utils.findRequiredViewAsType(source, R.id.sales_on, "field 'tvSalesOn'", TextView.class);
    target.tvSalesOff = Utils.findRequiredViewAsType(source, R.id.sales_off, "field 'tvSalesOff'", TextView.class);
    target.tvPrintOn = Utils.findRequiredViewAsType(source, R.id.print_on, "field 'tvPrintOn'", TextView.class);
    target.tvPrintOff = Utils.findRequiredViewAsType(source, R.id.print_off, "field 'tvPrintOff'", TextView.class);
    target.tvPrintTips = Utils.findRequiredViewAsType(source, R.id.print_tips, "field 'tvPrintTips'", TextView.class);
    target.rlLy = Utils.findRequiredViewAsType(source, R.id.rl_ly, "field 'rlLy'", RelativeLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.save, "field 'tvSave'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The two outside views are bound last. Order does not matter, since each field is set on its
    // own.
    target.tvOutsideOn = Utils.findRequiredViewAsType(source, R.id.outside_on, "field 'tvOutsideOn'", TextView.class);
    target.tvOutsideOff = Utils.findRequiredViewAsType(source, R.id.outside_off, "field 'tvOutsideOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PosSettingActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity keeps no views after
    // unbind.
    target.titleBarLayout = null;
    target.tvShop = null;
    target.tvMemberOn = null;
    target.tvMemberOff = null;
    target.tvSalesOn = null;
    target.tvSalesOff = null;
    target.tvPrintOn = null;
    target.tvPrintOff = null;
    target.tvPrintTips = null;
    target.rlLy = null;
    target.tvSave = null;
    target.tvContent = null;
    target.tvOutsideOn = null;
    target.tvOutsideOff = null;
  }
}
