package com.quarinex.pos.presenter

/**
 * The virtual-service recharge's list of chosen recharge rules.
 */
interface PosVSRechargeView : PosGoodsListContract.View
