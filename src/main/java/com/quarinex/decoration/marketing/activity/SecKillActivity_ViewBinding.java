/*
 * Takes one view tree, finds thirty-seven views in it by id and stores each in a field of a
 * SecKillActivity; unbind later sets those same fields back to null. All lookups run in the
 * two-argument constructor. Every listed id must therefore be present in the tree at that moment,
 * and the first view that is absent or of the wrong type ends construction with an exception. The
 * only state the binder keeps is target, which links construction to unbind and allows a single
 * unbind call per binder.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.component.view.xlinearlayout.XLinearLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.SpecsView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import butterknife.internal.Utils;

/**
 * Binds the views of a SecKillActivity to its fields and clears them again in unbind.
 */
public class SecKillActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value signals that unbind has already
   * run.
   */
  public SecKillActivity target;

  @UiThread
  public SecKillActivity_ViewBinding(SecKillActivity target) {
    // Searches from the window's decor view, which holds the content layout as well as the window
    // decoration, so the activity must have set its content view before this runs or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecKillActivity_ViewBinding(SecKillActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType finds the id under source and casts the result to the given
    // class; when the view is absent or of another type it throws IllegalStateException, and the
    // quoted field description is only text for that message.
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    target.singleLayout = Utils.findRequiredViewAsType(source, R.id.single_layout, "field 'singleLayout'", LinearLayout.class);
    target.activeLayout = Utils.findRequiredViewAsType(source, R.id.active_layout, "field 'activeLayout'", LinearLayout.class);
    target.batchLayout = Utils.findRequiredViewAsType(source, R.id.batch_layout, "field 'batchLayout'", LinearLayout.class);
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rv_pic_list, "field 'rvPicList'", RecyclerView.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    target.edProductPrice = Utils.findRequiredViewAsType(source, R.id.ed_product_price, "field 'edProductPrice'", EditText.class);
    target.edProductPromotion = Utils.findRequiredViewAsType(source, R.id.ed_product_promotion, "field 'edProductPromotion'", EditText.class);
    target.edProductActivePrice = Utils.findRequiredViewAsType(source, R.id.ed_product_active_price, "field 'edProductActivePrice'", EditText.class);
    target.edProductNumber = Utils.findRequiredViewAsType(source, R.id.ed_product_number, "field 'edProductNumber'", EditText.class);
    target.edBuyMax = Utils.findRequiredViewAsType(source, R.id.ed_buy_max, "field 'edBuyMax'", EditText.class);
    target.tvSendCouponType = Utils.findRequiredViewAsType(source, R.id.tv_send_coupon_type, "field 'tvSendCouponType'", TextView.class);
    target.tvTihuoType = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_type, "field 'tvTihuoType'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.choiceStartTime = Utils.findRequiredViewAsType(source, R.id.choice_start_time, "field 'choiceStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.choiceEndTime = Utils.findRequiredViewAsType(source, R.id.choice_end_time, "field 'choiceEndTime'", TextView.class);
    target.tvBuyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_endtime, "field 'tvBuyEndTime'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'tvRichText'", TextView.class);
    target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'", LinearLayout.class);
    // This field is filled from ed_product_name1 and looked up as TextView, so any TextView
    // subclass under that id is accepted.
    target.edProductDesc = Utils.findRequiredViewAsType(source, R.id.ed_product_name1, "field 'edProductDesc'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
    // Several ids here do not follow the field names: useCouponView comes from uouponview,
    // shareEarnView from shover and cancelOrderView from cover, so renaming those layout ids has
    // to be mirrored in these R.id references.
    target.useCouponView = Utils.findRequiredViewAsType(source, R.id.uouponview, "field 'useCouponView'", UseCouponView.class);
    target.shareEarnView = Utils.findRequiredViewAsType(source, R.id.shover, "field 'shareEarnView'", ShareEarnView.class);
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cancelOrderView'", CancelOrderView.class);
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.sendcoupon, "field 'sendCouponView'", SendCouponView.class);
    target.specsView = Utils.findRequiredViewAsType(source, R.id.specs_view, "field 'specsView'", SpecsView.class);
    target.batchList = Utils.findRequiredViewAsType(source, R.id.batch_list, "field 'batchList'", XLinearLayout.class);
    target.ivShowMini = Utils.findRequiredViewAsType(source, R.id.iv_show_mini, "field 'ivShowMini'", ImageView.class);
    target.tvShouqi = Utils.findRequiredViewAsType(source, R.id.tv_shouqi, "field 'tvShouqi'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    // findRequiredView only checks that section0 exists and does no cast, so the field receives
    // the view as a plain View.
    target.section0 = Utils.findRequiredView(source, R.id.section0, "field 'section0'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the field can be cleared first while the activity stays
    // reachable through the copy.
    SecKillActivity target = this.target;
    // A second unbind throws here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, in the same order, so the activity holds no view
    // references after unbinding; a lookup added above without a matching line here would leave
    // that view referenced.
    target.productLayout = null;
    target.singleLayout = null;
    target.activeLayout = null;
    target.batchLayout = null;
    target.rvPicList = null;
    target.edProductName = null;
    target.edProductPrice = null;
    target.edProductPromotion = null;
    target.edProductActivePrice = null;
    target.edProductNumber = null;
    target.edBuyMax = null;
    target.tvSendCouponType = null;
    target.tvTihuoType = null;
    target.tvSave = null;
    target.tvShop = null;
    target.tvStartTime = null;
    target.choiceStartTime = null;
    target.tvEndTime = null;
    target.choiceEndTime = null;
    target.tvBuyEndTime = null;
    target.tvBuyTime = null;
    target.tvRichText = null;
    target.addPic = null;
    target.edProductDesc = null;
    target.add = null;
    target.titleBarLayout = null;
    target.useCouponView = null;
    target.shareEarnView = null;
    target.cancelOrderView = null;
    target.sendCouponView = null;
    target.specsView = null;
    target.batchList = null;
    target.ivShowMini = null;
    target.tvShouqi = null;
    target.tvZhankai = null;
    target.settingLayout = null;
    target.section0 = null;
  }
}
