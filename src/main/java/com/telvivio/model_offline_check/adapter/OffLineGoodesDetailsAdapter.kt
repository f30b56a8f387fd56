/*
 * Binds each counted goods record in the offline check list to a row that shows its name,
 * spec/unit/barcode, location, stock and counted amount, plus a nested list of its batch records.
 * Each bind builds a new OffLineGoodesDetailsDateAdapter for the row's inner RecyclerView and
 * fills it from the record's batchGoods. Clicks and delete taps are not handled here; they are
 * forwarded to a GoodsActionListener, which must be set through setAdapterBack before the host
 * receives any callback. reportTotals walks the whole current list and reports the count of
 * distinct goods and the summed amount to the same listener.
 */
package com.telvivio.model_offline_check.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quarinex.adapter.adapters.AbsAdapter
import com.telvivio.model_offline_check.R
import com.telvivio.model_offline_check.dao.CheckSaveGoodsModelDao
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsBatchModel
import com.telvivio.model_offline_check.daomodel.CheckSaveGoodsModel
import com.telvivio.model_offline_check.daomodel.DocumentDataModel
import com.telvivio.model_offline_check.model.DataModel
import offlinedb.EntityManager
import java.math.BigDecimal

/**
 * 下级list
 */
class OffLineGoodesDetailsAdapter(mContext: Context) : AbsAdapter<CheckSaveGoodsModel>() {

    /**
     * Stays null until setAdapterBack is called; every callback checks it, so an event with no
     * listener set is dropped.
     */
    private var adapterBack: GoodsActionListener? = null

    private var goodsList: ArrayList<CheckSaveGoodsModel> = ArrayList()

    var mContext: Context = mContext

    fun setAdapterBack(adapterBack: GoodsActionListener) {
        this.adapterBack = adapterBack
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(mHolder: RecyclerView.ViewHolder, position: Int) {
        mHolder as GoodesDatailHolder
        val item = getItem(position)
        mHolder.dateRecycler.layoutManager = LinearLayoutManager(mContext)
        val dateAdapter = OffLineGoodesDetailsDateAdapter(mContext)
        mHolder.dateRecycler.adapter = dateAdapter

        // 数据
        mHolder.goodsName.text = item.goodsName
        // Joined as spec/unit|barcode, so spec "500ml", unit "box" and barcode "123" show as
        // "500ml/box|123".
        mHolder.goodsFormat.text = item.goodsSpec + "/" + item.basicUnit + "|" + item.barCode
        // An empty or null location hides both the label and the value. Otherwise both are made
        // visible again, so a recycled row that was hidden before shows the location.
        if (TextUtils.isEmpty(item.locationName)) {
            mHolder.goodsAreaDesc.visibility = View.GONE
            mHolder.goodsArea.visibility = View.GONE
        } else {
            mHolder.goodsAreaDesc.visibility = View.VISIBLE
            mHolder.goodsArea.visibility = View.VISIBLE
            mHolder.goodsArea.text = item.locationName
        }
        // Whether stock is shown comes from the plan detail of the first stored document. With no
        // document or no plan detail, showStock falls back to 1, so stock is shown by default.
        val detailModel = findPlanDetail()
        val showStock: Int = detailModel?.showStock ?: 1
        // Any showStock value other than 1 masks the stock as "**".
        mHolder.goodsInventory.text = if (showStock == 1) item.commodityStocks else "**"
        mHolder.goodsAmount.text = item.amount
        // A null batchGoods gives the inner list an empty list instead of null.
        dateAdapter.setNewList(if (item.batchGoods == null) ArrayList<CheckSaveGoodsBatchModel>() else item.batchGoods as ArrayList<CheckSaveGoodsBatchModel>)

        /**
         * 删除盘点数据
         */
        mHolder.goodsDelete.setOnClickListener {
            if (adapterBack != null) {
                // Passes the listener the whole list and the position captured when this row was
                // bound. Removing the item and refreshing the list are left to the listener.
                adapterBack?.onDeleteItem(this.dataList as ArrayList<CheckSaveGoodsModel>, position)
            }
        }

        /*********** 跳转数据 *************/
        mHolder.dateRecycler.setOnClickListener {
            if (adapterBack != null) {
                adapterBack?.onItemClick(item)
            }
        }

        mHolder.itemView.setOnClickListener {
            if (adapterBack != null) {
                adapterBack?.onItemClick(item)
            }
        }
    }

    /**
     * Reads every row of the document table and takes planDetail from the first one. Returns null
     * when the DAO or the query result is null, or when the result is empty.
     */
    private fun findPlanDetail(): DataModel? {
        val mManager = EntityManager.getInstance()
        val mDocumentDao = mManager.documentDao
        val mOffLineInventoryDetailDatas = mDocumentDao?.queryBuilder()?.build()?.list()
        if (mOffLineInventoryDetailDatas != null && mOffLineInventoryDetailDatas.size > 0) {
            return (mOffLineInventoryDetailDatas[0] as DocumentDataModel).planDetail
        }
        return null
    }

    /**
     * 获取盘点商品数据库对象
     */
    private fun getGoodsDao(): CheckSaveGoodsModelDao? {
        return EntityManager.getInstance().checkSaveGoodsDao
    }

    /**
     * 回调数量
     */
    fun reportTotals() {
        // Two items count as one kind of goods when both goodsName and barCode match, and
        // TextUtils.equals treats two nulls as equal. Amounts are summed over every item,
        // duplicates included. For example, A with "2", A with "3" and B with "" report ("2",
        // "5").
        val totalGoodList = ArrayList<CheckSaveGoodsModel>()
        var totalAmount = "0"
        for (item1 in dataList) {
            var isRepeat = false
            for (item2 in totalGoodList) {
                if (TextUtils.equals(item1.goodsName, item2.goodsName) && TextUtils.equals(item1.barCode, item2.barCode)) {
                    isRepeat = true
                }
            }
            // An empty amount counts as 0. BigDecimal keeps the sum exact, but a non-numeric
            // amount makes its constructor throw NumberFormatException.
            totalAmount = BigDecimal(totalAmount).add(BigDecimal(if (TextUtils.isEmpty(item1.amount)) "0" else item1.amount)).toString()
            if (!isRepeat) {
                totalGoodList.add(item1)
            }
        }
        // Both totals are passed to the listener as strings.
        adapterBack?.onTotalsChanged(totalGoodList.size.toString(), totalAmount)
    }

    /**
     * The view type i is ignored, so every row inflates the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): GoodesDatailHolder {
        return GoodesDatailHolder(LayoutInflater.from(mContext).inflate(R.layout.offline_goods_details_item, viewGroup, false))
    }

    /**
     * Holds the row's views, which are looked up once for each inflated view.
     */
    class GoodesDatailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateRecycler: RecyclerView
        val goodsName: TextView
        val goodsFormat: TextView
        val goodsAreaDesc: TextView
        val goodsArea: TextView
        val goodsInventory: TextView
        val goodsAmount: TextView
        val goodsDelete: ImageView

        init {
            dateRecycler = itemView.findViewById(R.id.tv_goods_detail_date_item)
            goodsName = itemView.findViewById(R.id.tv_goods_detail_goods_name)
            goodsFormat = itemView.findViewById(R.id.tv_goods_detail_format)
            goodsAreaDesc = itemView.findViewById(R.id.tv_goods_detail_sales_area_desc)
            goodsArea = itemView.findViewById(R.id.tv_goods_detail_sales_area)
            goodsInventory = itemView.findViewById(R.id.tv_goods_detail_inventory)
            goodsAmount = itemView.findViewById(R.id.tv_goods_detail_check)
            goodsDelete = itemView.findViewById(R.id.tv_goods_detail_delete)
        }
    }

    /**
     * 回调函数体
     */
    interface GoodsActionListener {
        // 下级列表被点击
        fun onItemClick(item: CheckSaveGoodsModel)

        // 下级列表被删除
        fun onDeleteItem(dataList: ArrayList<CheckSaveGoodsModel>, position: Int)

        // 盘点品种或数量变化
        fun onTotalsChanged(productNum: String, checkNum: String)
    }
}
