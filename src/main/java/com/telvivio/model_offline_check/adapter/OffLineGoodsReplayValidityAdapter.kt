/*
 * Shows one row per batch with its shelf, validity bar code, batch number and date, plus an
 * editable amount field and a delete icon. setData replaces the backing list and rebinds every
 * row, and each bound holder keeps a reference to its BatchGoodsDTO, so typed text is written
 * straight into that object. When an amount field loses focus, its text is stored in the batch and
 * the recomputed totalAmount goes to the GetDataListener. saveEditData does the same copy for all
 * created holders without reporting anything. A delete tap is only passed to the listener; the
 * list is not changed here.
 */
package com.telvivio.model_offline_check.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.model.BatchGoodsDTO
import numberinput.NumberInputHelper
import java.math.BigDecimal

/**
 * A replay task's validity batches (or shelves) with their counted amounts; a changed amount
 * reports the new total.
 */
class OffLineGoodsReplayValidityAdapter(val mContext: Context) :
    RecyclerView.Adapter<OffLineGoodsReplayValidityAdapter.ReplayValidityHolder>() {

    private var modelList: MutableList<BatchGoodsDTO> = ArrayList()
    private var editMode = 0
    private var listener: GetDataListener? = null
    /**
     * Each holder made by onCreateViewHolder is added here and none is removed, so saveEditData
     * also visits recycled holders; each one writes into the batch it was last bound to.
     */
    private val holders = HashSet<ReplayValidityHolder>()

    interface GetDataListener {
        fun onNumberChanged(number: String)
        fun onDeleteRequested(batch: BatchGoodsDTO)
    }

    class ReplayValidityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goodsShelfDesc: TextView = itemView.findViewById(R.id.tv_goods_shelf_desc)
        val goodsValidityBarCode: TextView = itemView.findViewById(R.id.goods_validity_bar_code)
        val goodsBatchNumber: TextView = itemView.findViewById(R.id.goods_batch_number)
        val goodsProductionDate: TextView = itemView.findViewById(R.id.goods_production_date)
        val goodsValidityCheck: EditText = itemView.findViewById(R.id.goods_validity_check)
        val validityDelete: ImageView = itemView.findViewById(R.id.goods_validity_delete)
        var model: BatchGoodsDTO? = null
    }

    fun setGetData(listener: GetDataListener) {
        this.listener = listener
    }

    fun setData(list: MutableList<BatchGoodsDTO>?, editMode: Int) {
        // A null list becomes an empty one; a non-null list is kept as given, not copied, so
        // amounts written by this adapter land in the caller's objects.
        modelList = list ?: ArrayList()
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /** The amounts added up; "" for no rows. */
    val totalAmount: String
        get() {
            // No rows gives "", but rows whose amounts are all blank or "-" give "0", so callers
            // can tell an empty list from a zero count.
            if (modelList.isEmpty()) return ""
            var total = BigDecimal.ZERO
            for (model in modelList) {
                val amount = model.amount
                // Blank, null and "-" amounts are skipped: amounts "2", "1.5", null and "-" add up
                // to 3.5 and return "3.5". A non-numeric amount makes the BigDecimal constructor
                // throw NumberFormatException.
                if (!amount.isNullOrEmpty() && amount != "-") total = total.add(BigDecimal(amount))
            }
            return total.toString()
        }

    /** Copies what is typed in the shown rows into their batches. */
    fun saveEditData() {
        for (holder in holders) {
            // Reads the field text even if it was never focused, so an untouched row writes back
            // the amount it was bound with.
            holder.model?.amount = holder.goodsValidityCheck.text.toString()
        }
    }

    override fun getItemCount() = modelList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplayValidityHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.offline_goods_validity_period_item, parent, false)
        return ReplayValidityHolder(view).also { holders.add(it) }
    }

    override fun onBindViewHolder(holder: ReplayValidityHolder, position: Int) {
        val model = modelList[position]
        holder.model = model
        show(holder.goodsShelfDesc, model.goodsShelf)
        show(holder.goodsValidityBarCode, model.validityBarCode)
        show(holder.goodsBatchNumber, model.batchNum)
        // Shows the production date, or the expiry date when the production date is null or empty.
        show(holder.goodsProductionDate, if (TextUtils.isEmpty(model.productDate)) model.expirateDate else model.productDate)
        // A null amount shows as an empty field rather than the text "null".
        holder.goodsValidityCheck.setText(model.amount ?: "")
        NumberInputHelper.setup(holder.goodsValidityCheck)
        // The listener is replaced on each bind and closes over this position's model, so a
        // recycled holder writes into the batch it now shows.
        holder.goodsValidityCheck.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                model.amount = holder.goodsValidityCheck.text.toString()
                // The total is taken over all rows after this one has been updated, so the
                // listener gets the full sum including the new value.
                listener?.onNumberChanged(totalAmount)
            }
        }
        // Passes the bound batch to the listener; the adapter's own list is not changed here.
        holder.validityDelete.setOnClickListener { listener?.onDeleteRequested(model) }
    }

    private fun show(view: TextView, text: String?) {
        // Null or empty text hides the view as GONE, so it takes no space instead of leaving a
        // blank line.
        view.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        view.text = text ?: ""
    }
}
