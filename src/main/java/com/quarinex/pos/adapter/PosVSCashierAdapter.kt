/*
 * Renders a mixed list of PosVSCashierPayTypeModel items. Each pay type uses the pay type row
 * layout, and every other item gets a plain padded TextView built in code. The only state is the
 * selected pay type, compared by identity. A tap marks the item, redraws its row, and hands the
 * item and a reply function to the listener. The reply may come later; if it says not taken while
 * the same item is still selected, the selection is cleared and that row redrawn.
 */
package com.quarinex.pos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.adapter.adapters.AbsAdapter
import com.quarinex.pos.R
import com.quarinex.pos.model.PosVSCashierPayTypeModel
import setting.PayInterfaceCode
import util.money.MoneyFormatter

/**
 * The virtual-service cashier's list (sale and return): total, paid with its entries, still to
 * pay with the change, a divider and the pay types. Tapping a pay type selects it and hands it to
 * the screen, whose answer false (not taken) clears the selection again.
 */
class PosVSCashierAdapter(private val listener: (PosVSCashierPayTypeModel.PayTypeMode, (Boolean) -> Unit) -> Unit) :
        AbsAdapter<PosVSCashierPayTypeModel>() {

    /**
     * Compared with ===, so two equal pay types are still told apart; null means nothing is
     * chosen.
     */
    private var selected: PosVSCashierPayTypeModel.PayTypeMode? = null

    override fun getItemViewType(position: Int): Int {
        // Only two view types: pay types, and all header items, which share one TextView holder.
        return if (dataList[position] is PosVSCashierPayTypeModel.PayTypeMode) TYPE_PAY else TYPE_HEAD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_PAY) {
            LayoutInflater.from(parent.context).inflate(R.layout.pos_pay_type_item, parent, false)
        } else {
            TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The padding values are raw pixels, not dp.
                setPadding(24, 12, 24, 12)
            }
        }
        // An empty holder: the child views are looked up again at each bind rather than kept.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val view = holder.itemView
        when (item) {
            is PosVSCashierPayTypeModel.TotalMoney ->
                (view as TextView).text = (if (item.isSale) "应收 ¥" else "应退 ¥") + MoneyFormatter.format(item.totalMoney)
            is PosVSCashierPayTypeModel.PaidInfo -> {
                val text = StringBuilder(item.title).append(" ¥").append(MoneyFormatter.format(item.paidMoney))
                item.payList?.forEach {
                    // Each payment line shows its name, or its interface code when the name is
                    // null.
                    text.append("\n").append(it.paymentName ?: it.interfaceCode).append("：¥").append(MoneyFormatter.format(it.payMoney.toString()))
                }
                (view as TextView).text = text
            }
            is PosVSCashierPayTypeModel.NeedPayInfo ->
                (view as TextView).text = item.title + " ¥" + MoneyFormatter.format(item.needPay) + "  找零 ¥" + MoneyFormatter.format(item.change)
            is PosVSCashierPayTypeModel.PayTypeTopLine -> (view as TextView).text = "支付方式"
            is PosVSCashierPayTypeModel.PayTypeMode -> {
                view.findViewById<TextView>(R.id.name).text = item.model.payment_name
                val number = view.findViewById<TextView>(R.id.number)
                // The available-card line shows only for the pay type whose interface code equals
                // PayInterfaceCode.CZK's, and only when cardNum is not empty; its text is set
                // either way.
                val isCard = item.model.interface_code == PayInterfaceCode.CZK.interfaceCode
                number.visibility = if (isCard && item.cardNum.isNotEmpty()) View.VISIBLE else View.GONE
                number.text = "可用卡 " + item.cardNum
                view.findViewById<ImageView>(R.id.choice).setImageResource(
                        if (item === selected) R.drawable.pos_btn_chose_on else R.drawable.pos_btn_chose_off)
                view.setOnClickListener {
                    selected = item
                    // Uses the holder's current position, which stays right even if the list has
                    // shifted since bind.
                    notifyItemChanged(holder.adapterPosition)
                    listener(item) { taken ->
                        if (!taken && selected === item) {
                            selected = null
                            // Looks the item up again because its row may have moved between the
                            // tap and the reply; indexOf matches by equals.
                            notifyItemChanged(dataList.indexOf(item))
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TYPE_HEAD = 0
        private const val TYPE_PAY = 1
    }
}
