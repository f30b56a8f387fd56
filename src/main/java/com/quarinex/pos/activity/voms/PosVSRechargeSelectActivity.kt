/*
 * Loads the recharge rules offered to one member and lets the cashier tick any number of them. The
 * ticked rules go back as the activity result. onCreate sets up the title bar, the list and the
 * confirm button, then calls loadRules, which appends the server's rules to `rules` and redraws
 * the list. RuleAdapter draws its rows from `rules` and toggles rules in and out of `ticked`. The
 * two lists are shared state between the adapter, the confirm button and loadRules.
 */
package com.quarinex.pos.activity.voms

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.common.base.BSBaseActivity
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.common.base.BSBaseView
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.pos.R
import com.quarinex.pos.model.PosVSRechargeRuleListModel
import config.ApiPath
import io.reactivex.functions.Consumer
import pos.api.PosApiService
import service.ServiceFactory
import statusbar.StatusBarHelper
import titlebar.TitleBarHelper
import util.money.MoneyFormatter

/**
 * The recharge rules offered to the member of "uid" (queryRechargeRules); a tap ticks a rule or
 * leaves it out, 确定 hands the ticked ones back under "select_recharge_list".
 */
class PosVSRechargeSelectActivity : BSBaseActivity<BSBaseView, BSBasePresenterImpl<BSBaseView>>(), BSBaseView {

    /**
     * The rows shown, in the order the server returned them; only loadRules adds to this list.
     */
    val rules = ArrayList<PosVSRechargeRuleListModel>()
    /**
     * The rules ticked so far, in tap order; contains and remove match rules by the model's
     * equals.
     */
    val ticked = ArrayList<PosVSRechargeRuleListModel>()

    override fun getLayoutId(): Int = R.layout.pos_activity_various_specification

    override fun createPresenter(): BSBasePresenterImpl<BSBaseView> = BSBasePresenterImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val titleBar = findViewById<TitleBarLayout>(R.id.title_bar)
        StatusBarHelper.initStatusBar(this, titleBar, R.drawable.bzui_titlebar_background, 255, true)
        TitleBarHelper.initTitleBar(titleBar, this, "充值规则")
        findViewById<TextView>(R.id.tv_name).text = "请选择充值规则"
        val list = findViewById<RecyclerView>(R.id.recycler_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = RuleAdapter()
        findViewById<TextView>(R.id.tv_ensure).setOnClickListener {
            // Filtering `rules` by `ticked` returns the rules in list order, not tap order:
            // ticking rule 3 and then rule 1 returns [1, 3]. With nothing ticked it still returns
            // RESULT_OK, with an empty list.
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra("select_recharge_list", ArrayList(rules.filter { ticked.contains(it) })))
            finish()
        }
        // If the extra is absent, uid is null and is passed on unchanged.
        loadRules(intent.getStringExtra("uid"), list)
    }

    @SuppressLint("CheckResult")
    private fun loadRules(uid: String?, list: RecyclerView) {
        // The call goes through the presenter's loginTransformer. On success the rules are
        // appended; on failure the error message is shown as a toast.
        ServiceFactory.create(PosApiService::class.java).queryRechargeRules(ApiPath.ROOT + "recharge_rules", uid, 1, "100", null)
                .compose(presenter.loginTransformer(true))
                .subscribe(Consumer {
                    // If data or its list is null, nothing is added and the list stays as it was.
                    rules.addAll(it.data?.list ?: emptyList())
                    // A full refresh, because the new rules can land at any position.
                    list.adapter?.notifyDataSetChanged()
                }, Consumer { showToast(it.message) })
    }

    inner class RuleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.pos_item_various_specification, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rule = rules[position]
            holder.itemView.findViewById<TextView>(R.id.tv_name).text = rule.pkgName + " 充" + MoneyFormatter.format(rule.userRechargePrice) +
                    " 送" + MoneyFormatter.format(rule.userGiftPrice)
            // The row label is worked out from `ticked` at every bind, so a redraw always matches
            // the current selection.
            holder.itemView.findViewById<TextView>(R.id.tv_select).text = if (ticked.contains(rule)) "已选" else "选择"
            holder.itemView.setOnClickListener {
                // remove returns true only when the rule was ticked, so one call both tests and
                // unticks it. Otherwise the rule is added. Two taps leave a rule unticked.
                if (!ticked.remove(rule)) {
                    ticked.add(rule)
                }
                // Only this row's label changes, so only this row is redrawn.
                notifyItemChanged(position)
            }
        }

        override fun getItemCount(): Int = rules.size
    }
}
