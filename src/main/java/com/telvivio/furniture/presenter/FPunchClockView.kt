package com.telvivio.furniture.presenter

import com.quarinex.common.base.BSBaseView
import com.telvivio.furniture.model.FurniturePunchClockModel

interface FPunchClockView : BSBaseView {

    /** The punches already made for the delivery; null when the query failed. */
    fun onPunchDataLoaded(list: List<FurniturePunchClockModel>?)

    /** A punch the server accepted. */
    fun onPunchClocked(model: FurniturePunchClockModel) {}
}
