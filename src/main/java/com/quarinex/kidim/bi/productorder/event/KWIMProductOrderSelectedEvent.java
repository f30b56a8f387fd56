/*
 * Event that carries a list of ItemInfo items plus the BaseEvent what code. The order list adapter
 * sends it with code 0 and its whole item list after each checkbox tap.
 */
package com.quarinex.kidim.bi.productorder.event;

import app.chat.item.ItemInfo;
import app.event.BaseEvent;

import java.util.List;

public class KWIMProductOrderSelectedEvent extends BaseEvent {

    public List<ItemInfo> productOrderModels;

    public KWIMProductOrderSelectedEvent(int what, List<ItemInfo> productOrderModels) {
        super(what);
        this.productOrderModels = productOrderModels;
    }

    public List<ItemInfo> getProductOrderModels() {
        return productOrderModels;
    }

    public void setProductOrderModels(List<ItemInfo> productOrderModels) {
        this.productOrderModels = productOrderModels;
    }
}
