package com.quarinex.pos.model;

import java.io.Serializable;

public class PosMarketCouponContent implements Serializable {
}
