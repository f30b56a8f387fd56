/*
 * Resolves thirty-four views of a TeMaiActivity from a given root and assigns each to its field,
 * then nulls every one of those fields in unbind. Every lookup happens in the constructor, so the
 * layout must already be in place and must contain all the ids; one absent or mistyped view aborts
 * binding with an exception. target links the constructor to unbind and is cleared on the first
 * unbind, so each binder can be unbound only once.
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
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.InviteDataView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.SpecsView;
import com.quarinex.decoration.marketing.view.UseCouponView;
import butterknife.internal.Utils;

/**
 * Binds the views of a TeMaiActivity to its fields and clears them again in unbind.
 */
public class TeMaiActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the binding was already
   * released.
   */
  public TeMaiActivity target;

  @UiThread
  public TeMaiActivity_ViewBinding(TeMaiActivity target) {
    // Uses the decor view as the search root so any view in the window can be found; the content
    // view must already be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeMaiActivity_ViewBinding(TeMaiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts to the given class; an absent
    // view or a type mismatch throws IllegalStateException, with the quoted field name only in the
    // message.
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    target.edProductPrice = Utils.findRequiredViewAsType(source, R.id.ed_product_price, "field 'edProductPrice'", EditText.class);
    target.edProductActivePrice = Utils.findRequiredViewAsType(source, R.id.ed_product_active_price, "field 'edProductActivePrice'", EditText.class);
    target.edProductNumber = Utils.findRequiredViewAsType(source, R.id.ed_product_number, "field 'edProductNumber'", EditText.class);
    target.edProductPromotion = Utils.findRequiredViewAsType(source, R.id.ed_product_promotion, "field 'edProductPromotion'", EditText.class);
    target.edBuyMax = Utils.findRequiredViewAsType(source, R.id.ed_buy_max, "field 'edBuyMax'", EditText.class);
    target.tvActiveTheme = Utils.findRequiredViewAsType(source, R.id.tv_active_theme, "field 'tvActiveTheme'", TextView.class);
    target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'", LinearLayout.class);
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rv_pic_list, "field 'rvPicList'", RecyclerView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvShouqi = Utils.findRequiredViewAsType(source, R.id.tv_shouqi, "field 'tvShouqi'", TextView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'tvRichText'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    // section0 is fetched without a type, so only its presence is checked and the field receives a
    // plain View.
    target.section0 = Utils.findRequiredView(source, R.id.section0, "field 'section0'");
    target.tvServerType = Utils.findRequiredViewAsType(source, R.id.tv_server_type, "field 'tvServerType'", TextView.class);
    target.tvManagerRecommend = Utils.findRequiredViewAsType(source, R.id.tv_manager_recommend, "field 'tvManagerRecommend'", TextView.class);
    // The coupon, share, cancel and invite views use ids spelled like their fields in snake case,
    // such as send_coupon_view, unlike the short ids SecKillActivity_ViewBinding uses for fields
    // of the same names, so the two binders expect different layouts.
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.send_coupon_view, "field 'sendCouponView'", SendCouponView.class);
    target.shareEarnView = Utils.findRequiredViewAsType(source, R.id.share_earn_view, "field 'shareEarnView'", ShareEarnView.class);
    target.useCouponView = Utils.findRequiredViewAsType(source, R.id.use_coupon_view, "field 'useCouponView'", UseCouponView.class);
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.cancel_order_view, "field 'cancelOrderView'", CancelOrderView.class);
    target.inviteDataView = Utils.findRequiredViewAsType(source, R.id.invite_data_view, "field 'inviteDataView'", InviteDataView.class);
    target.specsView = Utils.findRequiredViewAsType(source, R.id.specs_view, "field 'specsView'", SpecsView.class);
    target.tvTihuoType = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_type, "field 'tvTihuoType'", TextView.class);
    target.ivShowMini = Utils.findRequiredViewAsType(source, R.id.iv_show_mini, "field 'ivShowMini'", ImageView.class);
    target.choiceStartTime = Utils.findRequiredViewAsType(source, R.id.choice_start_time, "field 'choiceStartTime'", TextView.class);
    target.choiceEndTime = Utils.findRequiredViewAsType(source, R.id.choice_end_time, "field 'choiceEndTime'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tvBuyTime'", TextView.class);
    // This id is tv_buy_end_time, with an underscore before time; a layout that uses another
    // spelling makes this lookup throw.
    target.tvBuyEndTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_end_time, "field 'tvBuyEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy so target can be cleared first while the activity's fields are still
    // reached through the copy.
    TeMaiActivity target = this.target;
    // The first unbind leaves target null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so after unbind the activity keeps no view
    // references; a new lookup above needs a matching line here.
    target.edProductName = null;
    target.edProductPrice = null;
    target.edProductActivePrice = null;
    target.edProductNumber = null;
    target.edProductPromotion = null;
    target.edBuyMax = null;
    target.tvActiveTheme = null;
    target.addPic = null;
    target.rvPicList = null;
    target.titleBarLayout = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvShouqi = null;
    target.settingLayout = null;
    target.tvZhankai = null;
    target.tvShop = null;
    target.tvRichText = null;
    target.productLayout = null;
    target.section0 = null;
    target.tvServerType = null;
    target.tvManagerRecommend = null;
    target.sendCouponView = null;
    target.shareEarnView = null;
    target.useCouponView = null;
    target.cancelOrderView = null;
    target.inviteDataView = null;
    target.specsView = null;
    target.tvTihuoType = null;
    target.ivShowMini = null;
    target.choiceStartTime = null;
    target.choiceEndTime = null;
    target.tvSave = null;
    target.tvBuyTime = null;
    target.tvBuyEndTime = null;
  }
}
