/*
 * Looks up 36 views of an AdvanceSaleCopyActivity in a root view and assigns them to its public
 * fields, then nulls the same fields in unbind. The mix is plain widgets, LinearLayouts, a
 * RecyclerView, the title bar, seven custom marketing views, and one untyped View. Each lookup is
 * required, so a layout without one of these ids, or with the wrong class at one of them, stops
 * the bind with an exception.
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
import com.quarinex.decoration.marketing.view.BuyLimitView;
import com.quarinex.decoration.marketing.view.CancelOrderView;
import com.quarinex.decoration.marketing.view.InviteDataView;
import com.quarinex.decoration.marketing.view.SendCouponView;
import com.quarinex.decoration.marketing.view.ShareEarnView;
import com.quarinex.decoration.marketing.view.SpecsViewForAdvanceSale;
import com.quarinex.decoration.marketing.view.UseCouponView;
import butterknife.internal.Utils;

/**
 * Binds the views of a AdvanceSaleCopyActivity to its fields and clears them again in unbind.
 */
public class AdvanceSaleCopyActivity_ViewBinding implements Unbinder {
  public AdvanceSaleCopyActivity target;

  @UiThread
  public AdvanceSaleCopyActivity_ViewBinding(AdvanceSaleCopyActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvanceSaleCopyActivity_ViewBinding(final AdvanceSaleCopyActivity target, View source) {
    this.target = target;
    View view;
    // The title bar id is titleBarLayout, which the layout must declare under exactly that name.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", TitleBarLayout.class);
    // Only looked up; this binding sets no adapter or layout manager.
    target.rvPicList = Utils.findRequiredViewAsType(source, R.id.rv_pic_list, "field 'rvPicList'", RecyclerView.class);
    target.addPic = Utils.findRequiredViewAsType(source, R.id.add_pic, "field 'addPic'", LinearLayout.class);
    target.edProductName = Utils.findRequiredViewAsType(source, R.id.ed_product_name, "field 'edProductName'", EditText.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'productLayout'", LinearLayout.class);
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_rich_text, "field 'tvRichText'", TextView.class);
    target.edProductNumber = Utils.findRequiredViewAsType(source, R.id.ed_product_number, "field 'edProductNumber'", EditText.class);
    // The edit fields are typed EditText, and any other widget at these ids fails the cast.
    target.edProductActivePrice = Utils.findRequiredViewAsType(source, R.id.ed_product_active_price, "field 'edProductActivePrice'", EditText.class);
    target.tvKediTips = Utils.findRequiredViewAsType(source, R.id.tv_kedi_tips, "field 'tvKediTips'", TextView.class);
    target.edProductPromotion = Utils.findRequiredViewAsType(source, R.id.ed_product_promotion, "field 'edProductPromotion'", EditText.class);
    target.edDingjin = Utils.findRequiredViewAsType(source, R.id.ed_dingjin, "field 'edDingjin'", EditText.class);
    target.edKedi = Utils.findRequiredViewAsType(source, R.id.ed_kedi, "field 'edKedi'", EditText.class);
    // Start and end times each have their own pair of TextViews, and every one is required.
    target.choiceStartTime = Utils.findRequiredViewAsType(source, R.id.choice_start_time, "field 'choiceStartTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.choiceEndTime = Utils.findRequiredViewAsType(source, R.id.choice_end_time, "field 'choiceEndTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The four sale and pay time TextViews are found independently, so their order here does not
    // matter.
    target.tvSaleStartTime = Utils.findRequiredViewAsType(source, R.id.tv_sale_start_time, "field 'tvSaleStartTime'", TextView.class);
    target.tvSaleEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sale_end_time, "field 'tvSaleEndTime'", TextView.class);
    target.tvPayStartTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_start_time, "field 'tvPayStartTime'", TextView.class);
    target.tvPayEndTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_end_time, "field 'tvPayEndTime'", TextView.class);
    // Custom marketing views are cast to their own classes; the inflated view at each id must
    // match.
    target.buyLimitView = Utils.findRequiredViewAsType(source, R.id.buy_limit_view, "field 'buyLimitView'", BuyLimitView.class);
    target.useCouponView = Utils.findRequiredViewAsType(source, R.id.use_coupon_view, "field 'useCouponView'", UseCouponView.class);
    target.shareEarnView = Utils.findRequiredViewAsType(source, R.id.share_earn_view, "field 'shareEarnView'", ShareEarnView.class);
    target.tvServerType = Utils.findRequiredViewAsType(source, R.id.tv_server_type, "field 'tvServerType'", TextView.class);
    target.tvManagerRecommend = Utils.findRequiredViewAsType(source, R.id.tv_manager_recommend, "field 'tvManagerRecommend'", TextView.class);
    target.inviteDataView = Utils.findRequiredViewAsType(source, R.id.invite_data_view, "field 'inviteDataView'", InviteDataView.class);
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.send_coupon_view, "field 'sendCouponView'", SendCouponView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.cancelOrderView = Utils.findRequiredViewAsType(source, R.id.cancel_order_view, "field 'cancelOrderView'", CancelOrderView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvShouqi = Utils.findRequiredViewAsType(source, R.id.tv_shouqi, "field 'tvShouqi'", TextView.class);
    target.tvZhankai = Utils.findRequiredViewAsType(source, R.id.tv_zhankai, "field 'tvZhankai'", TextView.class);
    // Fetched without a cast, so any View class is accepted for section0.
    target.section0 = Utils.findRequiredView(source, R.id.section0, "field 'section0'");
    target.ivShowMini = Utils.findRequiredViewAsType(source, R.id.iv_show_mini, "field 'ivShowMini'", ImageView.class);
    // Last lookup; a throw at any earlier one leaves the fields after it unassigned.
    target.specsView = Utils.findRequiredViewAsType(source, R.id.specs_view, "field 'specsView'", SpecsViewForAdvanceSale.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvanceSaleCopyActivity target = this.target;
    // Calling unbind twice throws, because the reference is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, so the activity holds no stale view
    // afterwards.
    target.titleBarLayout = null;
    target.rvPicList = null;
    target.addPic = null;
    target.edProductName = null;
    target.productLayout = null;
    target.tvRichText = null;
    target.edProductNumber = null;
    target.edProductActivePrice = null;
    target.tvKediTips = null;
    target.edProductPromotion = null;
    target.edDingjin = null;
    target.edKedi = null;
    target.choiceStartTime = null;
    target.tvStartTime = null;
    target.choiceEndTime = null;
    target.tvEndTime = null;
    target.tvSaleStartTime = null;
    target.tvSaleEndTime = null;
    target.tvPayStartTime = null;
    target.tvPayEndTime = null;
    target.buyLimitView = null;
    target.useCouponView = null;
    target.shareEarnView = null;
    target.tvServerType = null;
    target.tvManagerRecommend = null;
    target.inviteDataView = null;
    target.sendCouponView = null;
    target.tvShop = null;
    target.cancelOrderView = null;
    target.settingLayout = null;
    target.tvSave = null;
    target.tvShouqi = null;
    target.tvZhankai = null;
    // The untyped view is released like the rest.
    target.section0 = null;
    target.ivShowMini = null;
    // Once this runs, the binding holds nothing, and a further unbind throws.
    target.specsView = null;
  }
}
