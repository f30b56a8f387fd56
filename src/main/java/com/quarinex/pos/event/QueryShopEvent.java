package com.quarinex.pos.event;

/**
 * Goods were put into the cart of (uid, posId) elsewhere; the sale screen reloads its cart.
 */
public class QueryShopEvent {

    public String uid;
    public String posId;

    public QueryShopEvent() {
    }

    public QueryShopEvent(String uid, String posId) {
        this.uid = uid;
        this.posId = posId;
    }
}
