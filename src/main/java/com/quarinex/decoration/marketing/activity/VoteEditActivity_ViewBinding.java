/*
 * Finds twenty-five views of a VoteEditActivity in one view tree, writes them into its fields and
 * nulls those fields again on unbind. It uses the same twenty-five field-to-id pairs as
 * VoteActivity_ViewBinding, only in another order, so both activities can share one layout's ids.
 * Every lookup runs at construction, and one absent or mistyped view aborts binding with an
 * exception. target links construction to unbind and is cleared on the first unbind, so a binder
 * can be unbound only once.
 */
package com.quarinex.decoration.marketing.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import com.quarinex.component.view.titlebar.TitleBarLayout;
import com.quarinex.decoration.R;
import com.quarinex.decoration.marketing.view.SendCouponView;
import butterknife.internal.Utils;

/**
 * Binds the views of a VoteEditActivity to its fields and clears them again in unbind.
 */
public class VoteEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means unbind has already run.
   */
  public VoteEditActivity target;

  @UiThread
  public VoteEditActivity_ViewBinding(VoteEditActivity target) {
    // Uses the decor view as search root, so binding has to follow setting the content view or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteEditActivity_ViewBinding(final VoteEditActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType finds each id under source and casts it to the given class; a view
    // that is absent or of another type makes it throw IllegalStateException naming the quoted
    // field.
    target.etActiveTitle = Utils.findRequiredViewAsType(source, R.id.et_active_title, "field 'etActiveTitle'", EditText.class);
    target.etActiveCompany = Utils.findRequiredViewAsType(source, R.id.et_active_company, "field 'etActiveCompany'", EditText.class);
    target.etVoteNumber = Utils.findRequiredViewAsType(source, R.id.et_vote_number, "field 'etVoteNumber'", EditText.class);
    target.ivUserJoin = Utils.findRequiredViewAsType(source, R.id.iv_user_join, "field 'ivUserJoin'", ImageView.class);
    target.ivCompleteInfo = Utils.findRequiredViewAsType(source, R.id.iv_complete_info, "field 'ivCompleteInfo'", ImageView.class);
    target.editPic = Utils.findRequiredViewAsType(source, R.id.iv_edit_pic, "field 'editPic'", ImageView.class);
    target.defaultPic = Utils.findRequiredViewAsType(source, R.id.default_pic, "field 'defaultPic'", ImageView.class);
    target.llRuleLayout = Utils.findRequiredViewAsType(source, R.id.ll_rule_layout, "field 'llRuleLayout'", LinearLayout.class);
    target.tvCashPrize = Utils.findRequiredViewAsType(source, R.id.tv_cash_prize, "field 'tvCashPrize'", TextView.class);
    target.tvCashPrizeStartTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_prize_start_time, "field 'tvCashPrizeStartTime'", TextView.class);
    target.tvCashPrizeEndTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_prize_end_time, "field 'tvCashPrizeEndTime'", TextView.class);
    target.tvVoteLimit = Utils.findRequiredViewAsType(source, R.id.tv_vote_limit, "field 'tvVoteLimit'", TextView.class);
    target.tvVoteStartTime = Utils.findRequiredViewAsType(source, R.id.tv_vote_start_time, "field 'tvVoteStartTime'", TextView.class);
    target.tvVoteEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vote_end_time, "field 'tvVoteEndTime'", TextView.class);
    // The coupon view comes from tv_send_coupon even though its field type is SendCouponView, so
    // the layout's view under that id must be that class.
    target.sendCouponView = Utils.findRequiredViewAsType(source, R.id.tv_send_coupon, "field 'sendCouponView'", SendCouponView.class);
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", TitleBarLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
    // tv_richText keeps its mixed-case spelling here as well, and the layout id has to match it
    // exactly.
    target.tvRichText = Utils.findRequiredViewAsType(source, R.id.tv_richText, "field 'tvRichText'", TextView.class);
    target.ivShowMini = Utils.findRequiredViewAsType(source, R.id.iv_show_mini, "field 'ivShowMini'", ImageView.class);
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets target be cleared first while the activity's fields are still reached
    // through it.
    VoteEditActivity target = this.target;
    // The first unbind leaves target null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so no view stays referenced after unbind; a lookup
    // added above needs a matching line here.
    target.etActiveTitle = null;
    target.etActiveCompany = null;
    target.etVoteNumber = null;
    target.ivUserJoin = null;
    target.ivCompleteInfo = null;
    target.editPic = null;
    target.defaultPic = null;
    target.llRuleLayout = null;
    target.tvCashPrize = null;
    target.tvCashPrizeStartTime = null;
    target.tvCashPrizeEndTime = null;
    target.tvVoteLimit = null;
    target.tvVoteStartTime = null;
    target.tvVoteEndTime = null;
    target.sendCouponView = null;
    target.titleBarLayout = null;
    target.tvSave = null;
    target.tvCommit = null;
    target.tvShop = null;
    target.tvMusic = null;
    target.tvRichText = null;
    target.ivShowMini = null;
    target.tvPrize = null;
    target.tvOption = null;
    target.tvRule = null;
  }
}
