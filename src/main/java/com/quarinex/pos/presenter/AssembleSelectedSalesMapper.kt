/*
 * An RxJava Function, so it can be passed straight to map on a stream that emits the chosen list.
 */
package com.quarinex.pos.presenter

import com.quarinex.pos.model.PosVsReturnSelectSaleAssemble
import com.quarinex.pos.model.PosVsReturnSelectSaleModel
import io.reactivex.functions.Function

/**
 * Puts the chosen lines together by their order, in the order they were chosen.
 */
object AssembleSelectedSalesMapper : Function<ArrayList<PosVsReturnSelectSaleModel>, LinkedHashMap<String, PosVsReturnSelectSaleAssemble>> {
    override fun apply(list: ArrayList<PosVsReturnSelectSaleModel>): LinkedHashMap<String, PosVsReturnSelectSaleAssemble> {
        val assembled = LinkedHashMap<String, PosVsReturnSelectSaleAssemble>()
        for (sale in list) {
            // getOrPut makes one assemble per new orderCode and reuses it afterwards; for lines
            // A1, B1, A2 the result is A with [A1, A2], then B with [B1], and an empty list gives
            // an empty map.
            assembled.getOrPut(sale.orderCode) { PosVsReturnSelectSaleAssemble().apply { orderCode = sale.orderCode } }.saleList.add(sale)
        }
        return assembled
    }
}
