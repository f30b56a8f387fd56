/*
 * Shows one RecyclerView row per StocksBatchModel with its barcode, batch number and a production
 * or expiry date, plus an editable amount field. When the field loses focus or Enter is released,
 * the typed text is written back into that row's model and the summed total of all rows goes to
 * the ValidityListener. setModelList replaces the rows in place, reports the new total and
 * redraws. Nothing is reported until setGetData has set a listener. clearEditFocus drops focus
 * from the last focused field, which runs the same save path.
 */
package com.telvivio.model_offline_check.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.daomodel.StocksBatchModel
import numberinput.NumberInputHelper
import java.math.BigDecimal

/**
 * @desc:线下盘点检查点的“有效期”操作适配器
 */
class OffLineGoodsValidityAdapter(mContext: Context) :
    RecyclerView.Adapter<OffLineGoodsValidityAdapter.SelectValidityHolder>() {
    var mContext: Context
    /**
     * Created empty in init and never replaced, so setModelList refills this same list instance.
     */
    private var modelList: ArrayList<StocksBatchModel>? = null
    private var listener: ValidityListener? = null
    /**
     * Set when an amount field gains focus and used only by clearEditFocus.
     */
    private var focusedEditText: EditText? = null

    init {
        this.mContext = mContext
        modelList = ArrayList()
    }

    override fun getItemCount(): Int {
        return modelList?.size ?: 0
    }

    class SelectValidityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goodsShelfDesc: TextView
        val goodsValidityBarCodeDesc: TextView
        val goodsValidityBarCode: TextView
        val goodsBatchNumberDesc: TextView
        val goodsBatchNumber: TextView
        val goodsProductionDate: TextView
        val goodsProductionDateDesc: TextView
        val goodsValidityCheck: EditText
        val validityDelete: ImageView

        init {
            goodsShelfDesc=itemView.findViewById(R.id.tv_goods_shelf_desc)
            goodsValidityBarCodeDesc = itemView.findViewById(R.id.tv_goods_validity_bar_code)
            goodsValidityBarCode = itemView.findViewById(R.id.goods_validity_bar_code)
            goodsBatchNumberDesc = itemView.findViewById(R.id.tv_goods_batch_number)
            goodsBatchNumber = itemView.findViewById(R.id.goods_batch_number)
            goodsProductionDate = itemView.findViewById(R.id.goods_production_date)
            goodsProductionDateDesc = itemView.findViewById(R.id.tv_goods_production_date)
            goodsValidityCheck = itemView.findViewById(R.id.goods_validity_check)
            validityDelete = itemView.findViewById(R.id.goods_validity_delete)

        }
    }

    /**
     * Sums every row's amount with BigDecimal, so decimal text adds without floating-point
     * rounding. Null, empty and "-" count as 0. For example "1.5", "-" and "2" give "1.5", then
     * "1.5", then "3.5". An empty list gives "" rather than "0". Other non-numeric text makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    val totalAmount: String
        get() {
            var mResult = ""
            if ((modelList?.size ?: 0) > 0) {
                mResult = "0"
                for (model in modelList!!) {
                    var amount = model.getAmount()
                    if (TextUtils.equals("-", amount) || amount == null || amount.isEmpty()) {
                        amount = "0"
                    }
                    mResult = BigDecimal(mResult).add(BigDecimal(amount)).toString()
                }
            }
            return mResult
        }

    /**
     * Losing focus fires the field's focus listener with hasFocus false, which stores the typed
     * amount and reports the new total. Calling this first means a value still being edited is
     * included.
     */
    fun clearEditFocus() {
        focusedEditText?.clearFocus()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SelectValidityHolder, position: Int) {
        val model = modelList!![position]
        // The shelf label is hidden for every row in this adapter.
        holder.goodsShelfDesc.visibility = View.GONE

        //条码
        if (TextUtils.isEmpty(model.getValidity_bar_code())) {
            holder.goodsValidityBarCodeDesc.visibility = View.GONE
            holder.goodsValidityBarCode.visibility = View.GONE
        } else {
            holder.goodsValidityBarCodeDesc.visibility = View.VISIBLE
            holder.goodsValidityBarCode.visibility = View.VISIBLE
            holder.goodsValidityBarCode.setText(
                model.getValidity_bar_code() ?: ""
            )
        }

        //批号
        if (TextUtils.isEmpty(model.getBatch_num())) {
            holder.goodsBatchNumberDesc.visibility = View.GONE
            holder.goodsBatchNumber.visibility = View.GONE
        } else {
            holder.goodsBatchNumberDesc.visibility = View.VISIBLE
            holder.goodsBatchNumber.visibility = View.VISIBLE
            holder.goodsBatchNumber.setText(
                model.getBatch_num() ?: ""
            )
        }

        //日期
        val productionTimeStr = model.getProduct_date()
        val overdueTimeStr = model.getExpirate_date()
        // The production date wins when both dates are present. The expiry date is shown only when
        // there is no production date, and with neither date the line is hidden.
        if (!TextUtils.isEmpty(productionTimeStr)) {
            holder.goodsProductionDateDesc.visibility = View.VISIBLE
            holder.goodsProductionDate.visibility = View.VISIBLE
            holder.goodsProductionDateDesc.setText("生产日期：")
            holder.goodsProductionDate.setText(
                model.getProduct_date()
            )
        } else if (!TextUtils.isEmpty(overdueTimeStr)) {
            holder.goodsProductionDateDesc.visibility = View.VISIBLE
            holder.goodsProductionDate.visibility = View.VISIBLE
            holder.goodsProductionDateDesc.setText("到期日期：")
            holder.goodsProductionDate.setText(
                model.getExpirate_date()
            )
        } else {
            holder.goodsProductionDateDesc.visibility = View.GONE
            holder.goodsProductionDate.visibility = View.GONE
        }

        // Set amount
        holder.goodsValidityCheck.setText(
            model.getAmount() ?: ""
        )

        // Configure the amount input field
        NumberInputHelper.setup(holder.goodsValidityCheck)

        // Handle focus change
        holder.goodsValidityCheck.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // Remembers this field so clearEditFocus can later commit its text.
                    focusedEditText = holder.goodsValidityCheck
                } else {
                    // model is the row bound at this call, so the text is saved into the batch
                    // shown in this holder.
                    val currentModel = model
                    currentModel.setAmount(holder.goodsValidityCheck.text.toString())
                    // The total is recomputed over all rows after the write, so the listener
                    // always gets a sum that includes this edit.
                    listener?.onAmountChanged(totalAmount)
                }
            }

        // Handle ENTER key
        holder.goodsValidityCheck.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    val currentModel = model
                    currentModel.setAmount(holder.goodsValidityCheck.text.toString())
                    listener?.onAmountChanged(totalAmount)
                }
                true
            } else {
                false
            }
        }

        // Handle delete
        holder.validityDelete.setOnClickListener { v: View? ->
            listener?.onDeleteClick(model)
        }
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): SelectValidityHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.offline_goods_validity_period_item,
            viewGroup, false
        )
        return SelectValidityHolder(view)
    }

    fun setGetData(getData: ValidityListener) {
        this.listener = getData
    }

    /**
     * A null argument is ignored and the old rows stay. Otherwise the rows are replaced, and the
     * listener, if one is set, gets the new total before the redraw.
     */
    fun setModelList(modelList: ArrayList<StocksBatchModel>?) {
        if (modelList != null) {
            this.modelList?.clear()
            this.modelList?.addAll(modelList)
            this.listener?.onAmountChanged(this.totalAmount)
            notifyDataSetChanged()
        }
    }

    /**
     * onAmountChanged receives the string from totalAmount. onDeleteClick receives the row's own
     * model object.
     */
    interface ValidityListener {
        fun onAmountChanged(totalAmount: String)

        fun onDeleteClick(model: StocksBatchModel)
    }
}
