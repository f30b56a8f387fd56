/*
 * Binds each batch record of a counted goods item to a small row that shows its batch number, one
 * date and its validity barcode. An empty field hides both its label and its value view. The
 * check-quantity pair is hidden on every bind, so this row never shows a count. The date slot
 * shows the production date when it is present and the expiry date otherwise, and it is hidden
 * when both are empty.
 */
package com.telvivio.model_offline_check.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.adapter.adapters.AbsAdapter
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsBatchModel

/**
 * 盘点商品详情列表
 */
class OffLineGoodesDetailsDateAdapter(mContext: Context) : AbsAdapter<CheckSaveGoodsBatchModel>() {

    var mContext: Context = mContext

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        mHolder as DateItemHolder
        val item = getItem(position)
        // 数据
        if(TextUtils.isEmpty(item.batchNum)) {
            mHolder.goodsBatchNum.visibility = View.GONE
            mHolder.goodsBatchNumDesc.visibility = View.GONE
        } else {
            mHolder.goodsBatchNum.text = item.batchNum
        }
        // Hidden on every bind, whatever the item contains.
        mHolder.goodsCheckNum.visibility = View.GONE
        mHolder.goodsCheckNumDesc.visibility = View.GONE

        // The production date takes priority. When both dates are set, only productDate appears,
        // with the "生产日期：" label. expirateDate appears only when productDate is empty.
        if (TextUtils.isEmpty(item.productDate)) {
            if(TextUtils.isEmpty(item.expirateDate)) {
                mHolder.goodsDom.visibility = View.GONE
                mHolder.goodsDomDesc.visibility = View.GONE
            } else {
                // One view pair serves both kinds of date, so the label text is rewritten on each
                // bind to match the date shown.
                mHolder.goodsDomDesc.text = "到期日期："
                mHolder.goodsDom.text = item.expirateDate
            }
        } else {
            mHolder.goodsDomDesc.text =  "生产日期："
            mHolder.goodsDom.text = item.productDate
        }
        // The validity barcode follows the same hide rule as the batch number.
        if (TextUtils.isEmpty(item.validityBarCode)) {
            mHolder.goodsDateBarCode.visibility = View.GONE
            mHolder.goodsDateBarCodeDesc.visibility = View.GONE
        } else {
            mHolder.goodsDateBarCode.text = item.validityBarCode
        }
    }

    /**
     * The view type i is ignored, so every batch row inflates the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): DateItemHolder {
        return DateItemHolder(LayoutInflater.from(mContext).inflate(R.layout.offline_goods_details_date_item, viewGroup, false))
    }

    class DateItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goodsBatchNumDesc: TextView = itemView.findViewById(R.id.tv_goods_detail_date_batch_desc)                 // 批号desc
        val goodsBatchNum: TextView = itemView.findViewById(R.id.tv_goods_detail_date_batch)                          // 批号
        val goodsCheckNumDesc: TextView = itemView.findViewById(R.id.tv_goods_detail_date_check_desc)                 // 盘点数量desc
        val goodsCheckNum: TextView = itemView.findViewById(R.id.tv_goods_detail_date_check)                         // 盘点数量
        val goodsDomDesc: TextView = itemView.findViewById(R.id.tv_goods_detail_date_dom_desc)                        // 有效期desc
        val goodsDom: TextView = itemView.findViewById(R.id.tv_goods_detail_date_dom)                                  // 有效期
        val goodsDateBarCodeDesc: TextView = itemView.findViewById(R.id.tv_goods_detail_date_validity_barcode_desc)    // 有效期条码desc
        val goodsDateBarCode: TextView = itemView.findViewById(R.id.tv_goods_detail_date_validity_barcode)            // 有效期条码
    }

}
