/*
 * Groups the sales the user picked for return, with a loading indicator shown while it works.
 * AssembleSelectedSalesMapper runs on an io thread and turns the list into a keyed map. Its
 * non-null values are then handed to the view on the main thread. Both the success path and the
 * error path hide the progress indicator. On error, the view shows the throwable's message as a
 * toast.
 */
package com.quarinex.pos.presenter

import android.annotation.SuppressLint
import com.quarinex.common.base.BSBasePresenterImpl
import com.quarinex.pos.model.PosVsReturnSelectSaleAssemble
import com.quarinex.pos.model.PosVsReturnSelectSaleModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PosVSReturnSelectSalePresenter : BSBasePresenterImpl<PosVSReturnSelectSaleView>(){
    @SuppressLint("CheckResult")
    fun assembleSelectedSales(list: ArrayList<PosVsReturnSelectSaleModel>){
        view.showLoadingProgress()
        Observable.just(list)
                .map(AssembleSelectedSalesMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view.hideLoadingProgress()
                    val list = ArrayList<PosVsReturnSelectSaleAssemble>()
                    // Entries keep the map's key iteration order; keys that map to null are left
                    // out.
                    for (s in it.keys) {
                        if(it[s] != null) {
                            list.add(it[s]!!)
                        }
                    }
                    view.showAssembleList(list)
                }, Consumer {
                    view.hideLoadingProgress()
                    view.showToast(it.message)
                })
    }
}
