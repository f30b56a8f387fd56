/*
 * Shows the recharge packages chosen for a member as a list and lets the cashier set a discount on
 * each row or remove it. A search looks up the member, opens the package selection screen with the
 * member's uid, and the returned list goes back through the presenter. Row clicks reach
 * itemListener through RechargeHolder. The discount dialog writes type and amount straight into
 * the row's model before the row is redrawn.
 */
package com.quarinex.pos.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.adapter.adapters.AbsAdapter
import com.quarinex.pos.R
import com.quarinex.pos.activity.voms.PosVSRechargeSelectActivity
import com.quarinex.pos.dialog.PosDiscountDialog
import com.quarinex.pos.model.MemberLoginInfo
import com.quarinex.pos.model.PosVSRechargeRuleListModel
import com.quarinex.pos.presenter.PosVSRechargePresenter
import com.quarinex.pos.presenter.PosVSRechargeView
import util.money.MoneyFormatter
import java.math.BigDecimal
import java.math.MathContext
import member.QueryResult
import member.MemberQueryHelper
import sale.click.RequestCodes
import sale.click.SaleClickType

class PosVSRechargeFragment : BasePosSaleFragment<PosVSRechargeView, PosVSRechargePresenter, PosVSRechargeRuleListModel>(), PosVSRechargeView {

    /**
     * Runs the member lookup in searchGoods; the presenter is passed in on each query.
     */
    private val searchHelper = MemberQueryHelper()

    /**
     * Set only after a successful member query, and used for the uid extra and the name shown in
     * nickName.
     */
    var memberLoginModel: MemberLoginInfo? = null

    /**
     * Shared by every RechargeHolder this adapter creates, so each row reports its clicks back to
     * this fragment.
     */
    private val itemListener: (SaleClickType, PosVSRechargeRuleListModel) -> Unit = { type, model ->
        when (type) {

            SaleClickType.CLICK_ON_DPZK -> {
                // The dialog has already written the new discount into model, so only the row is
                // redrawn here; the discount value passed in is not used.
                showDiscountDialog(model) { discount ->
                    val adapter = (recyclerAdapter as AbsAdapter<PosVSRechargeRuleListModel>)
                    val index = adapter.dataList.indexOf(model)
                    recyclerAdapter?.notifyItemChanged(index)
                }
            }
            SaleClickType.CLICK_ON_DEL -> {
                // The presenter receives a copy without the removed row, and the adapter's own
                // list is left as it is.
                val newList = ArrayList<PosVSRechargeRuleListModel>()
                newList.addAll(((recyclerAdapter as AbsAdapter<PosVSRechargeRuleListModel>).dataList))
                newList.remove(model)
                presenter?.updateRechargeList(newList, null)
            }
            else -> {

            }
        }
    }

    class RechargeHolder(itemView: View,
                         val listener: (SaleClickType, PosVSRechargeRuleListModel) -> Unit)
        : RecyclerView.ViewHolder(itemView) {


        /**
         * Stays null until setData runs, so clicks before a row is bound do nothing.
         */
        private var model: PosVSRechargeRuleListModel? = null

        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val cardTypeView: TextView = itemView.findViewById(R.id.tv_card_type)
        private val rechargeView: TextView = itemView.findViewById(R.id.tv_recharge)
        private val giftView: TextView = itemView.findViewById(R.id.tv_gift)
        private val moneyView: TextView = itemView.findViewById(R.id.tv_money)
        private val dpzkView: TextView = itemView.findViewById(R.id.tv_dpzk)
        private val delView: TextView = itemView.findViewById(R.id.tv_del)
        private val discountView: TextView = itemView.findViewById(R.id.tv_discount)

        init {


            dpzkView.setOnClickListener {
                model?.let {
                    listener.invoke(SaleClickType.CLICK_ON_DPZK, it)
                }
            }


            delView.setOnClickListener {
                model?.let {
                    listener.invoke(SaleClickType.CLICK_ON_DEL, it)
                }
            }
        }

        /**
         * Called on every bind, so a recycled holder always points its clicks at the row it
         * currently shows.
         */
        fun setData(model: PosVSRechargeRuleListModel) {
            this.model = model

            titleView.text = model.pkgName
            cardTypeView.text = model.goodsType
            rechargeView.text = MoneyFormatter.format(model.userRechargePrice)
            giftView.text = MoneyFormatter.format(model.userGiftPrice)

            moneyView.text = MoneyFormatter.format(model.money)

            discountView.text = MoneyFormatter.format(model.discount)
        }
    }

    override fun createPresenter(): PosVSRechargePresenter {
        return PosVSRechargePresenter()
    }

    override fun getSearchHint(): String {
        return "请刷卡/输入手机号/会员码/卡号"
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return object : AbsAdapter<PosVSRechargeRuleListModel>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return RechargeHolder(LayoutInflater.from(parent.context).inflate(R.layout.pos_vs_recharege_item, parent, false), itemListener)
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder as RechargeHolder).setData(getItem(position)!!)
            }


        }
    }

    override fun searchGoods(search: String) {

        // Only a MemberQuerySuccess result is handled, and a failure callback does nothing.
        searchHelper.queryMember(search, null, presenter!!, { queryResult: QueryResult ->
            if (queryResult is QueryResult.MemberQuerySuccess) {
                this.memberLoginModel = queryResult.model
                val intent = Intent(activity, PosVSRechargeSelectActivity::class.java)
                // The selection screen's result comes back in onActivityResult under
                // RequestCodes.VS_RECHARGE_SELECT.
                intent.putExtra("uid", this.memberLoginModel!!.uid)

                startActivityForResult(intent, RequestCodes.VS_RECHARGE_SELECT)
                searchEdit.text = ""

                // Shows the nick name, and the real name when it is empty.
                if (!TextUtils.isEmpty(this.memberLoginModel!!.nick_name)) {
                    nickName.text = this.memberLoginModel!!.nick_name
                } else {
                    nickName.text = this.memberLoginModel!!.real_name
                }
            }
        }, { })
    }


    private fun showDiscountDialog(model: PosVSRechargeRuleListModel, function: (String) -> Unit) {


        //折扣比例
        val userRechargePrice = model.userRechargePrice
        val totalMoneyDecimal = BigDecimal(userRechargePrice)
        // The prefill depends on the stored type, and discount is compared as text against "0".
        // For type 0, money 90 and a recharge price of 100 give "90"; for type 1, money is passed
        // as it is; with no discount the field starts empty.
        val discountPrice = if ((model.discount ?: "0").compareTo("0") > 0 && model.discountType == 0) {
            val discountDecimal = BigDecimal(model.money)
            // DECIMAL128 lets divisions that never end, such as 100 by 3, round instead of
            // throwing.
            discountDecimal.multiply(BigDecimal("100")).divide(totalMoneyDecimal, MathContext.DECIMAL128).toString()
        } else if ((model.discount ?: "0").compareTo("0") > 0 && model.discountType == 1) {
            val discountDecimal = BigDecimal(model.money)
            discountDecimal.toString()
        } else {
            ""
        }



        // The recharge price is passed as the total, and the callback later turns a percentage
        // back into an amount using that same total.
        PosDiscountDialog.newInstance(context,
                model.discountType,
                discountPrice,
                0,
                totalMoneyDecimal.toString(), -1,0,
                RechargeDiscountCallback(model, totalMoneyDecimal, function))
                .show(childFragmentManager, null)
    }

    /**
     * Changes the row model in place, so the list keeps the new discount without having to be
     * rebuilt.
     */
    private class RechargeDiscountCallback(val item: PosVSRechargeRuleListModel,
                                           val totalMoneyDecimal: BigDecimal,
                                           private val function: (String) -> Unit) : PosDiscountDialog.DiscountCallback {
        override fun onDiscount(type: Int, discount: String?, systemPrivilege: Boolean, reason: String?, reasonName: String?, extra: String?) {
            if (discount != null && discount.isNotEmpty()) {
                // 0/1 折扣/减价
                item.discountType = type
                if (type == 0) {
                    // For type 0 the entered percentage becomes an amount of the recharge price:
                    // "90" with a total of 100 stores "90". The product is divided as a decimal
                    // before being stored.
                    item.discount = BigDecimal(discount).multiply(totalMoneyDecimal).divide(BigDecimal("100")).toString()
                } else {
                    item.discount = discount
                }
            } else {
                // A null or empty input resets discount to "0" and leaves discountType as it was.
                item.discount = 0.toString()
            }

            // Never null at this point, because every branch above has set discount.
            function.invoke(item.discount!!)
        }



    }

    override fun onClick(v: View?) {
        super.onClick(v)
    }

    /**
     * Returns the adapter's live data, so it reflects discounts and removals made on this screen.
     */
    fun getRechargeList(): List<PosVSRechargeRuleListModel> {
        return (recyclerAdapter as AbsAdapter<PosVSRechargeRuleListModel>).getDataList()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RequestCodes.VS_RECHARGE_SELECT) {
            if (data != null){
                // A missing extra gives null, and that null is passed on to the presenter.
                val dataList: ArrayList<PosVSRechargeRuleListModel>? = data.getParcelableArrayListExtra<PosVSRechargeRuleListModel>("select_recharge_list")

                presenter?.updateRechargeList(dataList,null)
            }

        }
    }

}
