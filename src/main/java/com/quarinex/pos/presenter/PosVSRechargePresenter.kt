package com.quarinex.pos.presenter

import com.quarinex.pos.model.PosVSRechargeRuleListModel

/**
 * The recharge rules chosen for a member: the list is kept on the screen, each change handed in
 * whole.
 */
class PosVSRechargePresenter : BasePosGoodsListPresenter<PosVSRechargeView, PosVSRechargeRuleListModel>() {

    override fun renderGoods(list: List<PosVSRechargeRuleListModel>?, type: String?) {
        // A null list is shown as an empty one.
        dataCallback.onSuccess(list ?: emptyList())
    }

    fun updateRechargeList(list: List<PosVSRechargeRuleListModel>?, type: String?) {
        renderGoods(list, type)
    }
}
